/*
 * Shows a guidance screen that fills the whole window and closes when the make_out area is tapped.
 * The constructor sets the content first so that the lookup in initView finds the view, and then
 * stretches the window to full width and height.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.wjsm.chat.R;

public class FirstTimeGuidedDialog extends Dialog {

    public FirstTimeGuidedDialog(@NonNull Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_first_time_guidance);
        initView();
        changeDialogStyle();
    }

    /**
     * Sets width and height to MATCH_PARENT with centred gravity; setAttributes applies the
     * changed params to the window. A null window or null attributes leaves the size untouched.
     */
    private void changeDialogStyle() {
        Window window = getWindow();
        if(window != null){
            // 设置弹窗的弹出位置
            WindowManager.LayoutParams attributes = window.getAttributes();
            if( attributes != null ){
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
    }

    private void initView() {
        LinearLayout makeOut = findViewById(R.id.make_out);
        makeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
