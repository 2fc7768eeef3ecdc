/*
 * Connects BindSecretActivity's fields and handlers to its layout. Each required view is looked up
 * in the source view, cast, and stored into the activity. Clicks and text changes are forwarded to
 * the matching activity method. The views and listeners are kept in fields so unbind can detach
 * them. unbind may run once; a second call throws because target is already null.
 */
package cn.brimetec.chat.app.calc;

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

public class BindSecretActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindSecretActivity target;

  private View etMobileView;
  private TextWatcher etMobileTextWatcher;
  private View etSmsCodeView;
  private TextWatcher etSmsCodeTextWatcher;
  private View btnBindView;
  private View tvSendCodeView;
  private View ivCheckBoxView;
  private View forgetPasswordView;
  private View registerView;
  private View privacyProtocolView;
  private View registrationProtocolView;

  @UiThread
  public BindSecretActivity_ViewBinding(BindSecretActivity target) {
    // The default source is the decor view, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSecretActivity_ViewBinding(final BindSecretActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // layout and activity must stay in step.
    view = Utils.findRequiredView(source, R.id.calc_et_mobile, "field 'etMobile' and method 'inputPhoneNumber'");
    target.etMobile = Utils.castView(view, R.id.calc_et_mobile, "field 'etMobile'", EditText.class);
    etMobileView = view;
    // Only afterTextChanged forwards; the other two callbacks are empty, so inputPhoneNumber sees
    // the text after each edit is complete.
    etMobileTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etMobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.calc_et_code, "field 'etSmsCode' and method 'inputAuthCode'");
    target.etSmsCode = Utils.castView(view, R.id.calc_et_code, "field 'etSmsCode'", EditText.class);
    etSmsCodeView = view;
    etSmsCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etSmsCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.calc_btn_bind, "field 'btnBind' and method 'onBtnBindClick'");
    target.btnBind = Utils.castView(view, R.id.calc_btn_bind, "field 'btnBind'", Button.class);
    btnBindView = view;
    // The debouncing listener filters rapid repeat clicks before calling onBtnBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.calc_tv_send_code, "field 'tvSendCode' and method 'requestAuthCode'");
    target.tvSendCode = Utils.castView(view, R.id.calc_tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // The activity's countdown handler removes this listener and later installs a plain one;
    // unbind clears whichever listener is set at that time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_iv_checkbox, "field 'ivCheckBox' and method 'onProtocolCheckBox'");
    target.ivCheckBox = Utils.castView(view, R.id.bind_iv_checkbox, "field 'ivCheckBox'", ImageView.class);
    ivCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolCheckBox();
      }
    });
    // Views bound only for clicks are not stored into the activity; they are kept here only so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.bind_forget_password, "method 'forgetPasswordClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.calc_tv_register, "method 'onTvRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_privacy_protocol, "method 'onCkPrivacyProtocol'");
    privacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCkPrivacyProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_registration_protocol, "method 'onCkRegisterProtocol'");
    registrationProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCkRegisterProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    BindSecretActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so they no longer reference the views.
    target.etMobile = null;
    target.etSmsCode = null;
    target.btnBind = null;
    target.tvSendCode = null;
    target.ivCheckBox = null;

    ((TextView) etMobileView).removeTextChangedListener(etMobileTextWatcher);
    etMobileTextWatcher = null;
    etMobileView = null;
    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeTextWatcher);
    etSmsCodeTextWatcher = null;
    etSmsCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    ivCheckBoxView.setOnClickListener(null);
    ivCheckBoxView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    privacyProtocolView.setOnClickListener(null);
    privacyProtocolView = null;
    registrationProtocolView.setOnClickListener(null);
    registrationProtocolView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
