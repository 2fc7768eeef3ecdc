/*
 * Shows a bottom-anchored, animated menu with three text options and a cancel button. The
 * constructor inflates the layout, binds the views, and sizes and positions the window. Cancel
 * always dismisses. Each option does nothing until the caller registers a listener through its
 * setter. Nothing here dismisses the menu after an option tap, so any closing is left to the
 * caller's listener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class ChatBackgroundDialog extends Dialog {

    private Activity mAct;
    @BindView(R.id.dialog_set_recover)
    TextView tvSetDefault;
    @BindView(R.id.dialog_set_me_and_friend)
    TextView tvSetMeAndFriend;
    @BindView(R.id.dialog_set_me)
    TextView tvSetMe;

    public ChatBackgroundDialog(Context context) {
        super(context, R.style.SystemDialog);

        // Requires an Activity context; any other Context throws ClassCastException here.
        this.mAct = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mAct).inflate(R.layout.dialog_chat_background, null);
        setContentView(view);
        // Must follow setContentView, since the lookups read the window's views.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //设置dialog在底部显示
        Window dialogWindow = this.getWindow();

        // These params come from setContentView, because the inflate with a null root set none.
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
    void onBtnCancel() {
        dismiss();
    }

    public void setDefaultBackgroundClick(View.OnClickListener listener) {
        // Each of the three setters ignores null and keeps any listener already set.
        if (listener != null) {
            tvSetDefault.setOnClickListener(listener);
        }
    }

    public void setMeAndFriendBackgroundClick(View.OnClickListener listener) {
        if (listener != null) {
            tvSetMeAndFriend.setOnClickListener(listener);
        }
    }

    public void setMeBackgroundClick(View.OnClickListener listener) {
        if (listener != null) {
            tvSetMe.setOnClickListener(listener);
        }
    }
}
