/*
 * Generated ButterKnife binding for ViopDialog: it fills the two row fields and wires the cancel
 * button to onCancelClick, looking views up under a given root; unbind clears all of it again.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class ViopDialog_ViewBinding implements Unbinder {
  private ViopDialog target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View cancelButtonView;

  @UiThread
  public ViopDialog_ViewBinding(ViopDialog target) {
    // Uses the dialog's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViopDialog_ViewBinding(final ViopDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a LinearLayout.
    target.viewViopVideo = Utils.findRequiredViewAsType(source, R.id.view_viop_video, "field 'viewViopVideo'", LinearLayout.class);
    target.viewViopVoice = Utils.findRequiredViewAsType(source, R.id.view_viop_voice, "field 'viewViopVoice'", LinearLayout.class);
    View view;
    cancelButtonView = view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onCancelClick'");
    // The debouncing listener suppresses rapid repeated taps on cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViopDialog target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewViopVideo = null;
    target.viewViopVoice = null;

    // Detaching the listener stops the view from holding a reference to the dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
