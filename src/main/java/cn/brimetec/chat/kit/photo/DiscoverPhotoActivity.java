/*
 * Shows two three-column grids: the user's own albums and the albums shared with the user. On
 * every onResume, loadData asks PhotoService for both lists using the current ChatManager user id.
 * On success, setMyPhoto and setSharePhoto store the lists in mypics and enpics and attach new
 * adapters whose clicks send positions back to the two item-click handlers. Each handler checks
 * type, overFlag and psize, then either opens PrivacyPhotoActivity or MySharePhotoActivity or
 * shows a tips or VIP dialog. The first own album's id is kept in privatePhotoId and SPConfig and
 * passed on to MySharePhotoActivity.
 */
package cn.brimetec.chat.kit.photo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.photo.adapter.HomeFriendPhotoAdapter;
import cn.brimetec.chat.kit.photo.adapter.HomePhotoAdapter;
import cn.brimetec.chat.kit.photo.dialog.VipPhotoInterceptDialog;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wjsm.chat.R;

import java.util.List;

// 发现 -> 相册
public class DiscoverPhotoActivity extends WfcBaseActivity {

    /**
     * Assigned by the binding class from R.id.my_photo_rv; setMyPhoto gives it a grid layout and
     * an adapter.
     */
    @BindView(R.id.my_photo_rv)
    RecyclerView myRecyclerView;

    /**
     * Assigned by the binding class from R.id.friend_photo_rv; setSharePhoto fills it.
     */
    @BindView(R.id.friend_photo_rv)
    RecyclerView friendRecyclerView;

    // 共享给我的 相册列表
    List<HomePhotoModel.PicModel> enpics;

    // 我的 相册列表
    List<HomePhotoModel.PicModel> mypics;

    // 私密图像相册的ID
    public static String privatePhotoId;

