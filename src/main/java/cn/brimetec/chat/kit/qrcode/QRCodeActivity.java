/*
 * Shows a QR card built from the extras that buildQRCodeIntent stores. afterViews sets the title
 * and the rounded portrait, fills or hides the user's text lines, and encodes the value with
 * createQRCode at 220 dp. Without a UserInfo extra only the portrait and the code remain. The save
 * button draws the laid-out card view into a bitmap and hands it to CommonUtil.saveBitmap2file.
 */
package cn.brimetec.chat.kit.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.CommonUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wjsm.chat.R;

/**
 * QR card: the QR code of a value (e.g. {@code wildfirechat://user/<uid>}) under the user's portrait,
 * name, chat number, region and signature; the button saves the card to the phone's pictures.
 */
public class QRCodeActivity extends WfcBaseActivity {
    @BindView(R.id.qr_iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.qr_tv_user_nickename)
    TextView tvUserNickName;
    @BindView(R.id.qr_tv_user_number)
    TextView tvUserNumber;
    @BindView(R.id.qr_tv_user_location)
    TextView tvUserAddress;
    @BindView(R.id.qr_tv_user_slogan)
    TextView tvUserSlogan;
    @BindView(R.id.qrCodeImageView)
    ImageView qrCodeImageView;

    public static Intent buildQRCodeIntent(Context context, String title, String logoUrl, String qrValue) {
        // Passes no user, so the card shows only the portrait and the code.
        return buildQRCodeIntent(context, title, logoUrl, qrValue, null);
    }

    public static Intent buildQRCodeIntent(Context context, String title, String logoUrl, String qrValue, UserInfo userInfo) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrValue", qrValue);
        // Read back with getParcelableExtra in afterViews, where null hides all four text lines.
        intent.putExtra("userInfo", userInfo);
        return intent;
    }

    /**
     * Black-on-white QR code of the content, size × size pixels; null if it cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int size) {
        try {
            // ZXing rejects empty content with IllegalArgumentException, which the catch turns
            // into null; setImageBitmap(null) then leaves the image empty.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth(), height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored in row-major order, e.g. in a 660-pixel-wide matrix the
                    // module at x 3, y 2 lands at index 2 × 660 + 3 = 1323.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            VLog.e("QRCodeActivity", "-->qr code: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.contacts_qrcode_activity;
    }

    @Override
    protected void afterViews() {
        Intent intent = getIntent();
        setHeaderTitle(intent.getStringExtra("title"));
        Glide.with(this)
                .load(intent.getStringExtra("logoUrl"))
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop().transform(new RoundedCorners(10)))
                .into(ivUserIcon);
        UserInfo userInfo = intent.getParcelableExtra("userInfo");
        if (userInfo == null) {
            tvUserNickName.setVisibility(View.GONE);
            tvUserNumber.setVisibility(View.GONE);
            tvUserAddress.setVisibility(View.GONE);
            tvUserSlogan.setVisibility(View.GONE);
        } else {
            tvUserNickName.setText(userInfo.displayName);
            // The account name is shown as the chat number.
            tvUserNumber.setText("聊天号：" + userInfo.name);
            String address = UIUtils.getDisplayAddress(userInfo.address);
            // An empty display address hides the region line instead of showing an empty label.
            if (StringUtils.isEmpty(address)) {
                tvUserAddress.setVisibility(View.GONE);
            } else {
                tvUserAddress.setText("地区：" + address);
            }
            tvUserSlogan.setText(userInfo.extra);
        }
        // Converts 220 dp to pixels, e.g. density 3.0 gives a 660-pixel square.
        int size = (int) (220 * getResources().getDisplayMetrics().density);
        qrCodeImageView.setImageBitmap(createQRCode(intent.getStringExtra("qrValue"), size));
    }

    @OnClick(R.id.qr_btn)
    void onBtnQRCodeClick() {
        View card = findViewById(R.id.contacts_qr_card);
        // Before layout the card measures 0, and Bitmap.createBitmap rejects a zero width or
        // height, so the tap does nothing.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the card as currently shown, QR code and texts included, into the bitmap.
        card.draw(new Canvas(bitmap));
        CommonUtil.saveBitmap2file(bitmap, this);
    }
}
