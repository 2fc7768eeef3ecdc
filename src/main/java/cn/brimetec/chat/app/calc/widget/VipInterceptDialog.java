/*
 * Shows the VIP tips layout as a modal dialog with a close icon and an OK button. The constructor
 * applies the dialog style, inflates the layout and binds both views, so callers can attach click
 * handlers right after construction. Neither the back key nor a touch outside dismisses it, so the
 * handlers passed in decide how it closes.
 */
package cn.brimetec.chat.app.calc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.R;

public class VipInterceptDialog extends Dialog {

    @BindView(R.id.dialog_closee)
    ImageView ivClose;
    @BindView(R.id.dialog_btn_ok)
    Button btnOK;


    public VipInterceptDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    // 初始化Dialog
    private void initDialog() {
        // 去掉自带的头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 加载布局
        setContentView(R.layout.dialog_vip_tips);
        // Binding must follow setContentView because the views are looked up in the dialog's
        // content; until it runs, ivClose and btnOK are null.
        ButterKnife.bind(this);

        // 触碰外部、点击返回键，不消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * A null listener is ignored rather than clearing an existing one, so a handler once set
     * cannot be removed through this method.
     */
    public void setOkOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            btnOK.setOnClickListener(listener);
        }
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (listener != null) {
            ivClose.setOnClickListener(listener);
        }
    }

}
