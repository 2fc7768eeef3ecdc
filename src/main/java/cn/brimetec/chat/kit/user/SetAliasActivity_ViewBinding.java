/*
 * Binds the alias input of the alias screen and forwards its edits. One lookup supplies both the
 * field and the view that gets a text watcher, whose onTextChanged calls the activity's change
 * handler on every edit. The watcher instance is kept so unbind can remove that exact listener.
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

public class SetAliasActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private SetAliasActivity target;

    private View view2131296338;
    private TextWatcher view2131296338TextWatcher;

    @UiThread
    public SetAliasActivity_ViewBinding(SetAliasActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAliasActivity_ViewBinding(final SetAliasActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One required lookup serves both the field and the watcher; the cast throws if the view
        // is not an EditText.
        target.aliasEditText = Utils.castView(view = Utils.findRequiredView(source, R.id.aliasEditText, "field 'aliasEditText' and method 'onAliasEditTextChange'"), R.id.aliasEditText, "field 'aliasEditText'", EditText.class);
        view2131296338 = view;
        view2131296338TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Fires on every change, deletions included; the before and after callbacks stay
                // empty.
                target.onAliasEditTextChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296338TextWatcher);
    }

    @Override
    public void unbind() {
        SetAliasActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The watcher is removed using the same instance that was added, which is why it is stored
        // in a field. Without this step, edits made after unbind would still call into the
        // activity.
        target.aliasEditText = null;

        ((TextView) view2131296338).removeTextChangedListener(view2131296338TextWatcher);
        view2131296338TextWatcher = null;
        view2131296338 = null;

        super.unbind();
    }
}
