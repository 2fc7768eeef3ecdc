/*
 * Opens the camera on the layout's preview view, returns the first decoded QR code's text to the
 * caller as the activity result, and closes. The scanner is created in afterViews and shared by
 * the torch button and onDestroy, so it has to exist before either runs. A second button opens my
 * own QR code screen instead of scanning.
 */
package cn.brimetec.chat.kit.qrcode;

import android.content.Intent;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.wjsm.chat.R;

/**
 * Scans a QR code with the camera and returns its text as RESULT_OK with the String extra
 * "SCAN_RESULT". The camera preview is the layout's PreviewView; {@code surfaceView} is kept only for
 * the checked-in binding.
 */
public class ScanQRCodeActivity extends WfcBaseActivity implements CameraScan.OnScanResultCallback {
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;

    private CameraScan cameraScan;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_scan_qrcode_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("扫一扫");
        cameraScan = new DefaultCameraScan(this, findViewById(R.id.contacts_scan_preview));
        cameraScan.setOnScanResultCallback(this);
        cameraScan.startCamera();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result.getText());
        setResult(RESULT_OK, intent);
        finish();
        // Returning true consumes the result, so the scanner skips its own handling of it.
        return true;
    }

    @OnClick(R.id.qr_flashlight)
    void onTouchClick() {
        // Flips the torch from its current state, so each tap toggles it.
        cameraScan.enableTorch(!cameraScan.isTorchEnabled());
    }

    @OnClick(R.id.my_qr_code)
    void onMyQrCodeClick() {
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        startActivity(QRCodeActivity.buildQRCodeIntent(this, "我的二维码", me.portrait, "wildfirechat://user/" + me.uid, me));
    }

    @Override
    protected void onDestroy() {
        // Releases the camera before the base class tears down; cameraScan is set in afterViews,
        // which must have run.
        cameraScan.release();
        super.onDestroy();
    }
}
