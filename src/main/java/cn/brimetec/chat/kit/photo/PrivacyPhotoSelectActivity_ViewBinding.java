/*
 * Connects the select activity to its layout in the ButterKnife style. The constructor fills the
 * recycler view and button fields from required lookups under a root view, and routes debounced
 * taps on the button to onSendClick. unbind clears those fields and the listener and can run only
 * once; a second call throws.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class PrivacyPhotoSelectActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Held until unbind, whose null check treats a missing target as already unbound.
     */
    private PrivacyPhotoSelectActivity target;

    /**
     * Kept separately so unbind can detach the listener after the activity field is cleared.
     */
    private View viewBtnPhotoAdd;

    @UiThread
    public PrivacyPhotoSelectActivity_ViewBinding(PrivacyPhotoSelectActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPhotoSelectActivity_ViewBinding(final PrivacyPhotoSelectActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when the layout lacks this id; the quoted text names the field in the message.
        target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);

        viewBtnPhotoAdd = Utils.findRequiredView(source, R.id.btn_photo_add, "field 'btnPhotoAdd' and method 'onSendClick'");
        // The same view found above is cast to Button and stored, so the field and the listener
        // refer to one widget.
        target.btnPhotoAdd = Utils.castView(viewBtnPhotoAdd, R.id.btn_photo_add, "field 'btnPhotoAdd'", Button.class);
        // Rapid repeated taps are filtered, which keeps a double tap from sending the same photos
        // twice.
        viewBtnPhotoAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {

        PrivacyPhotoSelectActivity target = this.target;
        // A second unbind reaches this throw because target was nulled the first time.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.baseRecyclerview = null;
        target.btnPhotoAdd = null;

        // Removing the listener releases the anonymous class that references the activity.
        viewBtnPhotoAdd.setOnClickListener(null);
        viewBtnPhotoAdd = null;

        super.unbind();
    }
}