    @Override
    protected void afterViews() {
        super.afterViews();

        setHeaderTitle(getString(R.string.discover_photo_title));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_ptoto;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * Runs from onResume, so both grids are rebuilt whenever the activity comes back. A failure is
     * only logged, and the lists and adapters from the last success stay on screen.
     */
    void loadData() {
       String userId = ChatManager.Instance().getUserId();

       PhotoService.Instance().queryHomePhoto(userId, new PhotoService.PhotoQueryCallback() {
           @Override
           public void onUiFailure(int errorCode, String msg) {
               VLog.e("-->相册查询失败："+errorCode +"，msg = "+msg);
           }

           @Override
           public void onUiSuccess(HomePhotoModel data) {
               VLog.e("-->相册查询成功");
               setMyPhoto(data);
               setSharePhoto(data);
           }
       });
    }

    /**
     * position must index mypics. Type 2 with any overFlag but 0 shows the VIP dialog. Type 1
     * always opens the private album, whatever overFlag is. Any other type is ignored at overFlag
     * -1, shows the pay dialog at 1, and otherwise opens MySharePhotoActivity. For example, type 2
     * with overFlag 0 passes the first check and reaches MySharePhotoActivity. The pay branch can
     * never see type 1 or type 2 items, because type 2 with overFlag 1 is caught first and type 1
     * never gets there.
     */
    void onMyPhotoItemClick(int position) {
        if(BeanUtils.isEmpty(mypics))return;

        HomePhotoModel.PicModel item = mypics.get(position);
        String photoAlbumId =  item.id;

        // 0 加密图片，-1 默认，1 过期
        int overFlag = item.overFlag;
        int type = item.type;

        if (type == 2 && overFlag != 0) {
            showVipDialog();
            return;
        }

        // 其他相册
        Intent intent;
        if (type == 1) {
            intent=new Intent(this,PrivacyPhotoActivity.class);
        } else {
            if (overFlag == -1) {
                return;
            } else if (overFlag == 1) {

                // An empty server message falls back to the fixed expiry text.
                if (StringUtils.isEmpty(item.msg)) {
                    showVipPayDialog("VIP已过期，请先开通VIP");
                } else {
                    showVipPayDialog(item.msg);
                }
                return;
            }

            // Only the shared-album screen also gets the private album id.
            intent = new Intent(DiscoverPhotoActivity.this, MySharePhotoActivity.class);
            intent.putExtra("privatePhotoId", privatePhotoId);
        }
        // Added to whichever intent was chosen above, private or shared screen.
        intent.putExtra("photoAlbumId",photoAlbumId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * No empty check is made here: the click listener is attached only after setSharePhoto has
     * assigned enpics, so the list exists whenever a click can arrive.
     */
    void onSharePhotoItemClick(int position) {

        HomePhotoModel.PicModel item = enpics.get(position);
        // 0 加密图片，-1 默认，1 过期
        int overFlag = item.overFlag;
        // Default (-1) and expired (1) entries ignore the click and show nothing.
        if (overFlag == -1 || overFlag == 1) {
            return;
        }

        // size = 0 时显示提示
        if ("0".equals(item.psize)) {
            // A psize of the string "0" shows the server's msg instead of opening an empty album.
            showTips(item.msg);
            return;
        }

        // Opens the album with isOpreation set to false and the album name as its title.
        Intent intent = new Intent(this, MySharePhotoActivity.class);
        intent.putExtra("photoAlbumId",enpics.get(position).id);
        intent.putExtra("isOpreation",false);
        intent.putExtra("title",enpics.get(position).name);
        startActivity(intent);
    }

    // 设置我的相册选项
    void setMyPhoto(HomePhotoModel data) {

        // On empty data the method returns before touching mypics or the adapter, so the previous
        // grid stays visible.
        if (BeanUtils.isEmpty(data) || BeanUtils.isEmpty(data.mypics)) return;

        mypics = data.mypics;

        // 私密相册id
        privatePhotoId = mypics.get(0).id;
        // The first own album is treated as the private one. Its id is written both to the static
        // field and to SPConfig under "privatePhotoId".
        SPConfig.setValue("privatePhotoId", privatePhotoId);

        // A new adapter is built on each successful load instead of updating the old one.
        BaseQuickAdapter mineAdapter = new HomePhotoAdapter(this, mypics);
        mineAdapter.setOnItemClickListener((adapter, view, position) -> onMyPhotoItemClick(position));
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myRecyclerView.setAdapter(mineAdapter);
    }

    // 这个是共享给我的相册
    void setSharePhoto(HomePhotoModel data) {

        // If no albums are shared, the method returns early and any enpics list from an earlier
        // load is kept.
        if(BeanUtils.isEmpty(data) || BeanUtils.isEmpty(data.enpics)) return;

        enpics = data.enpics;

        BaseQuickAdapter friendAdapter = new HomeFriendPhotoAdapter(this, enpics);
        friendAdapter.setOnItemClickListener((adapter, view, position) -> onSharePhotoItemClick(position));
        friendRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        friendRecyclerView.setAdapter(friendAdapter);
    }

    /**
     * Single-button dialog that only closes itself, used when a shared album has size "0".
     */
    void showTips(String msg) {
        AffirmCancelDialog dialog = new AffirmCancelDialog(this);
        dialog.setMessage(msg);
        dialog.setOnlyOneBtn("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // vip 弹窗, 主要是 vip已过期， 点击后继续 跳转H5 开通VIP
    void showVipDialog() {
        // Used for type 2 albums whose overFlag is not 0.
        VipPhotoInterceptDialog dialog = new VipPhotoInterceptDialog(this);
        dialog.setMessage("VIP已过期，请先开通VIP");
        dialog.show();
        // The OK listener is set after show(). It closes the dialog, then opens the page whose URL
        // is stored under "yhb_vip_pay_url", formatted by UrlFormatUtils.
        dialog.setOkOnClickListener(v -> {
            dialog.dismiss();
            WfcWebViewActivity.loadUrl(this, "续费VIP", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_pay_url")), true);
        });
    }

    // 弹出 vip 购买弹窗，点击后跳转支付
    void showVipPayDialog(String msg) {
        // The OK button hands control to UIUtils.toPay; msg comes from the server or is the fixed
        // expiry text.
        VipPhotoInterceptDialog dialog=new VipPhotoInterceptDialog(this);
        dialog.setMessage(msg);
        dialog.show();
        dialog.setOkOnClickListener(v -> {
            UIUtils.toPay(this);
        });
    }
}
