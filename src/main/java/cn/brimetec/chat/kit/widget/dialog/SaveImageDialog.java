/*
 * Builds a bottom sheet whose two labels come from the caller and whose taps go to listeners set
 * after construction. The click lambdas read the listener fields when tapped, so a listener set or
 * replaced later still takes effect, and an unset listener makes its label do nothing. Neither
 * choice dismisses the dialog; only cancel does.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wjsm.chat.R;

/**
 * Bottom sheet with two choices and "取消": the first choice calls {@link OnSavePrivatePhoto}, the
 * second {@link OnSaveMobile}.
 */
public class SaveImageDialog extends Dialog {

    public interface OnSavePrivatePhoto {
        void savePrivatePhoto();
    }

    public interface OnSaveMobile {
        void saveMobile();
    }

    private OnSavePrivatePhoto onSavePrivatePhoto;
    private OnSaveMobile onSaveMobile;

    /**
     * @param themeResId the dialog theme, 0 for the app's dialog theme
     */
    public SaveImageDialog(Activity activity, int themeResId, String label1, String label2) {
        // Any nonzero theme id is passed through unchanged.
        super(activity, themeResId == 0 ? R.style.SystemDialog : themeResId);
        setContentView(R.layout.chat_dialog_save_image);
        TextView first = findViewById(R.id.chat_dialog_label1);
        first.setText(label1);
        first.setOnClickListener(v -> {
            if (onSavePrivatePhoto != null) onSavePrivatePhoto.savePrivatePhoto();
        });
        TextView second = findViewById(R.id.chat_dialog_label2);
        second.setText(label2);
        second.setOnClickListener(v -> {
            if (onSaveMobile != null) onSaveMobile.saveMobile();
        });
        findViewById(R.id.chat_dialog_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        // getWindow is declared nullable, so the sheet placement is applied only when a window
        // exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrapped height, anchored by bottom gravity, spans the foot of the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_enter_exit_style);
        }
    }

    public void setOnPhotoSavePrivatePhotoListener(OnSavePrivatePhoto listener) {
        onSavePrivatePhoto = listener;
    }

    public void setPhotoSaveMobile(OnSaveMobile listener) {
        onSaveMobile = listener;
    }
}
