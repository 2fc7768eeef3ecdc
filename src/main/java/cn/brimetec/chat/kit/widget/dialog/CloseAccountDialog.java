/*
 * Shows a full-width, non-cancelable confirmation with OK and Cancel. Cancel dismisses through the
 * bound handler. OK does nothing until setOkOnClickListener supplies a listener, and nothing here
 * dismisses the dialog after an OK tap.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class CloseAccountDialog extends Dialog {
    @BindView(R.id.dialog_cancel)
    TextView mCancelBtn;
    @BindView(R.id.dialog_ok)
    TextView mOkBtn;

    public CloseAccountDialog(Context context) {
        super(context, R.style.SystemDialog);
        this.initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_close_account);
        ButterKnife.bind(this);
        // Back press and outside taps are ignored, so the buttons are the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.dialog_cancel)
    void onCancelClick() {
        dismiss();
    }

    public void setOkOnClickListener(View.OnClickListener listener){
        // A null listener is passed straight through and clears any earlier one.
        mOkBtn.setOnClickListener(listener);
    }
}
