/*
 * Binds the activity's grid and delete button from the given root view, and routes delete-button
 * taps to onDeleteClick through a debouncing listener. unbind clears these references and may be
 * called only once.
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

public class MySharePhotoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private MySharePhotoActivity target;

  private View btnDeleteView;

  @UiThread
  public MySharePhotoActivity_ViewBinding(MySharePhotoActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySharePhotoActivity_ViewBinding(final MySharePhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Fails with an exception if the button is missing or not a Button. The view is kept so unbind
    // can detach its listener.
    target.btnDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_photo_delete, "field 'btnDelete' and method 'onDeleteClick'"), R.id.btn_photo_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // The debouncing listener drops a tap that comes right after another, so a double tap does not
    // open two delete confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    MySharePhotoActivity target = this.target;
    // A second unbind throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDelete = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    super.unbind();
  }
}
