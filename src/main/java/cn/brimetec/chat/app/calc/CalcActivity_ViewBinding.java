/*
 * Connects the calculator screen's views to its CalcActivity. The constructor looks up two text
 * fields and the guide image and stores them in the activity. It then attaches a click listener to
 * the guide image and to each of the 20 keypad and operator views, and each listener calls the
 * matching activity method. The listened-to views are kept in private fields of this binding so
 * that unbind can detach their listeners, clear every reference and then hand over to the base
 * binding. A lookup fails at construction if the layout lacks any of these ids.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.R;

/**
 * Holds the binding between one CalcActivity and its views from construction until unbind is
 * called.
 */
public class CalcActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Stays non-null from construction until unbind, and unbind uses its null state to reject a
     * second call.
     */
    private CalcActivity target;

    @UiThread
    public CalcActivity_ViewBinding(CalcActivity target){
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window can be found.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CalcActivity_ViewBinding(CalcActivity target, View source) {
        // Runs the base binding first, so the base class's views are bound before this class's
        // fields are filled.
        super(target, source);
        View view;
        this.target = target;
        // ButterKnife's required lookup throws IllegalStateException when the id is missing or the
        // view is not a TextView; the quoted text only serves that error message.
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.calc_tv_result, "field 'tvResult'", TextView.class);
        target.tvShowInput = Utils.findRequiredViewAsType(source, R.id.calc_tv_show_input, "field 'tvShowInput'", TextView.class);
        // The guide image is both a field and a click target, so it is looked up once, cast for
        // the field, and kept in viewGuideImg so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.calc_guide_img, "field 'imgGuide' and method 'ivGuideClick'");
        target.imgGuide = Utils.castView(view, R.id.calc_guide_img, "field 'imgGuide'", ImageView.class);
        viewGuideImg = view;
        // ButterKnife's debouncing listener ignores a click that comes before the reset posted
        // after the previous handled click has run, so two taps in the same frame, even on
        // different keys, give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivGuideClick();
            }
        });
        // The keypad and operator views have no field in the activity; these binding fields are
        // the only references kept, and they exist so unbind can remove the listeners.
        viewDot = Utils.findRequiredView(source, R.id.calc_tv_dot, "method 'tvDotClick'");
        viewDot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvDotClick();
            }
        });
        view00 = Utils.findRequiredView(source, R.id.calc_tv_00, "method 'tv00Click'");
        view00.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv00Click();
            }
        });
        view0 = Utils.findRequiredView(source, R.id.calc_tv_0, "method 'tv0Click'");
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv0Click();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.calc_tv_1, "method 'tv1Click'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv1Click();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.calc_tv_2, "method 'tv2Click'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv2Click();
            }
        });
        view3 = Utils.findRequiredView(source, R.id.calc_tv_3, "method 'tv3Click'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv3Click();
            }
        });
        view4 = Utils.findRequiredView(source, R.id.calc_tv_4, "method 'tv4Click'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv4Click();
            }
        });
        view5 = Utils.findRequiredView(source, R.id.calc_tv_5, "method 'tv5Click'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv5Click();
            }
        });
        view6 = Utils.findRequiredView(source, R.id.calc_tv_6, "method 'tv6Click'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv6Click();
            }
        });
        view7 = Utils.findRequiredView(source, R.id.calc_tv_7, "method 'tv7Click'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv7Click();
            }
        });
        view8 = Utils.findRequiredView(source, R.id.calc_tv_8, "method 'tv8Click'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv8Click();
            }
        });
        view9 = Utils.findRequiredView(source, R.id.calc_tv_9, "method 'tv9Click'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv9Click();
            }
        });
        viewDivision = Utils.findRequiredView(source, R.id.calc_view_division, "method 'viewDivisionClick'");
        viewDivision.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewDivisionClick();
            }
        });
        viewMultiplication = Utils.findRequiredView(source, R.id.calc_view_multiplication, "method 'viewMultiplicationClick'");
        viewMultiplication.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewMultiplicationClick();
            }
        });
        viewMinus = Utils.findRequiredView(source, R.id.calc_view_minus, "method 'viewMinusClick'");
        viewMinus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewMinusClick();
            }
        });
        viewPlus = Utils.findRequiredView(source, R.id.calc_view_plus, "method 'viewPlusClick'");
        viewPlus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewPlusClick();
            }
        });
        // The lookup description names the handler exactly as the activity declares it,
        // viewEqulaClick.
        viewEqual = Utils.findRequiredView(source, R.id.calc_view_equal, "method 'viewEqulaClick'");
        viewEqual.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewEqulaClick();
            }
        });
        viewSetZero = Utils.findRequiredView(source, R.id.calc_view_set_zero, "method 'viewSetZeroClick'");
        viewSetZero.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewSetZeroClick();
            }
        });
        viewPercent = Utils.findRequiredView(source, R.id.calc_view_percent, "method 'viewPercentClick'");
        viewPercent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewPercentClick();
            }
        });
        // This is the last binding, so if any earlier id is missing the constructor throws before
        // the rollback key gets a listener.
        viewRollback = Utils.findRequiredView(source, R.id.calc_view_rollback, "method 'viewRollbackClick'");
        viewRollback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewRollbackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes the target into a local and clears the field before anything else, so a second
        // unbind fails at the null check instead of clearing fields again.
        CalcActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields, so the activity no longer keeps these views alive once
        // unbound.
        target.tvResult = null;
        target.tvShowInput = null;
        target.imgGuide = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from a
        // view that may outlive it.
        viewGuideImg.setOnClickListener(null);
        viewGuideImg = null;
        viewDot.setOnClickListener(null);
        viewDot = null;
        view00.setOnClickListener(null);
        view00 = null;
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        viewDivision.setOnClickListener(null);
        viewDivision = null;
        viewMultiplication.setOnClickListener(null);
        viewMultiplication = null;
        viewMinus.setOnClickListener(null);
        viewMinus = null;
        viewPlus.setOnClickListener(null);
        viewPlus = null;
        viewEqual.setOnClickListener(null);
        viewEqual = null;
        viewSetZero.setOnClickListener(null);
        viewSetZero = null;
        viewPercent.setOnClickListener(null);
        viewPercent = null;
        viewRollback.setOnClickListener(null);
        viewRollback = null;

        // The base binding is released last, after every field this class owns has been cleared.
        super.unbind();
    }

    /**
     * Each field points to a view that has a click listener. It is set in the constructor and
     * cleared in unbind.
     */
    private View viewGuideImg;
    private View viewDot;
    private View view00;
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View viewDivision;
    private View viewMultiplication;
    private View viewMinus;
    private View viewPlus;
    private View viewEqual;
    private View viewSetZero;
    private View viewPercent;
    private View viewRollback;
}
