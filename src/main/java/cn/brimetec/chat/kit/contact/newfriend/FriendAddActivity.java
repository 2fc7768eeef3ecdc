/*
 * Shows a user found by search as a profile card before a friend request is sent. It reads a
 * UserInfo and a search type from the launching Intent, fills the avatar, nickname, chat number,
 * region and signature views, and passes both extras on to InviteFriendActivity when the add
 * button is tapped. beforeViews must run before afterViews, because afterViews depends on userInfo
 * already being read and closes the screen when no user was passed.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

//添加好友
public class FriendAddActivity extends WfcBaseActivity {
    @BindView(R.id.black_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.black_user_nickename)
    TextView tvUserName;
    @BindView(R.id.black_user_number)
    TextView tvUserNumber;
    @BindView(R.id.black_user_location)
    TextView tvAddress;
    @BindView(R.id.black_user_slogan)
    TextView tvSlogan;

    private UserInfo userInfo;
    private int searchType;


    @Override
    protected void beforeViews() {
        super.beforeViews();
        userInfo = getIntent().getParcelableExtra("userInfo");
        // searchType defaults to 1 when the caller omits it. It is not read on this screen and is
        // only forwarded to the invite screen.
        searchType = getIntent().getIntExtra("searchType",1);

    }

    @Override
    protected void afterViews() {
        setHeaderTitle("添加好友");
        // Finishing here keeps setUserInfo from dereferencing a missing user.
        if(userInfo == null){
            finish();
        }else {
            setUserInfo();
        }
    }

    private void setUserInfo() {
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop().transform(new RoundedCorners(10)))
                .into(ivUserIcon);

        tvUserName.setText(userInfo.displayName);
        tvUserNumber.setText("聊天号：".concat(userInfo.name));
        // The raw address is turned into display text first, so the emptiness check below tests
        // what would actually be shown.
        String address = UIUtils.getDisplayAddress(userInfo.address);
        // An empty region hides the row instead of showing a bare "地区：" label.
        if (StringUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText("地区：".concat(address));
        }
        // The signature comes from the extra field and its row is hidden when that field is empty.
        if (StringUtils.isEmpty(userInfo.extra)) {
            tvSlogan.setVisibility(View.GONE);
        } else {
            tvSlogan.setText(userInfo.extra);
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.contact_friend_add_activity;
    }
    @OnClick(R.id.black_user_icon)
    void onUserIconClick() {
        // Opens the portrait URL in the preview screen. This depends on userInfo being set, which
        // afterViews requires before showing the card.
        AppActivityManager.toMMPreviewActivity(this, userInfo.portrait, "");
    }

    @OnClick(R.id.btn_add_friend)
    void onAddFriendClick() {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("userInfo",userInfo);
        intent.putExtra("searchType",searchType);
        startActivity(intent);
    }


}
