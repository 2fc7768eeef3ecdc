/*
 * Attaches click listeners for the two source buttons and the cancel button of a PickerImgDialog,
 * and removes them on unbind. The views are resolved from the dialog window's decor view. Each
 * listener forwards to the matching package-private handler on the target, so changing a handler
 * name or id in the dialog requires the same change here.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class PickerImgDialog_ViewBinding implements Unbinder {
    private PickerImgDialog target;

    private View myPhotoView;
    private View phonePhotoView;
    private View cancelView;

    @UiThread
    public PickerImgDialog_ViewBinding(PickerImgDialog target) {
        // The decor view is available only once the dialog has a window, and the ids resolve only
        // after its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickerImgDialog_ViewBinding(final PickerImgDialog target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView throws IllegalStateException whose message
        // names the handler it was meant for.
        view = Utils.findRequiredView(source, R.id.dialog_picker_myphoto, "method 'onMyPhotoClick'");
        myPhotoView = view;
        // Debouncing ignores a second click that arrives before the main thread re-enables
        // listeners, so one tap yields a single pickerType(1) call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyPhotoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_picker_photo, "method 'onPhonePhotoClick'");
        phonePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhonePhotoClick();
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
        // Unbinding twice throws, because the view fields have already been nulled by the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing each listener drops the anonymous listener's reference to the dialog, and
        // nulling the fields drops the binding's references to the views.
        myPhotoView.setOnClickListener(null);
        myPhotoView = null;
        phonePhotoView.setOnClickListener(null);
        phonePhotoView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
