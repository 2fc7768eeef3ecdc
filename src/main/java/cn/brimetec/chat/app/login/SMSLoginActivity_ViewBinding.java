/*
 * Wires SMSLoginActivity's layout to its fields and handler methods. The constructor looks up four
 * required views under the source view and stores them in the target's fields. It attaches
 * debounced click listeners that call login and requestAuthCode, and text watchers that pass the
 * edited text to inputPhoneNumber and inputAuthCode. Each view and watcher is kept in a field here
 * so unbind can detach exactly those listeners, clear the target's fields and then release the
 * base bindings; unbind may run only once.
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

public class SMSLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; a null value marks the bindings as cleared, which unbind
     * uses to reject a second call.
     */
    private SMSLoginActivity target;

    /**
     * The views are held here as well as in the target's fields because unbind nulls the target's
     * fields first and still needs these references to remove listeners.
     */
    private View view2131296825;
    private View view2131297017;
    private TextWatcher view2131297017TextWatcher;
    private View view2131296358;
    private TextWatcher view2131296358TextWatcher;
    private View view2131297121;

    @UiThread
    public SMSLoginActivity_ViewBinding(SMSLoginActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SMSLoginActivity_ViewBinding(final SMSLoginActivity target, View source) {
        // The base class binds its own fields before this class binds the login views.
        super(target, source);

        this.target = target;

        View view;
        // The lookup fails at once if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        view2131296825 = view;
        // The debouncing listener ignores extra clicks that arrive before the next main-loop pass,
        // so a quick double tap calls login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'inputPhoneNumber'");
        target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
        view2131297017 = view;
        // Only afterTextChanged forwards anything, passing the edited Editable; the other two
        // callbacks do nothing.
        view2131297017TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0)  {
                target.inputPhoneNumber(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131297017TextWatcher);
        view = Utils.findRequiredView(source, R.id.authCodeEditText, "field 'authCodeEditText' and method 'inputAuthCode'");
        target.authCodeEditText = Utils.castView(view, R.id.authCodeEditText, "field 'authCodeEditText'", EditText.class);
        view2131296358 = view;
        view2131296358TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0)  {
                target.inputAuthCode(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131296358TextWatcher);
        view = Utils.findRequiredView(source, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton' and method 'requestAuthCode'");
        target.requestAuthCodeButton = Utils.castView(view, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton'", Button.class);
        view2131297121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestAuthCode();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared first while the method keeps working with the
        // activity.
        SMSLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the field before any other step makes a repeated unbind throw instead of
        // touching views that are already detached.
        this.target = null;

        target.loginButton = null;
        target.phoneNumberEditText = null;
        target.authCodeEditText = null;
        target.requestAuthCodeButton = null;

        // Dropping the listener removes the view's reference to the anonymous class, which holds
        // the activity.
        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        ((TextView)view2131297017).removeTextChangedListener(view2131297017TextWatcher);
        view2131297017TextWatcher = null;
        view2131297017 = null;
        ((TextView)view2131296358).removeTextChangedListener(view2131296358TextWatcher);
        view2131296358TextWatcher = null;
        view2131296358 = null;

        view2131297121.setOnClickListener(null);
        view2131297121 = null;

        // The base bindings are released last, after this class has cleaned up its own views.
        super.unbind();
    }
}
