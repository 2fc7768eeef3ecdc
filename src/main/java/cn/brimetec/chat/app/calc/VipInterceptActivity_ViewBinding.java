/*
 * Connects VipInterceptActivity to its views. The constructor fills seven activity fields from the
 * layout, and the action button gets a debounced click listener that calls btnOpreationClick. That
 * button is also kept in a private field so unbind can detach its listener. unbind clears the
 * activity's fields and the listener, then releases the base binding. Any required id missing from
 * the layout makes construction throw.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class VipInterceptActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind, and unbind uses its null state to reject a second call.
     */
    private VipInterceptActivity target;

    @UiThread
    public VipInterceptActivity_ViewBinding(VipInterceptActivity target) {
        // Searches the whole window by starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipInterceptActivity_ViewBinding(VipInterceptActivity target, View source) {
        super(target, source);
        View view;
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is absent or the view has a
        // different type.
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.intercept_iv_tips, "field 'ivTips'", ImageView.class);
        target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.intercept_tv_title, "field 'tvTipsTitle'", TextView.class);
        target.tvChildTitile = Utils.findRequiredViewAsType(source, R.id.intercept_tv_child_title, "field 'tvChildTitile'", TextView.class);
        // The button is both a field and a click target, so it is found once, cast to Button for
        // the field, and also kept in interceptBtnView for unbind.
        view = Utils.findRequiredView(source, R.id.intercept_btn, "field 'btnOpreation' and method 'btnOpreationClick'");
        target.btnOpreation = Utils.castView(view, R.id.intercept_btn, "field 'btnOpreation'", Button.class);
        interceptBtnView = view;
        // The debouncing listener drops a click that comes before the reset posted after the
        // previous handled click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOpreationClick();
            }
        });
        // These three panels are plain View fields, so they are looked up without a type cast;
        // they are still required.
        target.viewVipIntercept = Utils.findRequiredView(source, R.id.view_vip_intercept, "field 'viewVipIntercept'");
        target.viewVipFreeUse = Utils.findRequiredView(source, R.id.view_user_free_vip, "field 'viewVipFreeUse'");
        target.viewFreeVipTips = Utils.findRequiredView(source, R.id.view_free_vip_tips,"field 'viewFreeVipTips'");
    }

    @Override
    public void unbind() {
        VipInterceptActivity target = this.target;
        // Clearing target before the rest makes any later unbind throw here instead of clearing
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTips = null;
        target.tvTipsTitle = null;
        target.tvChildTitile = null;
        target.btnOpreation = null;
        target.viewVipIntercept = null;
        target.viewVipFreeUse = null;
        target.viewFreeVipTips = null;

        // Detaching the listener drops the anonymous listener, which holds the activity, from the
        // button.
        interceptBtnView.setOnClickListener(null);
        interceptBtnView = null;

        // The base binding is released only after this class's own fields are cleared.
        super.unbind();
    }

    /**
     * Holds the action button until unbind so its listener can be removed.
     */
    private View interceptBtnView;
}
