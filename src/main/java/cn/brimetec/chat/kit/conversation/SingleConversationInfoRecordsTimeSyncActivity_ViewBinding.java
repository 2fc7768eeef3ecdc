/*
 * Wires the four range icons of SingleConversationInfoRecordsTimeSyncActivity and their four
 * surrounding row views. Each icon is assigned to its ImageView field and gets a click listener.
 * The row around it gets a listener calling the same handler, so tapping the icon or the row has
 * one effect. Every wired view is kept in its own field so unbind can remove all eight listeners.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class SingleConversationInfoRecordsTimeSyncActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SingleConversationInfoRecordsTimeSyncActivity target;

  private View view7f0903ef;

  private View view7f0903f0;

  private View view7f0903f1;

  private View view7f0903f2;

  private View view7f0904c0;

  private View view7f0904c1;

  private View view7f0904c2;

  private View view7f0904c3;

  @UiThread
  public SingleConversationInfoRecordsTimeSyncActivity_ViewBinding(
      SingleConversationInfoRecordsTimeSyncActivity target) {
    // The decor view is the root under which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleConversationInfoRecordsTimeSyncActivity_ViewBinding(
      final SingleConversationInfoRecordsTimeSyncActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is absent; castView then checks
    // the view is an ImageView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.sycn_time_3, "field 'time3' and method 'time3Click'");
    target.time3 = Utils.castView(view, R.id.sycn_time_3, "field 'time3'", ImageView.class);
    view7f0903ef = view;
    // The debouncing wrapper ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.sycn_time_30, "field 'time30' and method 'time30Click'");
    target.time30 = Utils.castView(view, R.id.sycn_time_30, "field 'time30'", ImageView.class);
    view7f0903f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time30Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.sycn_time_365, "field 'time365' and method 'time365Click'");
    target.time365 = Utils.castView(view, R.id.sycn_time_365, "field 'time365'", ImageView.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time365Click();
      }
    });
    // The description names both the field and the method, which share the name timeForever on the
    // activity.
    view = Utils.findRequiredView(source, R.id.sycn_time_forever, "field 'timeForever' and method 'timeForever'");
    target.timeForever = Utils.castView(view, R.id.sycn_time_forever, "field 'timeForever'", ImageView.class);
    view7f0903f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeForever();
      }
    });
    // Row views are not stored on the activity; they serve only as click targets and are kept here
    // just to be released in unbind.
    view = Utils.findRequiredView(source, R.id.view_time_3, "method 'time3Click'");
    view7f0904c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_time_30, "method 'time30Click'");
    view7f0904c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time30Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_time_365, "method 'time365Click'");
    view7f0904c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time365Click();
      }
    });
    // Like the other rows, this listener calls the same handler as its icon, so either tap selects
    // the same range.
    view = Utils.findRequiredView(source, R.id.view_time_forever, "method 'timeForever'");
    view7f0904c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeForever();
      }
    });
  }

  @Override
  public void unbind() {
    SingleConversationInfoRecordsTimeSyncActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, then each stored view loses its listener. That drops every
    // reference this binding created before the base class releases its own.
    target.time3 = null;
    target.time30 = null;
    target.time365 = null;
    target.timeForever = null;

    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
    view7f0903f2.setOnClickListener(null);
    view7f0903f2 = null;
    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
    view7f0904c1.setOnClickListener(null);
    view7f0904c1 = null;
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f0904c3.setOnClickListener(null);
    view7f0904c3 = null;

    super.unbind();
  }
}
