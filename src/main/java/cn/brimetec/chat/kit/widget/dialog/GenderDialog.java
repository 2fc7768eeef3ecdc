/*
 * Bottom-anchored sheet with two buttons for choosing male or female. The caller supplies each
 * button's click listener through the two setters, and the dialog itself handles no choice. The
 * context must be an Activity, because the constructor casts it.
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.R;

public class GenderDialog extends Dialog {

    @BindView(R.id.dialog_man)
    Button btnMan; //男
    @BindView(R.id.dialog_woman)
    Button btnWoman; //女

    private Activity mAct;

    public GenderDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        mAct = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the view gets layout params only when setContentView
        // attaches it; they are read afterwards to size the window.
        View convertView = LayoutInflater.from(mAct).inflate(R.layout.dialog_user_center_sex, null);
        setContentView(convertView);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        window.setLayout(params.width, params.height);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Pins the window to the bottom centre. setAttributes reapplies the attributes object that
        // setGravity edited, and the animation style plays on show and dismiss.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    /**
     * A null listener is ignored, leaving any earlier listener on the button. These clicks do not
     * dismiss the dialog unless the listener does.
     */
    public void setOnManClick(View.OnClickListener listener){
        if(listener!=null)
        btnMan.setOnClickListener(listener);
    }

    public void setOnWomanClick(View.OnClickListener clickListener){
        if(clickListener!=null)
            btnWoman.setOnClickListener(clickListener);

    }
}
