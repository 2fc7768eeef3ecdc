/*
 * Binds the time picker dialog's views and click handlers by id. The constructor looks up the
 * cancel and OK buttons, the title and the wheel, stores them in the dialog's fields, and wires
 * each button to its handler method. The two button views are kept here so unbind can detach their
 * listeners; unbind clears every field it set and works only once.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

import kankan.wheel.widget.WheelView;

public class PickerTimeDialog_ViewBinding implements Unbinder {
  private PickerTimeDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public PickerTimeDialog_ViewBinding(PickerTimeDialog target) {
    // With no explicit root, the lookup searches the dialog window's decor view, so the dialog's
    // content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickerTimeDialog_ViewBinding(final PickerTimeDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.picker_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.picker_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores clicks that arrive in rapid succession after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picker_ok, "field 'btnConfirm' and method 'onPickerOKClick'");
    target.btnConfirm = Utils.castView(view, R.id.picker_ok, "field 'btnConfirm'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickerOKClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.picker_title, "field 'tvTitle'", TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.picker_time_wheel, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerTimeDialog target = this.target;
    // Because target is nulled below, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnConfirm = null;
    target.tvTitle = null;
    target.wheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
