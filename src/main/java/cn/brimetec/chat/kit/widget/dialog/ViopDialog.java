/*
 * Shows a bottom-anchored menu dialog with a video row, a voice row and a cancel button. The
 * constructor inflates the layout, binds the views through ButterKnife and then sizes, positions
 * and animates the window. Callers attach their own handlers to the two rows through the setters,
 * while cancel only dismisses.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.R;

public class ViopDialog extends Dialog {
    private Activity mAct;

    @BindView(R.id.view_viop_video)
    LinearLayout viewViopVideo;
    @BindView(R.id.view_viop_voice)
    LinearLayout viewViopVoice;

    public ViopDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        mAct = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mAct).inflate(R.layout.dialog_viop_menu, null);
        setContentView(view);
        // Binding has to come after setContentView, because the generated binding searches the
        // dialog's decor view and throws if a required id is not yet there.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Inflating with a null root leaves the view without layout params, so these are the ones
        // setContentView assigned; reading them earlier would give null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        window.setLayout(layoutParams.width,layoutParams.height);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the dialog to the bottom edge of the screen, centred horizontally.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    @OnClick(R.id.dialog_btn_cancel)
    void onCancelClick() {
        dismiss();
    }


    /**
     * A null listener is ignored, so the row keeps any earlier one; the dialog is not dismissed on
     * click unless the listener does it.
     */
    public void setOnViopVideoClickListener(View.OnClickListener onClickListener){
        if(onClickListener!=null){
            viewViopVideo.setOnClickListener(onClickListener);
        }
    }
    public void setOnViopVoiceClickListener(View.OnClickListener onClickListener){
        if(onClickListener!=null){
            viewViopVoice.setOnClickListener(onClickListener);
        }
    }

}
