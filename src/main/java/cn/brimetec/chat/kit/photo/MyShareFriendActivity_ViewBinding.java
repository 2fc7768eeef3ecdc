/*
 * Butter Knife binding for MyShareFriendActivity. It finds five views and the add/delete button by
 * id in a source view and assigns them to the activity's fields. The button is also wired to
 * onAddOrDeleteClick through a DebouncingOnClickListener and kept in btnAddDeleteView. unbind
 * nulls the fields, then detaches that listener. The one-argument constructor binds against the
 * window's decor view.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class MyShareFriendActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private MyShareFriendActivity target;

  /**
   * Holds the button beyond construction so unbind can remove its click listener.
   */
  private View btnAddDeleteView;

  @UiThread
  public MyShareFriendActivity_ViewBinding(MyShareFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareFriendActivity_ViewBinding(final MyShareFriendActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or has the wrong view type.
    target.tvShareFriendNumber = Utils.findRequiredViewAsType(source, R.id.tv_share_friend_number, "field 'tvShareFriendNumber'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.ivBlankView = Utils.findRequiredViewAsType(source, R.id.iv_blank_view, "field 'ivBlankView'", ImageView.class);
    target.tvBlankView = Utils.findRequiredViewAsType(source, R.id.tv_blank_view, "field 'tvBlankView'", TextView.class);
    // The same view is both the btnAddDelete field and the click source for onAddOrDeleteClick.
    View view = Utils.findRequiredView(source, R.id.btn_add_delete, "field 'btnAddDelete' and method 'onAddOrDeleteClick'");
    target.btnAddDelete = Utils.castView(view, R.id.btn_add_delete, "field 'btnAddDelete'", Button.class);
    btnAddDeleteView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOrDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyShareFriendActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareFriendNumber = null;
    target.recyclerview = null;
    target.blankView = null;
    target.ivBlankView = null;
    target.tvBlankView = null;
    target.btnAddDelete = null;

    // Removing the listener drops the button's reference to the activity captured in the click
    // handler.
    btnAddDeleteView.setOnClickListener(null);
    btnAddDeleteView = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
