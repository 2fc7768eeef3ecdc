/*
 * Shows one incoming friend request and lets the user accept it, blacklist the sender or file a
 * complaint. beforeViews reads the user, the request and a list position from the Intent, and
 * afterViews then either closes the screen or creates the ContactViewModel and fetches the request
 * details. The fetched FriendRequestModel fills the profile header and the lists of request
 * messages. Accepting returns the updated request and the position to the caller. Blacklisting
 * goes through a confirm dialog, then the view model, then opens the blacklist detail screen.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.logic.contact.ContactService;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.FriendRequestModel;
import cn.brimetec.chat.kit.settings.blacklist.BlackListDetailActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AddBlackDialog;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.Date;

public class LookFriendActivity extends WfcBaseActivity {
    @BindView(R.id.friend_user_icon)
    ImageView ivFriendIcon;

    @BindView(R.id.friend_user_nickename)
    TextView tvFriendNickname;

    @BindView(R.id.friend_user_number)
    TextView tvFriendNumber;

    @BindView(R.id.friend_user_location)
    TextView tvFriendLocation;

    @BindView(R.id.friend_user_slogan)
    TextView tvFriendSlogan;
//today msg
    @BindView(R.id.look_request_time_today)
    TextView tvRequestTimeToday;
    @BindView(R.id.view_today_msg)
    LinearLayout viewTodayMsg;

    @BindView(R.id.look_request_time_before)
    TextView tvRequestTimeBefore;
    @BindView(R.id.view_before_msg)
    LinearLayout viewBeforeMsg;

    @BindView(R.id.look_source)
    TextView tvRequestSource;

    /**
     * Sender profile from the "userInfo" extra; read by the click handlers and toBlackDetail.
     */
    private UserInfo userInfo;
    /**
     * Request from the "friendRequest" extra; its target is the key for both the detail fetch and
     * the accept call.
     */
    private FriendRequest friendRequest;
    private ContactViewModel contactViewModel;
    /**
     * Index handed back unchanged with the accept result; it is 0 when the extra is absent.
     */
    private int position;

    private String TAG = LookFriendActivity.class.getSimpleName();
    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(UIUtils.getString(R.string.add_new_friend));
        // Without a user the screen closes here, before contactViewModel is assigned and before
        // any network request starts.
        if (userInfo == null){
            finish();
            return;
        }
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        requestFriendInfo();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // These extra keys must match what the launching screen puts in the Intent, or the fields
        // stay null.
        userInfo = getIntent().getParcelableExtra("userInfo");
        friendRequest = getIntent().getParcelableExtra("friendRequest");
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    protected int contentLayout() {
        return R.layout.contact_look_friend_activity;
    }

    @OnClick(R.id.look_add_black)
    void onAddBlackClick(){
        showAddBlackDialog();
    }
    @OnClick(R.id.look_pass_btn)
    void onBtnPassClick(){
        showLoadingDialog();
        // The LiveData observer is tied to this activity's lifecycle, and the loading dialog is
        // hidden before success is checked, so it closes on both outcomes.
        contactViewModel.acceptFriendRequest(friendRequest.target).observe(this, success -> {
            hideLoadingDialog();
            if(success){
                UIUtils.showToast("添加成功");
                // The request is given status 1 and sent back with RESULT_OK and the original
                // position, so the caller gets the changed object and the index it supplied.
                friendRequest.status = 1;
                Intent intent = new Intent();
                intent.putExtra("friendRequest",friendRequest);
                intent.putExtra("position",position);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                UIUtils.showToast("添加失败");
            }
        });
    }

    @OnClick(R.id.look_complaint)
    void onComplaintClick(){
        AppActivityManager.toComplaintConversation(this);
    }

    @OnClick(R.id.friend_user_icon)
    void onUserIconClick(){
        AppActivityManager.toMMPreviewActivity(this, userInfo.portrait, "");
    }
    /**
     * Dismisses the confirm dialog first, whatever the outcome. On success it sets the global
     * contact-list refresh flag, removes the single-chat conversation with this uid, and opens the
     * blacklist detail. On failure it logs the error code and shows a toast.
     */
    void requestIMBlack(AddBlackDialog dialog){
        contactViewModel.setBlacklist(userInfo.uid,true).observe(this, result -> {
                dialog.dismiss();
                if(result.isSuccess()){
                    UIUtils.showToast("已加入黑名单！");
                    GlobalValue.updateContactList = true;
                    ChatManager.Instance().removeConversation(new Conversation(Conversation.ConversationType.Single,userInfo.uid,0),true);
                    toBlackDetail();
                }else {
                    VLog.e(TAG,"-->add blacklist error "+result.getErrorCode());
                    UIUtils.showToast("添加失败");
                }
        });
    }

    void requestFriendInfo(){
        showLoadingDialog();
        // Fetches details for the pair (current user id, request target) with a third argument of
        // 0. The loading dialog is hidden in both callbacks; on failure the views keep their
        // layout defaults.
        ContactService.instance().getFriendRequest(ChatManager.Instance().getUserId(),friendRequest.target,0, new ContactService.RequestCallback() {
            @Override
            public void onUiSuccess(FriendRequestModel model) {
                // The profile is filled before the message lists, and the loading dialog stays up
                // until both are done.
                setUserInfo(model);
                setFriendRequest(model);
                hideLoadingDialog();
            }

            @Override
            public void onUiFailure(int code, String msg, String error) {
                hideLoadingDialog();
            }
        });
    }
    /**
     * Fills the time label and the source from the Intent's FriendRequest rather than from a
     * fetched model. The timestamp goes to new Date, so it is read as milliseconds since the
     * epoch. A direction of 0 selects the friends-source string, and any other value selects the
     * scan text.
     */
    void setFriendRequest(){
        if(DateUtils.isToday(new Date(friendRequest.timestamp))){
            tvRequestTimeToday.setText("今天");
        }else {
            tvRequestTimeToday.setText("之前");
        }
        if(friendRequest.direction == 0){
            tvRequestSource.setText(UIUtils.getString(R.string.sources_friends));
        }else {
            tvRequestSource.setText("对方通过扫一扫添加");
        }
    }
    /**
     * Fills the header from the Intent's UserInfo, in the same way as
     * setUserInfo(FriendRequestModel).
     */
    void setUserInfo(){
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                        .centerCrop()
                        .transform(new RoundedCorners(10))
                )
                .into(ivFriendIcon);
        tvFriendNickname.setText(userInfo.displayName);
        tvFriendNumber.setText("聊天号："+userInfo.name);

        String displayAddress = UIUtils.getDisplayAddress(userInfo.address);
        // An empty display address hides the location row. Otherwise the address is shown after a
        // fixed label prefix.
        if(StringUtils.isEmpty(displayAddress)){
            tvFriendLocation.setVisibility(View.GONE);
        }else {
            tvFriendLocation.setText("地区："+displayAddress);
        }

        // With an empty extra the slogan view keeps whatever text the layout gives it.
        if(StringUtils.isNotEmpty( userInfo.extra)){
            tvFriendSlogan.setText(userInfo.extra);
        }
    }
    /**
     * The dialog stays open after confirm until the blacklist call returns; requestIMBlack
     * dismisses it.
     */
    void showAddBlackDialog(){
        AddBlackDialog dialog = new AddBlackDialog(this);
        dialog.setOnBtnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestIMBlack(dialog);
            }
        });
        dialog.show();
    }

    /**
     * With no user the screen simply closes. Otherwise the detail screen gets both the uid and the
     * whole UserInfo, and this activity stays on the back stack.
     */
    void toBlackDetail(){
        if(userInfo == null){
            finish();
            return;
        }
        Intent intent = new Intent(this, BlackListDetailActivity.class);
        intent.putExtra("userId", userInfo.uid);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * Builds one TextView per message, as displayName + "：" + message. Messages from getNowReq go
     * into viewTodayMsg and those from getBeforReq go into viewBeforeMsg. A null or empty list
     * hides both the label and the container for that group. Rows are appended and never cleared,
     * so each further call adds another copy. For example, nowReq ["hi","ok"] with name N gives
     * two rows, "N：hi" and "N：ok".
     */
    void setFriendRequest(FriendRequestModel model){
        String name = model.getUser().getDisplayName();

        // One LayoutParams instance is shared by every row. setMargins takes pixels, so the top
        // margin is 8 px, not 8 dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,8,0,0);
        if(model.getNowReq()== null ||model.getNowReq().size()==0){
            tvRequestTimeToday.setVisibility(View.GONE);
            viewTodayMsg.setVisibility(View.GONE);

        }else {
            for (String s:model.getNowReq()){
                TextView tv = new TextView(this);
                tv.setText(name+"："+s);
                tv.setTextColor(getResources().getColor(R.color.color_ff333333));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                tv.setLayoutParams(lp);

                viewTodayMsg.addView(tv);
            }
        }

        if(model.getBeforReq()== null ||model.getBeforReq().size()==0){
            tvRequestTimeBefore.setVisibility(View.GONE);
            viewBeforeMsg.setVisibility(View.GONE);
        }else {
            for (String s:model.getBeforReq()){
                TextView tv = new TextView(this);
                tv.setText(name+"："+s);
                tv.setTextColor(getResources().getColor(R.color.color_ff333333));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                tv.setLayoutParams(lp);
                viewBeforeMsg.addView(tv);
            }
        }

        // Type 1 shows the friends-source string and type 2 shows the scan text. Any other type
        // leaves the source text as the layout defines it.
        if(model.getType() == 1){
            tvRequestSource.setText(UIUtils.getString(R.string.sources_friends));
        }else if(model.getType() == 2){
            tvRequestSource.setText("对方通过扫一扫添加");
        }
    }

    /**
     * Same header fill as setUserInfo(), but from the fetched model's user, so getUser() must be
     * non-null.
     */
    void setUserInfo(FriendRequestModel model){
        Glide.with(this)
                .load(model.getUser().getPortrait())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                        .centerCrop()
                        .transform(new RoundedCorners(10))
                )
                .into(ivFriendIcon);
        tvFriendNickname.setText(model.getUser().getDisplayName());
        tvFriendNumber.setText("聊天号："+model.getUser().getName());

        String displayAddress = UIUtils.getDisplayAddress(model.getUser().getAddress());
        if(StringUtils.isEmpty(displayAddress)){
            tvFriendLocation.setVisibility(View.GONE);
        }else {
            tvFriendLocation.setText("地区："+displayAddress);
        }

        if(StringUtils.isNotEmpty( model.getUser().getExtra())){
            tvFriendSlogan.setText(model.getUser().getExtra());
        }
    }
}
