/*
 * Connects RegisterActivity's fields and handlers to the views of its layout. The constructor
 * looks up each required view by id, casts it into the matching activity field and attaches
 * listeners. Debounced click listeners call login, requestAuthCode, onProtocolCheckBox and the two
 * protocol openers, and text watchers pass afterTextChanged to inputPhoneNumber and inputAuthCode.
 * Each view and watcher is also kept in a private field so unbind can detach the same listener
 * instances; unbind may run only once.
 */
package cn.brimetec.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Views and watchers are held here, apart from the activity fields, so unbind can reach exactly
   * the objects that listeners were added to.
   */
  private View phoneNumberEditText;

  private TextWatcher phoneNumberTextWatcher;

  private View authCodeEditText;

  private TextWatcher authCodeTextWatcher;

  private View requestAuthCodeButton;

  private View checkBox;

  private View registerBtn;

  private View registerProtocol;

  private View privacyProtocol;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView throws on the wrong view type;
    // the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mBtnRegister' and method 'login'");
    target.mBtnRegister = Utils.castView(view, R.id.register_btn, "field 'mBtnRegister'", Button.class);
    registerBtn = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on Register calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    phoneNumberEditText = view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'inputPhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    // Only afterTextChanged does work; the other two callbacks stay empty because the activity's
    // handlers take the final Editable.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPhoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    authCodeEditText = view = Utils.findRequiredView(source, R.id.authCodeEditText, "field 'etAuthCode' and method 'inputAuthCode'");
    target.etAuthCode = Utils.castView(view, R.id.authCodeEditText, "field 'etAuthCode'", EditText.class);
    authCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputAuthCode(p0);
      }
    };
    ((TextView) view).addTextChangedListener(authCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.register_requestAuthCodeButton, "field 'requestAuthCodeButton' and method 'requestAuthCode'");
    target.requestAuthCodeButton = Utils.castView(view, R.id.register_requestAuthCodeButton, "field 'requestAuthCodeButton'", Button.class);
    requestAuthCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_iv_checkbox, "field 'ivCheckBox' and method 'onProtocolCheckBox'");
    target.ivCheckBox = Utils.castView(view, R.id.register_iv_checkbox, "field 'ivCheckBox'", ImageView.class);
    checkBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolCheckBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_registration_protocol, "field 'mRegisterProtocol' and method 'onCkRegisterProtocol'");
    target.mRegisterProtocol = Utils.castView(view, R.id.register_tv_registration_protocol, "field 'mRegisterProtocol'", TextView.class);
    registerProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCkRegisterProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_privacy_protocol, "field 'mPrivacyProtocol' and method 'onCkPrivacyProtocol'");
    target.mPrivacyProtocol = Utils.castView(view, R.id.register_tv_privacy_protocol, "field 'mPrivacyProtocol'", TextView.class);
    privacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCkPrivacyProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target is cleared here before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is cleared, and then each listener is detached
    // from the view it was added to.
    target.mBtnRegister = null;
    target.phoneNumberEditText = null;
    target.etAuthCode = null;
    target.requestAuthCodeButton = null;
    target.ivCheckBox = null;
    target.mRegisterProtocol = null;
    target.mPrivacyProtocol = null;

    // Listeners are removed through the stored views rather than the now-null activity fields, and
    // the watchers need the same instances that were added.
    registerBtn.setOnClickListener(null);
    registerBtn = null;
    ((TextView) phoneNumberEditText).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberEditText = null;
    ((TextView) authCodeEditText).removeTextChangedListener(authCodeTextWatcher);
    authCodeTextWatcher = null;
    authCodeEditText = null;
    requestAuthCodeButton.setOnClickListener(null);
    requestAuthCodeButton = null;
    checkBox.setOnClickListener(null);
    checkBox = null;
    registerProtocol.setOnClickListener(null);
    registerProtocol = null;
    privacyProtocol.setOnClickListener(null);
    privacyProtocol = null;

    // The base class is unbound last, after this class's own bindings are gone.
    super.unbind();
  }
}
