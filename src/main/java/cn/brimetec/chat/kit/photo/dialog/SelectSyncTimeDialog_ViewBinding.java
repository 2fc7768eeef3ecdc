/*
 * Binds a SelectSyncTimeDialog's four option images to its fields and wires ten click sources to
 * its handlers. These are the four images, their four companion row views, and the OK and cancel
 * buttons. Each option's image and row view call the same handler, so both react identically.
 * unbind, allowed once, nulls the four image fields on the dialog and clears all ten listeners.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class SelectSyncTimeDialog_ViewBinding implements Unbinder {
    private SelectSyncTimeDialog target;

    /**
     * One field per view that received a listener, kept only so unbind can detach the listener
     * again.
     */
    private View time3View;
    private View time30View;
    private View time365View;
    private View timeForeverView;
    private View okView;
    private View cancelView;
    private View viewTime3;
    private View viewTime30;
    private View viewTime365;
    private View viewTimeForever;

    @UiThread
    public SelectSyncTimeDialog_ViewBinding(SelectSyncTimeDialog target) {
        // ButterKnife's bind on a Dialog uses this same decor view, so the ids are searched across
        // the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSyncTimeDialog_ViewBinding(final SelectSyncTimeDialog target, View source) {
        this.target = target;

        View view;
        // This id serves as both a bound field and a click target, so the view is looked up once
        // and reused for both.
        view = Utils.findRequiredView(source, R.id.sycn_time_3, "field 'time3' and method 'time3Click'");
        // castView throws IllegalStateException if the view is not an ImageView, so the layout
        // must keep this element an ImageView.
        target.time3 = Utils.castView(view, R.id.sycn_time_3, "field 'time3'", ImageView.class);
        time3View = view;
        // The debouncing listener collapses a fast double tap into one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time3Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.sycn_time_30, "field 'time30' and method 'time30Click'");
        target.time30 = Utils.castView(view, R.id.sycn_time_30, "field 'time30'", ImageView.class);
        time30View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time30Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.sycn_time_365, "field 'time365' and method 'time365Click'");
        target.time365 = Utils.castView(view, R.id.sycn_time_365, "field 'time365'", ImageView.class);
        time365View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time365Click();
            }
        });
        // The field and the handler share the name timeForever, which is why the description
        // mentions it twice.
        view = Utils.findRequiredView(source, R.id.sycn_time_forever, "field 'timeForever' and method 'timeForever'");
        target.timeForever = Utils.castView(view, R.id.sycn_time_forever, "field 'timeForever'", ImageView.class);
        timeForeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeForever();
            }
        });
        // OK and cancel get only a listener, since the dialog keeps no field for them.
        view = Utils.findRequiredView(source, R.id.dialog_ok, "method 'onOkClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // The row view for the 3-day option routes to the same handler as its image, so a tap on
        // either one sets code 1.
        view = Utils.findRequiredView(source, R.id.view_time_3, "method 'time3Click'");
        viewTime3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time3Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_time_30, "method 'time30Click'");
        viewTime30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time30Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_time_365, "method 'time365Click'");
        viewTime365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time365Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_time_forever, "method 'timeForever'");
        viewTimeForever = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeForever();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The dialog is copied locally because this.target is nulled before the image fields on
        // the dialog are cleared.
        SelectSyncTimeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind, a call to setChecked or to the option handlers on this dialog would pass
        // or compare nulls.
        target.time3 = null;
        target.time30 = null;
        target.time365 = null;
        target.timeForever = null;

        // The listeners are removed in the same order they were set; every view field must be
        // non-null here, which holds because the constructor assigns all ten.
        time3View.setOnClickListener(null);
        time3View = null;
        time30View.setOnClickListener(null);
        time30View = null;
        time365View.setOnClickListener(null);
        time365View = null;
        timeForeverView.setOnClickListener(null);
        timeForeverView = null;
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        viewTime3.setOnClickListener(null);
        viewTime3 = null;
        viewTime30.setOnClickListener(null);
        viewTime30 = null;
        viewTime365.setOnClickListener(null);
        viewTime365 = null;
        viewTimeForever.setOnClickListener(null);
        viewTimeForever = null;
    }
}
