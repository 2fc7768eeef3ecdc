/*
 * Binds ChangeMyNameActivity's nameEditText and forwards every text change to its inputNewName
 * method through a TextWatcher. The view and the watcher are kept in fields, so unbind can detach
 * exactly that watcher before clearing the references and handing off to the base binding.
 */
package cn.brimetec.chat.kit.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class ChangeMyNameActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ChangeMyNameActivity target;

  private View nameEditTextView;
  private TextWatcher nameEditTextWatcher;

  @UiThread
  public ChangeMyNameActivity_ViewBinding(ChangeMyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMyNameActivity_ViewBinding(final ChangeMyNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'inputNewName'");
    target.nameEditText = Utils.castView(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    nameEditTextView = view;
    // Only onTextChanged forwards anything; its arguments pass through unchanged as text, start,
    // replaced length and new length. The before and after callbacks do nothing.
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputNewName(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
  }

  @Override
  public void unbind() {
    ChangeMyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The watcher is removed from the same view it was added to before either reference is
    // dropped, because removeTextChangedListener needs that exact instance.
    target.nameEditText = null;

    ((TextView) nameEditTextView).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    nameEditTextView = null;

    super.unbind();
  }
}
