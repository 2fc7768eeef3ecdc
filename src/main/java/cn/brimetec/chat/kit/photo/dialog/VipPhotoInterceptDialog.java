/*
 * A non-cancelable tip dialog with a message, an OK button and a close icon. ButterKnife binds the
 * three views and attaches a default close handler. Callers may set the message text and attach
 * their own listeners to the OK button and the close icon.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class VipPhotoInterceptDialog extends Dialog {
    @BindView(R.id.dialog_closee)
    ImageView ivClose;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.dialog_btn_ok)
    Button btnOK;

    public VipPhotoInterceptDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_dialog_vip_tips);
        ButterKnife.bind(this);
        // Back press and outside touches are both ignored, so only the buttons can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.dialog_closee})
    void onCloseClick() {
        dismiss();
    }


    /**
     * 设置提示框的提示文字
     */
    public void setMessage(String title) {
        tvMsg.setText(title);
    }

    /**
     * A null listener is ignored and keeps any listener already set. Nothing in this class
     * attaches an OK handler by default.
     */
    public void setOkOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            btnOK.setOnClickListener(listener);
        }
    }


    /**
     * A View holds one click listener, so a non-null listener here replaces the bound dismiss
     * handler; that listener must then dismiss the dialog itself.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (listener != null) {
            ivClose.setOnClickListener(listener);
        }
    }
}
