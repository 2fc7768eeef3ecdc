/*
 * Lists the user's privacy photos in a paged three-column grid and sends up to five chosen ones to
 * another user. The album id and the recipient come from SPConfig, and the sender id comes from
 * the "config" shared preferences. Each tap toggles a model's isSelect flag and re-enables the
 * send button only while something is selected. Sending joins the selected ids into one string for
 * PhotoService.sendUserPrivate and closes the screen when that succeeds.
 */
package cn.brimetec.chat.kit.photo;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.photo.adapter.PrivacyPhotoSelectAdapter;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPhotoSelectActivity extends WfcBaseActivity {

    @BindView(R.id.base_recyclerview)
    RecyclerView baseRecyclerview;
    @BindView(R.id.btn_photo_add)
    Button btnPhotoAdd;

    private PrivacyPhotoSelectAdapter mAdapter;

    /**
     * Rebuilt from scratch on every send tap.
     */
    private String imgids;
    private String touid;
    private String privatePhotoId;

    //查询参数
    int pageSize = 20;
    /**
     * Zero-based. It is raised by loadMore and lowered again after a failure with a nonzero code.
     */
    int pageIndex = 0;

    boolean isRefresh;
    List<PrivacyPhotoModel> imgList = new ArrayList<>();

    /**
     * Only a scratch counter for selectedCount; it is reset on every call.
     */
    private int selectNumber = 0;

    @Override
    protected int contentLayout() {
        return R.layout.activity_privacy_photo_select;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        setHeaderTitle("从私密相册添加");
        // Falls back to an empty album id when none is stored.
        privatePhotoId = SPConfig.getString("privatePhotoId", "");
        touid = SPConfig.getString("touid");
        // The adapter draws imgList itself, so pages appended below show up without copying.
        mAdapter = new PrivacyPhotoSelectAdapter(PrivacyPhotoSelectActivity.this, R.layout.add_privacy_photo_select_item, imgList);
        mAdapter.addChildClickViewIds(R.id.photo_thum_img_view);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        baseRecyclerview.setLayoutManager(new GridLayoutManager(PrivacyPhotoSelectActivity.this, 3));
        baseRecyclerview.setAdapter(mAdapter);
        loadData();
    }

    private void onChildClick(int position, View view) {
        switch (view.getId()) {
            case R.id.photo_thum_img_view:
                onSelect(position);
                // Recomputed after every toggle, so deselecting the last photo disables the button
                // again.
                btnPhotoAdd.setEnabled(isSelectImg());
                break;
        }
    }
    public boolean isSelectImg() {
        for (PrivacyPhotoModel model : imgList) {
            if (model.isSelect) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.btn_photo_add)
    void onSendClick() {
        // Cleared first so ids from an earlier tap are not sent twice.
        imgids = "";
        for (PrivacyPhotoModel model : imgList) {
            if (model.isSelect) {
                // Each id is prefixed with a comma, so ids 12 and 34 give ",12,34".
                imgids = imgids + "," + model.id;
            }
        }
        // The string stays empty only when nothing is selected.
        if (!TextUtils.isEmpty(imgids)) {
            sendImg();
        }else {
            UIUtils.showToast( "请选择图片" );
        }
    }

    private void sendImg() {
        // Both callbacks hide this dialog.
        showLoadingDialog();

        SharedPreferences preferences = PrivacyPhotoSelectActivity.this.getSharedPreferences("config", MODE_PRIVATE);
        // An empty string is sent when no "id" is stored.
        String id = preferences.getString("id", "");
        PhotoService.Instance().sendUserPrivate(id, touid, imgids, new PhotoService.SendUserPrivateCallback() {
            @Override
            public void onUiFailure(int code, String msg) {

                hideLoadingDialog();
                UIUtils.showToast("发送失败");
                VLog.e("-->私密相册发送失败：" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess() {

                hideLoadingDialog();
                // Closes without setting a result.
                PrivacyPhotoSelectActivity.this.finish();
                VLog.e("-->私密相册发送成功：");
            }
        });
    }


    void loadData() {
        PhotoService.Instance().getMyPrivacy(privatePhotoId, pageIndex, pageSize, new PhotoService.MyPrivacyPhotoCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadingDialog();
                VLog.e("-->私密相册查询失败：" + code + "，msg = " + msg);
                // A failed page (the first one too, but not an empty one) is asked for again by
                // the next load-more
                if (code != 0) {
                    pageIndex--;
                }
                // The full list is passed on failure, but only the new page on success.
                UIUtils.closeAdapterRefresh(mAdapter, true, imgList, pageSize);
            }

            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> modelList) {

                VLog.e("-->私密相册查询成功");
                hideLoadingDialog();
                // A null or empty page adds nothing.
                if (!BeanUtils.isEmpty(modelList)) {
                    imgList.addAll( modelList );
                }
                UIUtils.closeAdapterRefresh(mAdapter, false, modelList, pageSize);
            }

        });
    }

    void loadMore() {
        // For example, after page 0 this asks for page 1.
        pageIndex++;
        VLog.e("-->查询下一页："+pageIndex);
        loadData();
    }

    void onSelect(int position) {

        if (imgList.get(position).isSelect) {
            imgList.get(position).isSelect = false;
        }else {
            // The limit applies only when selecting. With five already chosen, tapping a sixth
            // shows the toast and returns before any redraw, while deselecting is always allowed.
            if (selectedCount() >= 5) {
                UIUtils.showToast("最多选择5张");
                return;
            }
            imgList.get(position).isSelect = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    public int selectedCount() {
        // Counts across all loaded pages, not just the visible one.
        selectNumber = 0;
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).isSelect) {
                selectNumber++;
            }
        }
        return selectNumber;
    }

}
