/*
 * Binds MainActivity's layout views to its fields, wires four header and float views to click
 * handlers, and undoes all of it in unbind. The constructor finds each view by resource id under
 * the given root view and throws if a required view is missing or of the wrong type. It stores the
 * four clickable views in their own fields so that unbind can detach their listeners later. unbind
 * may run only once: it clears the target first, nulls every bound field and listener, then lets
 * the superclass release its own bindings.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.wjsm.chat.R;

public class MainActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null here means the bindings are already cleared, and
     * unbind uses that as its guard.
     */
    private MainActivity target;

    /**
     * This field and the three after it keep the clickable views so unbind can remove their
     * listeners without searching the layout again.
     */
    private View view7f090247;

    private View view7f090248;

    private View view7f090245;

    private View view7f090249;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the root, so any view in the activity's content can be found
        // by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The superclass binds its own views before this class binds the main screen's views.
        super(target, source);

        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", ImageView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // The description names both the field and the handler, so a missing view's error message
        // points to both uses.
        view = Utils.findRequiredView(source, R.id.main_header_tv_left, "field 'tvHeaderLeft' and method 'onHeaderLeftClick'");
        target.tvHeaderLeft = Utils.castView(view, R.id.main_header_tv_left, "field 'tvHeaderLeft'", TextView.class);
        view7f090247 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // has been handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderLeftClick();
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.main_header_title, "field 'tvHeaderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_header_tv_vip, "field 'tvHeaderRight' and method 'onHeaderRightClick'");
        target.tvHeaderRight = Utils.castView(view, R.id.main_header_tv_vip, "field 'tvHeaderRight'", ImageView.class);
        view7f090248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderRightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_header_iv_qr_scan, "field 'ivHeaderQrScan' and method 'onHeaderQRScanClick'");
        target.ivHeaderQrScan = Utils.castView(view, R.id.main_header_iv_qr_scan, "field 'ivHeaderQrScan'", ImageView.class);
        view7f090245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderQRScanClick();
            }
        });
        target.ivOccupied = Utils.findRequiredViewAsType(source, R.id.iv_occupied, "field 'ivOccupied'", ImageView.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPagerFixed.class);
        target.startingTextView = Utils.findRequiredViewAsType(source, R.id.startingTextView, "field 'startingTextView'", TextView.class);
        target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentLinearLayout, "field 'contentLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.main_iv_calc_float, "field 'ivCalcFloat' and method 'onCalcFloatClick'");
        target.ivCalcFloat = Utils.castView(view, R.id.main_iv_calc_float, "field 'ivCalcFloat'", ImageView.class);
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCalcFloatClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other step, so the guard works even if later steps
        // throw.
        this.target = null;

        target.statusBar = null;
        target.layoutTitleRoot = null;
        target.tvHeaderLeft = null;
        target.tvHeaderTitle = null;
        target.tvHeaderRight = null;
        target.ivHeaderQrScan = null;
        target.ivOccupied = null;
        target.contentViewPager = null;
        target.startingTextView = null;
        target.contentLinearLayout = null;
        target.ivCalcFloat = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // views no longer keep it reachable.
        view7f090247.setOnClickListener(null);
        view7f090247 = null;
        view7f090248.setOnClickListener(null);
        view7f090248 = null;
        view7f090245.setOnClickListener(null);
        view7f090245 = null;
        view7f090249.setOnClickListener(null);
        view7f090249 = null;

        // The superclass unbinds last, after this class has released the views it owns.
        super.unbind();
    }
}
