/*
 * Shows a bottom-anchored, animated sheet with a settable title, a confirm button and a cancel
 * button. The constructor inflates the layout, binds the views and places the window. Cancel
 * always dismisses. Confirm does nothing until setConfirmClick gets a listener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class DeleteFriendDialog extends Dialog {

    private Activity mAct;

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.dialog_btn_cancel)
    Button btnCancel;

    public DeleteFriendDialog(Context context) {
        super(context, R.style.SystemDialog);

        // Needs an Activity context; anything else throws ClassCastException.
        this.mAct = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mAct).inflate(R.layout.dialog_delete_friend_menu, null);
        setContentView(view);
        // Must come after setContentView, since the lookups read the window's views.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //设置dialog在底部显示
        Window dialogWindow = this.getWindow();

        // The null-root inflate gave the view no params, so these are the ones setContentView
        // attached.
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
    void onBtnCancelClick() {
        dismiss();
    }

    public void setDialogTitle(String title) {
        // Replaces the layout's title text with whatever is passed, an empty string included.
        tvTitle.setText(title);
    }

    public void setConfirmClick(View.OnClickListener listener) {
        // Null is ignored, so any earlier listener remains.
        if (listener != null) {
            btnConfirm.setOnClickListener(listener);
        }
    }

}
