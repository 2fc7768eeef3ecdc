/*
 * Lists the friends an album (photoAlbumId from the intent) is shared with and lets the user share
 * it with more friends. afterViews wires the adapter to dataList and calls loadingShareFriendData.
 * That method queries PhotoService, feeds the JSON to parseShareFriends, then calls loadingData.
 * loadingData turns contacts into allUserList, marking uids already found in dataList. The button
 * opens SelectFriendDialog over allUserList; chosen uids go to saveShare, which on success sets
 * isRefresh and reloads so the old dataList is cleared first.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.data.ShareBlankResult;
import cn.brimetec.chat.app.logic.photo.data.ShareUserResult;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.photo.adapter.MineShareFriendAdapter;
import cn.brimetec.chat.kit.photo.dialog.SelectFriendDialog;
import cn.brimetec.chat.kit.photo.helper.ShareFriendHelper;
import cn.brimetec.chat.kit.photo.model.ShareUserInfo;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 将相册共享给好友
public class MyShareFriendActivity extends WfcBaseActivity {
    @BindView(R.id.btn_add_delete)
    Button btnAddDelete;
    @BindView(R.id.tv_share_friend_number)
    TextView tvShareFriendNumber;
    @BindView(R.id.base_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.blank_view)
    View blankView;
    @BindView(R.id.iv_blank_view)
    ImageView ivBlankView;
    @BindView(R.id.tv_blank_view)
    TextView tvBlankView;

    MineShareFriendAdapter shareFriendAdapter;
    /**
     * Shared by the adapter, parseShareFriends and formatUserInfo. Entries are appended, and
     * cleared only when isRefresh is set.
     */
    List<ShareUserResult> dataList = new ArrayList<>();
    /**
     * Created in afterViews before the first load, because parseShareFriends uses it to parse both
     * friends and blank data.
     */
    ShareFriendHelper helper;

    protected ContactViewModel contactViewModel;

    String photoAlbumId;

    // 通讯录中所有好友信息
    List<ShareUserInfo> allUserList;

    @Override
    protected int contentLayout() {
        return R.layout.photo_my_share_friend_activity;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("共享给好友");

        // Must exist before loadingShareFriendData runs, since its response is parsed with helper.
        helper=new ShareFriendHelper();
        shareFriendAdapter = new MineShareFriendAdapter(this, dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(shareFriendAdapter);

        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);

        loadingShareFriendData();

    }

    @Override
    protected void beforeViews() {
        super.beforeViews();

        // Read before any request; every PhotoService call in this class sends this id.
        photoAlbumId = getIntent().getStringExtra("photoAlbumId");

    }

    // save share
    void saveShare(List<String> uidList) {

        // The loading dialog is hidden on both success and failure. On failure the server message
        // is shown as a toast.
        showLoadingDialog();

        PhotoService.Instance().sharePhotoAlbum(photoAlbumId, uidList, new PhotoService.SharePhotoAlbumCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadingDialog();
                UIUtils.showToast(msg);
            }

            @Override
            public void onUiSuccess() {
                hideLoadingDialog();
                UIUtils.showToast("共享成功");

                // Makes the next response clear dataList before appending; without it the new
                // share list would be added after the old one.
                isRefresh=true;

                loadingShareFriendData();
            }
        });
    }

    /**
     * Set by a successful save and reset as soon as the following response arrives.
     */
    boolean isRefresh=false;

    // 转换用户信息
    List<ShareUserInfo> formatUserInfo(List<UserInfo> userInfoList) {
        // Always returns a new list; null or empty input gives an empty one.
        List<ShareUserInfo> userList = new ArrayList<>();

        if (BeanUtils.isEmpty(userInfoList)) {
            return userList;
        }

        for (UserInfo info : userInfoList) {
            ShareUserInfo user = new ShareUserInfo();
            user.displayName = info.displayName;
            user.portrait = info.portrait;
            user.uid = info.uid;
            user.isSelect = false;

            // A contact is marked selected if any shared friendUid equals its uid. For example,
            // with shared uids "a" and "b", contact "b" becomes isSelect = true and contact "c"
            // stays false.
            if(dataList.size()>0){
                for(ShareUserResult result:dataList){
                    VLog.e("-->已分享UID"+result.friendUid+"，好友UI"+info.uid);
                    if(result.friendUid.equals(info.uid)){
                        user.isSelect=true;
                    }
                }
            }

            userList.add(user);
        }

        return userList;
    }

    /**
     * Each emission recomputes allUserList from the dataList held at that moment. This is why
     * parsing runs before this call.
     */
    void loadingData() {
        // 所有的用户信息
        contactViewModel.contactListLiveDataNew().observe(this, userInfoList -> {

            allUserList = formatUserInfo(userInfoList);

            // 没有好友时不能点击添加共享
            btnAddDelete.setEnabled(allUserList.size() > 0);

        });
    }

    void loadingShareFriendData() {
       String uid = ChatManager.Instance().getUserId();

       PhotoService.Instance().queryShareFriendList(uid,photoAlbumId, new PhotoService.QueryShareFriendCallback() {
           @Override
           public void onUiFailure(int code, String msg) {
               // After a failed query the contacts are still loaded, so the button can be enabled;
               // selection marks then come only from whatever dataList already holds.
               UIUtils.showToast(msg);
               // 所有的用户信息
               loadingData();
           }

           @Override
           public void onUiSuccess(String json) {

               // 共享后重新请求时清空旧数据
               if (isRefresh) {
                   isRefresh = false;
                   dataList.clear();
               }

               // Parse first, so that formatUserInfo in loadingData sees the shared friends.
               parseShareFriends(json);

               // 所有的用户信息
               loadingData();
           }
       });
    }

    @OnClick(R.id.btn_add_delete)
    void onAddOrDeleteClick() {

        // Opens the friend picker over allUserList as it was last computed, with current shares
        // pre-marked through isSelect.
        SelectFriendDialog dialog = new SelectFriendDialog(this,allUserList);
        dialog.show();
        // The callback receives the chosen uids and passes them straight to saveShare.
        dialog.setCallback(selectFriendlist -> {
            dialog.dismiss();

            // 分享保存, selectFriendlist : 返回选择好友UID 集合
            saveShare(selectFriendlist);
        });
    }

    /**
     * Expects {code, result:{type, ...}}. A code other than 0 changes nothing. Type 2 reads the
     * "friends" array; any other type shows the blank view, sets the count to 0 and parses
     * result.data as the blank message. A JSONException is only printed, and any UI updates made
     * before it stay in place.
     */
    void parseShareFriends(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);

            int code = jsonObject.getInt("code");
            if(code!=0)return;

            JSONObject result = jsonObject.getJSONObject("result");

            int type=result.getInt("type");

            int count=0;
            if(type==2){
                String friendsJson = result.getJSONArray("friends").toString();

                List<ShareUserResult> friends= helper.getShareUserList(friendsJson);

                if(BeanUtils.isEmpty(friends)){
                    blankView.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }else {
                    blankView.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    // Appends rather than replaces; an earlier clear happens only when isRefresh
                    // was set.
                    dataList.addAll(friends);
                    shareFriendAdapter.notifyDataSetChanged();
                    // The count is the size of this response's list, not of dataList. For example,
                    // 3 friends give "已共享的好友：3".
                    count=friends.size();
                }
                tvShareFriendNumber.setText("已共享的好友："+count);

            }else{
                tvShareFriendNumber.setText("已共享的好友："+count);
                blankView.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);

                String data = result.getString("data");
                ShareBlankResult blankResult = helper.getShareBlank(data);

                // A null blank result leaves the previous blank text and image as they were.
                if(blankResult==null)return;

                tvBlankView.setText(blankResult.msg);
                // The image is loaded only when its URL is non-empty.
                if(StringUtils.isNotEmpty(blankResult.img)) {
                    GlideApp.with(this).load(blankResult.img).into(ivBlankView);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
