/*
 * Connects the add activity to its layout in the ButterKnife style: the constructor looks up
 * required views under a root view and assigns the activity's fields. It also attaches a
 * debouncing listener that forwards taps to onAddClick. unbind undoes all of this and may run only
 * once.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

/**
 * Binds the recycler view and the add button for PrivacyPhotoAddActivity. The button is wired to
 * onAddClick.
 */
public class PrivacyPhotoAddActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind clears it, and unbind relies on that to detect a
     * second call.
     */
    private PrivacyPhotoAddActivity target;

    private View viewBtnPhotoAdd;

    @UiThread
    public PrivacyPhotoAddActivity_ViewBinding(PrivacyPhotoAddActivity target) {
        // The one-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPhotoAddActivity_ViewBinding(final PrivacyPhotoAddActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup throws when the id is absent, and the quoted text names the field in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", RecyclerView.class);

        viewBtnPhotoAdd = Utils.findRequiredView(source, R.id.btn_photo_add, "method 'onAddClick'");
        // The debouncing listener filters rapid repeated taps, so a double tap does not send the
        // add request twice.
        viewBtnPhotoAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {

        PrivacyPhotoAddActivity target = this.target;
        // Since target is nulled below, a second unbind fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.recyclerView = null;

        // Removing the listener drops the anonymous class that still holds the activity.
        viewBtnPhotoAdd.setOnClickListener(null);
        viewBtnPhotoAdd = null;

        // The superclass unbinds after this class has released its own views.
        super.unbind();
    }
}
