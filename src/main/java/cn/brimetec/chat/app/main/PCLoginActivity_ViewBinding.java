/*
 * Binds the PC-login confirmation screen, on top of the base activity binding. It finds the
 * `confirmButton`, stores it in the activity, and routes its debounced clicks to `confirmPCLogin`.
 * `unbind` clears this level and then calls the base binding.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class PCLoginActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PCLoginActivity target;

  private View confirmButtonView;

  @UiThread
  public PCLoginActivity_ViewBinding(PCLoginActivity target) {
    // With no explicit root, the activity window's decor view serves as the view tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCLoginActivity_ViewBinding(final PCLoginActivity target, View source) {
    // Base-class bindings run first, so inherited fields are set before this level's fields.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'confirmPCLogin'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPCLogin();
      }
    });
  }

  @Override
  public void unbind() {
    PCLoginActivity target = this.target;
    // A second call fails here, before the base `unbind` is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // The base cleanup runs last, after this subclass has released its own references.
    super.unbind();
  }
}
