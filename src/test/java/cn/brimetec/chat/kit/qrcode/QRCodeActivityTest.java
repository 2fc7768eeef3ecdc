/*
 * Checks that the QR card opened from my center shows my chat number and draws a code that decodes
 * back to my user link. It signs in with login(), opens MyCenterActivity, taps the QR row, then
 * opens the card that tap started. The drawn bitmap is read back pixel by pixel and decoded with
 * ZXing.
 */
package cn.brimetec.chat.kit.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.brimetec.chat.ChatScreenTest;
import cn.brimetec.chat.kit.user.MyCenterActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wjsm.chat.R;

import org.junit.Test;

import java.util.Collections;

public class QRCodeActivityTest extends ChatScreenTest {

    @Test
    public void myQrCardDrawsTheCodeOfMyProfile() throws Exception {
        login();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.me_rl_qr_code);
        QRCodeActivity card = openNext(QRCodeActivity.class);
        assertEquals("聊天号：" + me.name, text(card, R.id.qr_tv_user_number));

        // The card's image view must hold a BitmapDrawable, because its bitmap is the only place
        // the drawn code can be read back from.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels are turned into luminance, then binarized into the black and white form
        // that the QR reader expects.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The PURE_BARCODE hint tells the reader that the bitmap holds nothing but the code. The
        // decoded text must be the user URI built from my uid.
        assertEquals("wildfirechat://user/" + me.uid, new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
