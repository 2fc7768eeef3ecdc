/*
 * Fills GenderDialog's two button fields from its window's views without adding listeners, because
 * the dialog's setters install them. unbind nulls the fields and throws if it is called a second
 * time.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class GenderDialog_ViewBinding implements Unbinder {
  private GenderDialog target;

  @UiThread
  public GenderDialog_ViewBinding(GenderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderDialog_ViewBinding(GenderDialog target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is not a Button, so the layout must contain both.
    target.btnMan = Utils.findRequiredViewAsType(source, R.id.dialog_man, "field 'btnMan'", Button.class);
    target.btnWoman = Utils.findRequiredViewAsType(source, R.id.dialog_woman, "field 'btnWoman'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMan = null;
    target.btnWoman = null;
  }
}
