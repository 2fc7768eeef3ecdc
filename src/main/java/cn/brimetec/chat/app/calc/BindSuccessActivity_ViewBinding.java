/*
 * Binds BindSuccessActivity's tip text and list by id, forwards debounced clicks on the login
 * button to btnCalcLoginClick, and in unbind clears those fields and detaches the click listener;
 * a second unbind throws.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class BindSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindSuccessActivity target;

  private View btnCalcLoginView;

  @UiThread
  public BindSuccessActivity_ViewBinding(BindSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSuccessActivity_ViewBinding(final BindSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails when the binding is constructed
    // rather than later in the activity.
    target.tvBindUserTips = Utils.findRequiredViewAsType(source, R.id.calc_bind_user_tips, "field 'tvBindUserTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calc_rv_user, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_calc_login, "method 'btnCalcLoginClick'");
    btnCalcLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCalcLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindSuccessActivity target = this.target;
    // target becomes null on the first call, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindUserTips = null;
    target.recyclerView = null;

    btnCalcLoginView.setOnClickListener(null);
    btnCalcLoginView = null;

    super.unbind();
  }
}
