/*
 * Binds LoginActivity's four views and its event methods, and undoes all of it in unbind(). The
 * constructor lets BaseActivity_ViewBinding bind the base class first. It then looks up each view,
 * stores it on the activity and attaches a text watcher or click listener that calls back into the
 * activity. Each view and watcher is also kept here, so unbind() can detach exactly the listeners
 * it added before calling the base unbind.
 */
package cn.brimetec.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Each watched or clicked view is held together with its listener; removing a TextWatcher
   * requires the same instance that was added, which is why the watchers are kept.
   */
  private View view7f09023b;
  private TextWatcher view7f09023bTextWatcher;
  private View view7f09023c;
  private TextWatcher view7f09023cTextWatcher;
  private View view7f09023d;
  private View view7f09023a;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view has another
    // type; the message names the field and method involved.
    view = Utils.findRequiredView(source, R.id.login_et_account, "field 'accountEditText' and method 'inputAccount'");
    target.accountEditText = Utils.castView(view, R.id.login_et_account, "field 'accountEditText'", EditText.class);
    view7f09023b = view;
    view7f09023bTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
      // chosen there; the other two watcher methods do nothing.
      @Override
      public void afterTextChanged(Editable p0) {
        target.inputAccount(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f09023bTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_et_password, "field 'passwordEditText' and method 'inputPassword'");
    target.passwordEditText = Utils.castView(view, R.id.login_et_password, "field 'passwordEditText'", EditText.class);
    view7f09023c = view;
    view7f09023cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPassword(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f09023cTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_tv_forget_password, "field 'mTvForgetPassword' and method 'forgetPasswordClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.login_tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    view7f09023d = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.login_btn, "field 'mBtnLogin'", Button.class);
    view7f09023a = view;
    // The same debouncing keeps a fast double tap on the login button from starting two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind() twice throws; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEditText = null;
    target.passwordEditText = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;

    ((TextView) view7f09023b).removeTextChangedListener(view7f09023bTextWatcher);
    view7f09023bTextWatcher = null;
    view7f09023b = null;
    ((TextView) view7f09023c).removeTextChangedListener(view7f09023cTextWatcher);
    view7f09023cTextWatcher = null;
    view7f09023c = null;
    // Click listeners are reset to null, so the views no longer call into the activity.
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;

    // The base unbind runs last, after this class has cleared the fields and listeners it owns.
    super.unbind();
  }
}
