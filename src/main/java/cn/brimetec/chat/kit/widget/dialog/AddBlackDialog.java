/*
 * Builds a bottom-anchored, animated sheet with a confirm button and a cancel button. The
 * constructor inflates the layout, binds the buttons, and sizes and positions the window in one
 * pass. Cancel always dismisses the dialog. Confirm does nothing until the caller hands in a
 * listener through setOnBtnConfirmClickListener.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class AddBlackDialog extends Dialog {

    private Activity mAct;

    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;

    public AddBlackDialog(Context context) {
        super(context, R.style.SystemDialog);

        // The cast requires an Activity context; any other Context fails here with a
        // ClassCastException.
        this.mAct = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mAct).inflate(R.layout.dialog_add_blacklist_menu, null);
        setContentView(view);
        // Binding must follow setContentView, because the buttons are looked up in the window's
        // views and the lookup fails if they are not there yet.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //设置dialog在底部显示
        Window dialogWindow = this.getWindow();

        // Inflating with a null root leaves the view without params, so these are the ones
        // setContentView attached to it.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        dialogWindow.setLayout(layoutParams.width, layoutParams.height);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置位置
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 设置动画
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    @OnClick(R.id.dialog_btn_cancel)
    void onCancelClick() {
        dismiss();
    }

    public void setOnBtnConfirmClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (onClickListener != null) {
            btnConfirm.setOnClickListener(onClickListener);
        }
    }


}
