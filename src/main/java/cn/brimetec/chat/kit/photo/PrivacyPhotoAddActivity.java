/*
 * Shows the user's privacy album as a paged three-column grid and lets the user tick photos or
 * videos to add. The album id and the share id come from the launching intent. Each page from
 * PhotoService.getMyPrivacy is appended to dataList, which the adapter draws directly, so the
 * selection flags live on the models themselves. The add button turns every selected model into a
 * PicAddRequest and sends them all in one call.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.photo.adapter.AddPrivacyPhotoGridAdapter;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPhotoAddActivity extends WfcBaseActivity {

    String TAG = PrivacyPhotoAddActivity.class.getSimpleName();

    @BindView(R.id.base_recyclerview)
    RecyclerView recyclerView;

    /**
     * This same list instance is handed to the adapter, so pages are appended in place and
     * notifyDataSetChanged shows them.
     */
    List<PrivacyPhotoModel> dataList = new ArrayList<>();

    AddPrivacyPhotoGridAdapter adapter;

    //查询参数
    int pageSize = 20;
    /**
     * Zero-based page number. loadMore raises it before each request, and a failure with a nonzero
     * code lowers it again.
     */
    int pageIndex = 0;

    String photoAlbumId;
    /**
     * Copied into every PicAddRequest built in onAddClick.
     */
    String sharePhotoId;
    boolean isVip = true;


    @Override
    protected void afterViews() {
        super.afterViews();

        setHeaderTitle("从私密相册添加");
        // The adapter gets dataList itself, not a copy, so it must exist before the first loadData
        // appends to it.
        adapter = new AddPrivacyPhotoGridAdapter(this, dataList);
        // Only taps on the thumbnail view are routed to onChildClick.
        adapter.addChildClickViewIds(R.id.photo_thum_img);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Asks for page 0 straight away.
        loadData();
    }

    @Override
    protected int contentLayout() {
        return R.layout.photo_privacy_add_activity;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();

        // getStringExtra returns null when the extra is absent.
        photoAlbumId = getIntent().getStringExtra("photoAlbumId");
        sharePhotoId = getIntent().getStringExtra("sharePhotoId");
        isVip = UserManager.instance().isVip();
    }

    void closeThis() {
        // The caller sees success. This is only reached after the add request succeeds.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 是否有选中的照片
     */
    public boolean isSelectImg() {
        // Returns on the first selected model; an empty list gives false.
        for (PrivacyPhotoModel model : dataList) {
            if (model.isSelect) {
                return true;
            }
        }
        return false;
    }

    void loadData() {
        // Requests page pageIndex of size pageSize, for example page 1 holding items 20 to 39 when
        // pageIndex is 1.
        PhotoService.Instance().getMyPrivacy(photoAlbumId, pageIndex, pageSize, new PhotoService.MyPrivacyPhotoCallback() {
            @Override
            public void onUiFailure(int code, String msg) {

                VLog.e("-->私密相册查询失败：" + code + "，msg = " + msg);

                hideLoadingDialog();
                // A failed page (the first one too, but not an empty one) is asked for again by
                // the next load-more
                if (code != 0) {
                    pageIndex--;
                }
                // On failure the whole accumulated list is passed to closeAdapterRefresh; on
                // success only the new page is passed.
                UIUtils.closeAdapterRefresh(adapter, true, dataList, pageSize);
            }

            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> modelList) {

                VLog.e("-->私密相册查询成功");

                // A null or empty page leaves dataList unchanged.
                if (!BeanUtils.isEmpty(modelList)) {

                    dataList.addAll( modelList );
                }
                hideLoadingDialog();
                UIUtils.closeAdapterRefresh(adapter, false, modelList, pageSize);
            }
        });
    }

    void loadMore() {
        // After page 0, the first load-more asks for page 1.
        pageIndex++;
        loadData();
    }

    void onChildClick(int position , View view){

        switch (view.getId()) {
            case R.id.photo_thum_img:

                onSelect(position);
                break;
        }
    }

    @OnClick(R.id.btn_photo_add)
    void onAddClick() {

        String uid = ChatManager.Instance().getUserId();
        List<PicAddRequest> params = new ArrayList<>();
        // Builds one request per selected item, in grid order, so three ticks send three requests
        // in a single call.
        for (PrivacyPhotoModel model : dataList) {
            if (model.isSelect) {

                params.add( new PicAddRequest( uid , sharePhotoId , model.type , model.url ) );
            }
        }

        // Nothing is sent when no item is selected.
        if (params.size() == 0) {

            UIUtils.showToast("您没有选中任何照片或视频");
            return;
        }

        PhotoService.Instance().addQiniuImgUrlToUser(params, new PhotoService.AddUrlCallback() {
            @Override
            public void onUiFailure(int code, String msg) {

                // On failure the activity stays open with its selections intact, so the user can
                // tap add again.
                UIUtils.showToast( msg );
                VLog.e( TAG , "-->code = "+code+"，msg = "+msg);
            }

            @Override
            public void onUiSuccess() {

                UIUtils.showToast("添加成功");
                closeThis();
            }
        });
    }

    void onSelect(int position) {

        // Flips the flag with no limit on the count, then redraws the whole grid.
        if (dataList.get(position).isSelect) {
            dataList.get(position).isSelect = false;
        }else {
            dataList.get(position).isSelect = true;
        }
        adapter.notifyDataSetChanged();
    }
}
