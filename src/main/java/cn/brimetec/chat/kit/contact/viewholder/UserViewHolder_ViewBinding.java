/*
 * Fills a UserViewHolder's portrait, name, category and grade badge views from the item's root
 * view, and nulls them again on unbind. Each lookup is required, so a layout lacking any of the
 * four ids throws during construction rather than leaving a null field for later binding code to
 * hit.
 */
package cn.brimetec.chat.kit.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class UserViewHolder_ViewBinding implements Unbinder {
    private UserViewHolder target;

    @UiThread
    public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
        this.target = target;

        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
        // The layout id gradeVip differs from the field name ivGradeVip; the string argument only
        // names the field in the error message thrown when the view is missing or of the wrong
        // type.
        target.ivGradeVip = Utils.findRequiredViewAsType(source, R.id.gradeVip, "field 'ivGradeVip'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserViewHolder target = this.target;
        // target acts as the bound flag: null means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.nameTextView = null;
        target.categoryTextView = null;
        target.ivGradeVip = null;
    }
}
