/*
 * Shows a bottom-anchored sheet that lets the user pick an image source, and reports the pick to a
 * PickerCallback as a code. The "my photo" entry reports 1 and the phone photo entry reports 2;
 * cancel only dismisses. Click wiring comes from ButterKnife.bind in initDialog, which routes each
 * button to the handler annotated with its id.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.annotation.SuppressLint;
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

public class PickerImgDialog extends Dialog {
    private Activity mAct;
    private PickerCallback callback;

    public PickerImgDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        mAct = (Activity) context;
        initDialog();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lint is suppressed for the null root. The view gets its layout params from
        // setContentView on the next line, and they are read back further down.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(mAct).inflate(R.layout.photo_dialog_picker_img, null);
        setContentView(dialogView);
        // This must run after setContentView, since the bound ids are searched in the window's
        // decor view.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        ViewGroup.LayoutParams param = dialogView.getLayoutParams();
        // The window takes the content view's width and height from the params that setContentView
        // assigned.
        dialogWindow.setLayout(param.width, param.height);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    @OnClick(R.id.dialog_picker_myphoto)
    void onMyPhotoClick() {
        // The dialog stays open after a pick. The caller decides whether to dismiss it, and
        // nothing happens while the callback is unset.
        if (callback != null) {
            callback.pickerType(1);
        }
    }

    @OnClick(R.id.dialog_picker_photo)
    void onPhonePhotoClick() {
        if (callback != null) {
            callback.pickerType(2);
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
