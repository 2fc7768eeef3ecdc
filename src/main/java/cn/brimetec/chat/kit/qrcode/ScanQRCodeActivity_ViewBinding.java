/*
 * Binds a ScanQRCodeActivity's SurfaceView and ViewfinderView to its fields and sends clicks on
 * the qr_flashlight and my_qr_code views to onTouchClick and onMyQrCodeClick. Views are looked up
 * under the given source, or under the window's decor view. unbind clears the fields, then the
 * listeners, then calls the superclass unbind.
 */
package cn.brimetec.chat.kit.qrcode;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.king.zxing.ViewfinderView;
import com.wjsm.chat.R;

public class ScanQRCodeActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ScanQRCodeActivity target;

  private View qrFlashlightView;
  /**
   * Both click views are stored only so unbind can remove their listeners.
   */
  private View myQrCodeView;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.viewfinderView = null;

    qrFlashlightView.setOnClickListener(null);
    qrFlashlightView = null;

    myQrCodeView.setOnClickListener(null);
    myQrCodeView = null;

    super.unbind();
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = Utils.castView(view, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.viewfinderView, "field 'viewfinderView'");
    // castView throws if the layout's viewfinderView is not the com.king.zxing ViewfinderView
    // type.
    target.viewfinderView = Utils.castView(view, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);

    view = Utils.findRequiredView(source, R.id.qr_flashlight, "method 'onTouchClick'");
    qrFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick();
      }
    });

    // The quoted method name is used only in the exception message if my_qr_code is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.my_qr_code, "method 'onMyQrCodeClick'");
    myQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyQrCodeClick();
      }
    });
  }
}
