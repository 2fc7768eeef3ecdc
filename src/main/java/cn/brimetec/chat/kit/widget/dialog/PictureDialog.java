package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wjsm.chat.R;

/**
 * Bottom sheet for a picture: take a photo, pick one from the phone's album, save the shown image,
 * or cancel. The callers close it once the picture has come back.
 */
public class PictureDialog extends Dialog {

    private final View takePictureView;
    private final View mobileAlbumView;
    private final View saveImgView;

    public PictureDialog(Context context) {
        super(context, R.style.SystemDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_dialog_picture);
        takePictureView = findViewById(R.id.profile_picture_take);
        mobileAlbumView = findViewById(R.id.profile_picture_album);
        saveImgView = findViewById(R.id.profile_picture_save);
        findViewById(R.id.profile_picture_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_enter_exit_style);
    }

    public void setOnTakePictureClickListener(View.OnClickListener listener) {
        takePictureView.setOnClickListener(listener);
    }

    public void setOnMobileAlbumClickListener(View.OnClickListener listener) {
        mobileAlbumView.setOnClickListener(listener);
    }

    public void setOnSaveImgClickListener(View.OnClickListener listener) {
        saveImgView.setOnClickListener(listener);
    }

    /**
     * For a new portrait: there is no image to save.
     */
    public void initRegisterSuccessView() {
        saveImgView.setVisibility(View.GONE);
    }
}
