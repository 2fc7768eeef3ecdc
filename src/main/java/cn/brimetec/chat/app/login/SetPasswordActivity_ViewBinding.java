/*
 * Wires SetPasswordActivity's layout to its fields and handler methods. The constructor looks up
 * five required views under the source view. The two password fields get text watchers that call
 * their change handlers, the finish button gets a debounced click listener, and the other two
 * views are only assigned to fields. Views that carry listeners and their watchers are kept here
 * so unbind can remove those listeners, clear the target's fields and then release the base
 * bindings; a second unbind throws.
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

public class SetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private SetPasswordActivity target;

    /**
     * Only views with listeners are held here; the two display-only text views need nothing
     * removed at unbind.
     */
    private View view2131297012;
    private TextWatcher view2131297012TextWatcher;
    private View view2131297011;
    private TextWatcher view2131297011TextWatcher;
    private View view2131297010;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Finds the view and checks its type in one step, because no listener is attached to this
        // view.
        target.mTvSecretNumber = Utils.findRequiredViewAsType(source, R.id.pd_set_secret_number, "field 'mTvSecretNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pd_set_password, "field 'mTvSetPassword' and method 'inputPasswordTextChange'");
        target.mTvSetPassword = Utils.castView(view, R.id.pd_set_password, "field 'mTvSetPassword'", EditText.class);
        view2131297011 = view;
        view2131297011TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0)  {
                // Forwards the Editable after each change so the activity can recompute whether
                // the finish button is enabled.
                target. inputPasswordTextChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131297011TextWatcher);
        view = Utils.findRequiredView(source, R.id.pd_set_password_agin, "field 'mTvSetPasswordAgin' and method 'inputPasswordAginTextChange'");
        target.mTvSetPasswordAgin = Utils.castView(view, R.id.pd_set_password_agin, "field 'mTvSetPasswordAgin'", EditText.class);
        view2131297012 = view;
        view2131297012TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0)  {
                // The confirmation field triggers the same button-state check as the first field.
                target. inputPasswordAginTextChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131297012TextWatcher);
        view = Utils.findRequiredView(source, R.id.pd_set_btn, "field 'mBtnFinishRegister' and method 'finishRegister'");
        target.mBtnFinishRegister = Utils.castView(view, R.id.pd_set_btn, "field 'mBtnFinishRegister'", Button.class);
        view2131297010 = view;
        // The debounced listener keeps a fast double tap from calling finishRegister twice in one
        // main-loop pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishRegister();
            }
        });
        // The tips view is only bound to its field; the activity sets its text in afterViews.
        target.mTvPdSettingTips = Utils.findRequiredViewAsType(source, R.id.pd_set_tips, "field 'mTvPdSettingTips'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so any later unbind fails the null check above.
        this.target = null;

        target.mTvSecretNumber = null;
        target.mTvSetPassword = null;
        target.mTvSetPasswordAgin = null;
        target.mBtnFinishRegister = null;
        target.mTvPdSettingTips = null;

        ((TextView)view2131297011).removeTextChangedListener(view2131297011TextWatcher);
        view2131297011TextWatcher = null;
        view2131297011 = null;

        ((TextView)view2131297012).removeTextChangedListener(view2131297012TextWatcher);
        view2131297012TextWatcher = null;
        view2131297012 = null;

        view2131297010.setOnClickListener(null);
        view2131297010 = null;

        // Base bindings are released after this class has detached its own listeners.
        super.unbind();
    }
}
