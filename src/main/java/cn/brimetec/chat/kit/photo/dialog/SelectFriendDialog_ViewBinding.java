/*
 * Looks up the RecyclerView and the close and save buttons of a SelectFriendDialog, assigning the
 * list to the dialog's field and routing the button clicks to its handlers. unbind, allowed once,
 * nulls the dialog's recyclerView field and clears both listeners.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class SelectFriendDialog_ViewBinding implements Unbinder {
    private SelectFriendDialog target;

    private View closeView;
    private View saveView;

    @UiThread
    public SelectFriendDialog_ViewBinding(SelectFriendDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectFriendDialog_ViewBinding(final SelectFriendDialog target, View source) {
        this.target = target;

        View view;
        // The view is found and cast to RecyclerView; a missing id or a different view type throws
        // IllegalStateException during binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The button with this id triggers the save handler, so a change to the layout id must be
        // made here too.
        view = Utils.findRequiredView(source, R.id.btn_add_delete, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the dialog reachable so its recyclerView field can be cleared after
        // this.target is nulled.
        SelectFriendDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any call on the dialog that touches recyclerView will throw
        // NullPointerException.
        target.recyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
