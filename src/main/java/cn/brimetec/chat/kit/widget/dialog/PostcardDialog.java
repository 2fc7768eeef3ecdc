/*
 * Fills the card from a UserInfo at construction and, on save, draws the card view into a bitmap
 * for a handler the caller supplies. The portrait loads through Glide with a placeholder, while
 * the QR code is generated synchronously. Without a handler, save does nothing and the dialog
 * stays open.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

/**
 * My card: portrait, name, chat number and the QR code of {@code wildfirechat://user/<uid>}; "save"
 * hands a Bitmap of the card to {@link OnSaveMobile}.
 */
public class PostcardDialog extends Dialog {
    private final View cardView;
    private OnSaveMobile onSaveMobile;

    public PostcardDialog(Activity activity, UserInfo userInfo) {
        super(activity, R.style.SystemDialog);
        setContentView(R.layout.contacts_dialog_postcard);
        setCanceledOnTouchOutside(true);
        cardView = findViewById(R.id.contacts_postcard_card);
        Glide.with(activity)
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop().transform(new RoundedCorners(10)))
                .into((ImageView) findViewById(R.id.contacts_postcard_portrait));
        ((TextView) findViewById(R.id.contacts_postcard_name)).setText(userInfo.displayName);
        ((TextView) findViewById(R.id.contacts_postcard_number)).setText("聊天号：" + userInfo.name);
        // Density scales the QR side to pixels: at xhdpi, 200 × 2.0 gives 400 px.
        int size = (int) (200 * activity.getResources().getDisplayMetrics().density);
        ((ImageView) findViewById(R.id.contacts_postcard_qr)).setImageBitmap(QRCodeActivity.createQRCode("wildfirechat://user/" + userInfo.uid, size));
        findViewById(R.id.contacts_postcard_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.contacts_postcard_save).setOnClickListener(v -> save());
    }

    public void setPhotoSaveMobile(OnSaveMobile onSaveMobile) {
        this.onSaveMobile = onSaveMobile;
    }

    private void save() {
        // A card that has not yet been laid out has zero size, which createBitmap rejects, so
        // nothing is saved before layout.
        if (onSaveMobile == null || cardView.getWidth() == 0 || cardView.getHeight() == 0) {
            return;
        }
        // The snapshot holds whatever the card shows at this moment, including the placeholder if
        // the portrait has not loaded yet.
        Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        cardView.draw(new Canvas(bitmap));
        onSaveMobile.saveMobile(bitmap);
        // The dialog closes only after the handler has received the bitmap.
        dismiss();
    }

    public interface OnSaveMobile {
        void saveMobile(Bitmap bitmap);
    }
}
