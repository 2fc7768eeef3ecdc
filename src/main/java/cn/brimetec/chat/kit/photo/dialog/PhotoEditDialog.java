/*
 * Shows a bottom-anchored action sheet with share, delete and cancel buttons and reports the
 * user's choice to a PickerCallback as an integer code. The constructor inflates the layout and
 * calls ButterKnife, which attaches the click handlers below. Share reports 2 and delete reports
 * 1. Cancel only dismisses the dialog.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class PhotoEditDialog extends Dialog {
    private Activity mAct;
    private PickerCallback callback;

    public PhotoEditDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The cast requires an Activity context; passing any other kind of Context throws
        // ClassCastException here.
        mAct = (Activity) context;
        initDialog();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with a null root, so it has no layout params until setContentView
        // assigns them. The getLayoutParams call below must therefore stay after setContentView.
        View dialogView = LayoutInflater.from(mAct).inflate(R.layout.photo_dialog_edit_img, null);
        setContentView(dialogView);
        // Binding must follow setContentView because the click targets are looked up in the
        // window's decor view.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        ViewGroup.LayoutParams param = dialogView.getLayoutParams();
        dialogWindow.setLayout(param.width, param.height);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    @OnClick(R.id.dialog_share)
    void onShareClick() {
        // Choosing an option does not dismiss the dialog. If no callback is set, the tap does
        // nothing.
        if (callback != null) {
            callback.pickerType(2);
        }
    }

    @OnClick(R.id.dialog_delete)
    void onDeleteClick() {
        if (callback != null) {
            callback.pickerType(1);
        }
    }

    @OnClick(R.id.dialog_btn_cancel)
    void onBtnCancel() {
        dismiss();
    }

    public interface PickerCallback {
        void pickerType(int type);
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }
}
