/*
 * Shows a message with a single OK button. Back presses and outside taps are ignored, so OK is the
 * only way to close it. The bound OK handler dismisses the dialog, but setOkOnClickListener
 * replaces that handler, so a custom listener must dismiss the dialog itself.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class PasswordTipsDialog extends Dialog {
    @BindView(R.id.dialog_message)
    TextView tvMessage;
    @BindView(R.id.dialog_btn_ok)
    Button btnOK;

    public PasswordTipsDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    @OnClick(R.id.dialog_btn_ok)
    void onOkClick() {
        dismiss();

    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password_error);

        ButterKnife.bind(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    public TextView getMessageView(){
        return tvMessage;
    }

    public void setMessage(String message){
        tvMessage.setText(message);
    }
    /**
     * Aligns only the message text inside its view; the window does not move.
     */
    public void setGravity(int gravity){
        tvMessage.setGravity(gravity);
    }
    /**
     * A null listener is ignored, which keeps the dismissing handler.
     */
    public void setOkOnClickListener(View.OnClickListener listener){
        if(listener!=null)
            btnOK.setOnClickListener(listener);
    }
}
