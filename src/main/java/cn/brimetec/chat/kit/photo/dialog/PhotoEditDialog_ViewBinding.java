/*
 * Connects the delete, share and cancel views of a PhotoEditDialog to its click handlers, and
 * detaches them again. ButterKnife.bind on the dialog uses the window's decor view as the source
 * and calls the two-argument constructor. unbind may be called only once; it clears every listener
 * so the views stop referencing the dialog.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class PhotoEditDialog_ViewBinding implements Unbinder {
    private PhotoEditDialog target;

    private View deleteView;
    private View shareView;
    private View cancelView;

    @UiThread
    public PhotoEditDialog_ViewBinding(PhotoEditDialog target) {
        // Reaching the decor view needs the dialog's window, and the content must already be set
        // for the ids below to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoEditDialog_ViewBinding(final PhotoEditDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the handler, when the id is
        // missing from the layout. A layout without this button therefore fails at bind time
        // rather than on the first click.
        view = Utils.findRequiredView(source, R.id.dialog_delete, "method 'onDeleteClick'");
        deleteView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // re-enables it, so a quick double tap produces one delete callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onBtnCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws here instead of reaching the already-nulled view fields, which
        // would otherwise fail with NullPointerException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
