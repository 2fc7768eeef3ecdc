/*
 * Binds the footer's count text view into ContactCountViewHolder's countTextView field and clears
 * it on unbind. ButterKnife.bind in the holder's constructor resolves to this class.
 */
package cn.brimetec.chat.kit.contact.viewholder.footer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class ContactCountViewHolder_ViewBinding implements Unbinder {
    private ContactCountViewHolder target;
    @UiThread
    public ContactCountViewHolder_ViewBinding(ContactCountViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no countTextView or it isn't a TextView, so onBind never sees a
        // null field.
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactCountViewHolder target = this.target;
        // The first unbind nulls target, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countTextView = null;
    }
}
