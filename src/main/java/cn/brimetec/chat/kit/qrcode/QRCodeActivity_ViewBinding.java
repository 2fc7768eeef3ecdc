/*
 * Wires a QRCodeActivity's layout views into its fields and sends clicks on the qr_btn view to
 * onBtnQRCodeClick, using the ButterKnife helpers, while unbind later clears those fields and the
 * listener. The one-argument constructor looks views up under the activity window's decor view.
 * The superclass binding runs first during construction and last in unbind.
 */
package cn.brimetec.chat.kit.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class QRCodeActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared, so a second
   * unbind throws.
   */
  private QRCodeActivity target;

  /**
   * Kept so unbind can detach the click listener after the target reference is dropped.
   */
  private View qrBtnView;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserNickName = null;
    target.tvUserNumber = null;
    target.tvUserAddress = null;
    target.tvUserSlogan = null;
    target.qrCodeImageView = null;

    // Detaching the listener stops a late click from calling into an activity whose view fields
    // are now null.
    qrBtnView.setOnClickListener(null);
    qrBtnView = null;

    super.unbind();
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source tree, and castView throws if
    // the view has another type; the quoted string names the field in that error.
    view = Utils.findRequiredView(source, R.id.qr_iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = Utils.castView(view, R.id.qr_iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qr_tv_user_nickename, "field 'tvUserNickName'");
    target.tvUserNickName = Utils.castView(view, R.id.qr_tv_user_nickename, "field 'tvUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_tv_user_number, "field 'tvUserNumber'");
    target.tvUserNumber = Utils.castView(view, R.id.qr_tv_user_number, "field 'tvUserNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_tv_user_location, "field 'tvUserAddress'");
    target.tvUserAddress = Utils.castView(view, R.id.qr_tv_user_location, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_tv_user_slogan, "field 'tvUserSlogan'");
    target.tvUserSlogan = Utils.castView(view, R.id.qr_tv_user_slogan, "field 'tvUserSlogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrCodeImageView, "field 'qrCodeImageView'");
    target.qrCodeImageView = Utils.castView(view, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.qr_btn, "method 'onBtnQRCodeClick'");
    qrBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a rapid double tap reaches onBtnQRCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnQRCodeClick();
      }
    });
  }
}
