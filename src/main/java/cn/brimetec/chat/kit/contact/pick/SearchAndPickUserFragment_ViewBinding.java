/*
 * Wires a SearchAndPickUserFragment to its layout. The constructor looks up the users list and the
 * tip text view in the given root view, stores them in the fragment's fields, and routes clicks on
 * the tip to onTipTextViewClick. unbind reverses this once by clearing the fragment's fields and
 * the click listener, after which this binding can't be used again.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class SearchAndPickUserFragment_ViewBinding implements Unbinder {
    private SearchAndPickUserFragment target;

    /**
     * Kept apart from the fragment's tipTextView field so unbind can still detach the click
     * listener after that field has been nulled.
     */
    private View tipTextViewRef;

    @UiThread
    public SearchAndPickUserFragment_ViewBinding(SearchAndPickUserFragment target, View source) {
        this.target = target;

        target.contactRecyclerView = Utils.findRequiredViewAsType(source, R.id.usersRecyclerView, "field 'contactRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tipTextView, "field 'tipTextView' and method 'onTipTextViewClick'");
        target.tipTextView = Utils.castView(view, R.id.tipTextView, "field 'tipTextView'", TextView.class);
        tipTextViewRef = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap
        // runs onTipTextViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipTextViewClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchAndPickUserFragment target = this.target;
        // The first unbind nulls target, so a second call fails here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactRecyclerView = null;
        target.tipTextView = null;

        // Removing the listener drops the anonymous class, which holds the fragment through the
        // captured target.
        tipTextViewRef.setOnClickListener(null);
        tipTextViewRef = null;
    }
}
