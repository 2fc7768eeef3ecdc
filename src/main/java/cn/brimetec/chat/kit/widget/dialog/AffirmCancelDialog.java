/*
 * Shows a non-cancelable message dialog with an OK and a Cancel text button. The constructor binds
 * the message and both buttons and points both buttons at onClick. The setters then change labels,
 * text colors, listeners and message gravity, or collapse the dialog to a single OK button.
 * Setters that take a label skip an empty one. Those that also take a listener skip a null one,
 * keeping the default dismiss, while the single-argument listener setters pass their argument
 * straight through.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.R;

public class AffirmCancelDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.dialog_message)
    TextView mMessage;
    @BindView(R.id.dialog_ok)
    TextView mOkBtn;
    @BindView(R.id.dialog_cancel)
    TextView mCancelBtn;

    public AffirmCancelDialog(Context context) {
        super(context, R.style.SystemDialog);
        this.initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_affirm_cancel);
        ButterKnife.bind(this);
        // Back press and outside taps are both ignored, so only a button tap closes the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Both buttons dismiss the dialog until a listener of the caller's replaces that.
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                dismiss();
                break;
        }
    }

    public void setOkOnClickListener(String text, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(text)) {
            mOkBtn.setText(text);
        }
        if (listener != null) {
            mOkBtn.setOnClickListener(listener);
        }
    }

    public void setOkOnClickListener(View.OnClickListener listener) {
        mOkBtn.setOnClickListener(listener);
    }

    public void setOkTextColor(String colorText) {
        if (StringUtils.isNotEmpty(colorText)) {
            try {
                // The hex digits come without the hash, e.g. "3366CC" becomes "#3366CC". Text that
                // does not parse is swallowed and the color stays as it was.
                mOkBtn.setTextColor(Color.parseColor("#" + colorText));
            } catch (Exception e) {
            }
        }
    }

    public void setCancelTextColor(String colorText) {
        if (StringUtils.isNotEmpty(colorText)) {
            try {
                mCancelBtn.setTextColor(Color.parseColor("#" + colorText));
            } catch (Exception e) {
            }
        }
    }

    public void setOnlyOneBtn(String okText, View.OnClickListener listener) {
        // Hides the divider and the Cancel button and gives OK its own background so it stands
        // alone.
        View view = findViewById(R.id.dialog_btn_divider);
        view.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(okText)) {
            mOkBtn.setText(okText);
        }
        mOkBtn.setBackgroundResource(R.drawable.dialog_btn_ok_selector);
        if (listener != null) {
            mOkBtn.setOnClickListener(listener);
        }
    }

    public void setMessage(String message) {
        mMessage.setText(message);
        // The line count is only known after layout, so the check is posted to run once the text
        // has been measured. A message that wraps to two or more lines is left-aligned, while a
        // single line keeps the current gravity. Nothing here restores the earlier gravity;
        // setGravity can.
        mMessage.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = mMessage.getLayout();
                // getLayout is null while the view has not been laid out, and then the gravity
                // stays unchanged.
                if (layout != null) {
                    int line = layout.getLineCount();
                    if (line > 1) {
                        mMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            }
        });
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(String cancelText, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(cancelText)) {
            mCancelBtn.setText(cancelText);
        }
        if (listener != null) {
            mCancelBtn.setOnClickListener(listener);
        }
    }

    public void setCancelOnClickListener(String cancelText, int textColor, View.OnClickListener listener) {
        // The color is applied even when the label is empty or the listener is null.
        mCancelBtn.setTextColor(textColor);
        setCancelOnClickListener(cancelText, listener);
    }

    public void setCancelTextAndColor(String cancelText, int textColor) {
        if (!StringUtils.isEmpty(cancelText)) {
            mCancelBtn.setText(cancelText);
        }
        mCancelBtn.setTextColor(textColor);
    }

    public void setCancelOnClickListener(String cancelText, String cancelTextColor, View.OnClickListener listener) {
        // Unlike setCancelTextColor, this expects the hash in the string and does not catch parse
        // errors. So "#3366CC" works, but "3366CC" throws IllegalArgumentException.
        int textColor = Color.parseColor(cancelTextColor);
        setCancelOnClickListener(cancelText, textColor, listener);
    }

    public void setGravity(int gravity) {
        mMessage.setGravity(gravity);
    }
}
