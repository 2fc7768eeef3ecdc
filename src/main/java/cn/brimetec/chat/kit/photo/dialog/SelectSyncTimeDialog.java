/*
 * Shows a bottom sheet with four sync-time options, each drawn as an ImageView marked by its
 * selected state, and reports the chosen option code and its label to a SelectMsgVipCallback when
 * OK is tapped. The constructor's vipType preselects an option. Each option handler then
 * overwrites vipType and vipText together and moves the selection. Both the image and a companion
 * view for each option call the same handler.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSyncTimeDialog extends Dialog {
    private Activity mAct;
    private SelectMsgVipCallback callback;

    /**
     * Option code: 1 maps to time3, 2 to time365, 3 to timeForever and 4 to time30. These codes do
     * not follow the order of imageViewList.
     */
    int vipType;
    /**
     * The label sent with vipType. It stays null if the constructor received a code outside 1 to 4
     * and no option has been tapped yet.
     */
    String vipText;

    public SelectSyncTimeDialog(Context context, int vipType) {
        super(context, R.style.SystemDialog);
        mAct = (Activity) context;
        this.vipType = vipType;
        // initDialog binds the four ImageViews, and bindDataView then puts them in imageViewList;
        // swapping these calls would add nulls to the list.
        initDialog();
        bindDataView();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(mAct).inflate(R.layout.photo_dialog_select_sync_time, null);
        setContentView(dialogView);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
    }

    @BindView(R.id.sycn_time_3)
    ImageView time3;
    @BindView(R.id.sycn_time_30)
    ImageView time30;
    @BindView(R.id.sycn_time_365)
    ImageView time365;
    @BindView(R.id.sycn_time_forever)
    ImageView timeForever;
    /**
     * Built once in bindDataView. setChecked iterates over it, so every option handler depends on
     * the constructor having run bindDataView.
     */
    private List<ImageView> imageViewList;

    void bindDataView() {
        imageViewList = new ArrayList<>();
        imageViewList.add(time3);
        imageViewList.add(time30);
        imageViewList.add(time365);
        imageViewList.add(timeForever);

        // For example, vipType 4 selects time30 and sets its label, while any other code not
        // listed leaves every image unselected.
        switch (vipType) {
            case 1:
                setChecked(time3);
                vipText = "近3天";
                break;
            case 2:
                setChecked(time365);
                vipText = "近1年";
                break;
            case 3:
                setChecked(timeForever);
                vipText = "近2年";
                break;
            case 4:
                setChecked(time30);
                vipText = "近30天";
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.dialog_cancel)
    void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.dialog_ok)
    void onOkClick() {
        if (callback != null) {
            callback.select(vipType, vipText);
        }
    }

    /**
     * Bound to both the image and its row view, so tapping either one picks this option.
     */
    @OnClick({R.id.sycn_time_3, R.id.view_time_3})
    void time3Click() {
        vipType = 1;
        vipText = "近3天";
        setChecked(time3);
    }

    /**
     * Code 4 belongs to the second image in the list, not to the fourth option.
     */
    @OnClick({R.id.sycn_time_30, R.id.view_time_30})
    void time30Click() {
        vipType = 4;
        vipText = "近30天";
        setChecked(time30);
    }

    @OnClick({R.id.sycn_time_365, R.id.view_time_365})
    void time365Click() {
        vipType = 2;
        vipText = "近1年";
        setChecked(time365);
    }

    @OnClick({R.id.sycn_time_forever, R.id.view_time_forever})
    void timeForever() {
        vipType = 3;
        vipText = "近2年";
        setChecked(timeForever);
    }

    /**
     * The comparison is by reference, so exactly the passed view ends up selected and the other
     * three are cleared. A view not in the list leaves all four unselected.
     */
    void setChecked(ImageView checked) {
        for (ImageView imageView : imageViewList) {
            if (checked == imageView) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    public interface SelectMsgVipCallback {
        void select(int vipType, String vipDuration);
    }

    public void setCallback(SelectMsgVipCallback callback) {
        this.callback = callback;
    }
}
