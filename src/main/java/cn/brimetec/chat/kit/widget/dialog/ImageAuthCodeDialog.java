/*
 * Asks the user to type the code shown in an image. The caller loads a base64 PNG, wires the OK
 * button and the image-refresh tap, and reads the typed text back with getImageCode. Only the
 * close icon is bound to a handler. The OK button does nothing until setAffirmBtnOnClickListener
 * gives it a listener, and nothing here dismisses the dialog on OK.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.R;

public class ImageAuthCodeDialog extends Dialog {
    @BindView(R.id.dialog_close)
    ImageView mDialogClose;
    @BindView(R.id.dialog_get_auto_code)
    ImageView mDialogImgGetAuthCode;
    @BindView(R.id.dialog_send_auth_code)
    EditText mDialogSendAuthCode;
    @BindView(R.id.dialog_btn_ok)
    Button mDialogBtn;


    public ImageAuthCodeDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    @OnClick(R.id.dialog_close)
    void dialogClose() {
        dismiss();
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getImageCode() {
        return mDialogSendAuthCode.getText().toString();
    }

    void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_auth_code);

        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Removes the data-URI prefix if present and then decodes. Input that is not valid base64
     * makes Base64.decode throw, and bytes that are not an image give a null bitmap, which clears
     * the picture.
     */
    public void loadingImageCode(String base64) {
        String encodeString = base64.replace("data:image/png;base64,", "");

        byte[] decode = Base64.decode(encodeString, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        mDialogImgGetAuthCode.setImageBitmap(bitmap);
    }

    public void clearText(){
        mDialogSendAuthCode.setText("");
    }

    /**
     * Besides focusing the field, this forces the soft keyboard to stay visible for this window.
     */
    public void requestFocus(){
        mDialogSendAuthCode.setFocusable(true);
        mDialogSendAuthCode.setFocusableInTouchMode(true);
        mDialogSendAuthCode.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * An empty label keeps the button's current text. The listener is set even when it is null.
     */
    public void setAffirmBtnOnClickListener(String txt, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(txt))
            mDialogBtn.setText(txt);
        mDialogBtn.setOnClickListener(listener);
    }

    public void setRefreshImgCodeOnClickListener(View.OnClickListener listener) {
        mDialogImgGetAuthCode.setOnClickListener(listener);
    }

}
