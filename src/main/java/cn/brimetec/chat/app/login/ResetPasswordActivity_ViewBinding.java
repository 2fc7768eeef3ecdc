/*
 * Connects the reset-password screen's views to its activity. It finds two password fields and a
 * reset button under the given root view and stores them in the activity's fields. After each edit
 * it passes the field's final text to an activity method, and it sends each button click to
 * btnResetClick. Each view and watcher is kept in a field so that unbind can detach the same
 * listeners, clear the activity's references and then run the base unbinding; a second unbind
 * throws.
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

public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPasswordActivity target;

  private View view7f0902e4;

  private TextWatcher view7f0902e4TextWatcher;

  private View view7f0902e3;

  private TextWatcher view7f0902e3TextWatcher;

  private View view7f0900c6;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    // The base class binds its own views from the same root first.
    super(target, source);

    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails, and the description names both the field and
    // the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.reset_et_password, "field 'mTvPassword' and method 'inputPasswordTextChange'");
    target.mTvPassword = Utils.castView(view, R.id.reset_et_password, "field 'mTvPassword'", EditText.class);
    // The view is kept next to its watcher so that unbind can remove this exact watcher instance.
    view7f0902e4 = view;
    // Only afterTextChanged forwards anything; the other two callbacks do nothing, so the activity
    // sees only the settled Editable after each change.
    view7f0902e4TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPasswordTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0902e4TextWatcher);
    view = Utils.findRequiredView(source, R.id.reset_et_password_agin, "field 'mTvPasswordAgin' and method 'inputPasswordAginTextChange'");
    target.mTvPasswordAgin = Utils.castView(view, R.id.reset_et_password_agin, "field 'mTvPasswordAgin'", EditText.class);
    view7f0902e3 = view;
    view7f0902e3TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPasswordAginTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0902e3TextWatcher);
    view = Utils.findRequiredView(source, R.id.reset_btn_password, "field 'mBtnResetPassword' and method 'btnResetClick'");
    target.mBtnResetPassword = Utils.castView(view, R.id.reset_btn_password, "field 'mBtnResetPassword'", Button.class);
    view7f0900c6 = view;
    // The debouncing listener lets a quick double tap run btnResetClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnResetClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target is nulled straight after this check, so any later unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null.
    target.mTvPassword = null;
    target.mTvPasswordAgin = null;
    target.mBtnResetPassword = null;

    ((TextView) view7f0902e4).removeTextChangedListener(view7f0902e4TextWatcher);
    // The watcher is removed before the references are dropped; without the removal it would stay
    // on the EditText and keep a reference to the activity.
    view7f0902e4TextWatcher = null;
    view7f0902e4 = null;
    ((TextView) view7f0902e3).removeTextChangedListener(view7f0902e3TextWatcher);
    view7f0902e3TextWatcher = null;
    view7f0902e3 = null;
    // Clearing the click listener releases the anonymous listener, which holds the captured
    // target.
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;

    // Base unbinding runs last, after this class's own listeners are detached.
    super.unbind();
  }
}
