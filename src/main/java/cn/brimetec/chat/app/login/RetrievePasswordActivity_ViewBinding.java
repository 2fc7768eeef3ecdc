/*
 * Connects the retrieve-password screen's views to its activity. It finds the mobile field, the
 * code field, the send button and the reset button under the given root view and assigns them to
 * the activity's fields. The final text of each field goes to inputPhoneNumber or inputAuthCode,
 * and the two button clicks go to requestAuthCode and resetClick. Each view and watcher is kept so
 * that unbind can detach them, clear the activity's fields and then run the base unbinding; a
 * second unbind throws.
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

public class RetrievePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetrievePasswordActivity target;

  private View view7f0902d3;

  private TextWatcher view7f0902d3TextWatcher;

  private View view7f09079f;

  private TextWatcher view7f09079fTextWatcher;

  private View view7f09028e;

  private View view7f0900c4;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target,
      View source) {
    // The base class binds its own views from the same root first.
    super(target, source);

    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails, and the description names the field and method
    // that need this view.
    view = Utils.findRequiredView(source, R.id.find_pd_et_mobile, "field 'etMobile' and method 'inputPhoneNumber'");
    target.etMobile = Utils.castView(view, R.id.find_pd_et_mobile, "field 'etMobile'", EditText.class);
    view7f0902d3 = view;
    // Only afterTextChanged forwards, so the activity sees each finished edit of the mobile
    // number.
    view7f0902d3TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPhoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0902d3TextWatcher);
    view = Utils.findRequiredView(source, R.id.find_pd_et_auth_code, "field 'etSmsCode' and method 'inputAuthCode'");
    target.etSmsCode = Utils.castView(view, R.id.find_pd_et_auth_code, "field 'etSmsCode'", EditText.class);
    view7f09079f = view;
    // The same pattern is used for the code field: only the settled text reaches inputAuthCode.
    view7f09079fTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputAuthCode(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f09079fTextWatcher);
    view = Utils.findRequiredView(source, R.id.find_pd_requestAuthCodeButton, "field 'btnSendCode' and method 'requestAuthCode'");
    target.btnSendCode = Utils.castView(view, R.id.find_pd_requestAuthCodeButton, "field 'btnSendCode'", Button.class);
    view7f09028e = view;
    // Debouncing lets a quick double tap start only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pd_btn, "field 'btnReset' and method 'resetClick'");
    target.btnReset = Utils.castView(view, R.id.find_pd_btn, "field 'btnReset'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetClick();
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null.
    target.etMobile = null;
    target.etSmsCode = null;
    target.btnSendCode = null;
    target.btnReset = null;

    ((TextView) view7f0902d3).removeTextChangedListener(view7f0902d3TextWatcher);
    view7f0902d3TextWatcher = null;
    view7f0902d3 = null;
    ((TextView) view7f09079f).removeTextChangedListener(view7f09079fTextWatcher);
    view7f09079fTextWatcher = null;
    view7f09079f = null;
    // Setting null clears whichever listener the button has at that moment, which may be the
    // activity's own resend listener if its countdown finished.
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;

    // Base unbinding runs last, after this class's listeners are detached.
    super.unbind();
  }
}
