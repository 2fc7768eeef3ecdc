/*
 * Binds the views of PrivacyPhotoActivity: on construction it fills recyclerView and btnDelete
 * from the given root view and sends debounced delete-button clicks to onDeleteClick. unbind
 * clears those fields and the listener, and it can run only once.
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

public class PrivacyPhotoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PrivacyPhotoActivity target;

  /**
   * Holds the delete button so that unbind can detach its click listener.
   */
  private View view7f09009b;

  @UiThread
  public PrivacyPhotoActivity_ViewBinding(PrivacyPhotoActivity target) {
    // Without an explicit root, the window's decor view is used to find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPhotoActivity_ViewBinding(final PrivacyPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The same delete-button view is used for the btnDelete field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btn_photo_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_photo_delete, "field 'btnDelete'", Button.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPhotoActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDelete = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;

    // The base bindings are cleared after this class's own fields and listener.
    super.unbind();
  }
}
