package cn.brimetec.chat.kit;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import cn.brimetec.chat.app.calc.CalcActivity;

import com.wjsm.chat.R;

/**
 * Base of the calculator and account screens, whose header can be recoloured.
 */
public abstract class BaseActivity extends WfcBaseActivity {

    @Override
    protected void afterViews() {
        // a screen without a back arrow (the calculator) has no header
        if (!showHomeMenuItem()) {
            findViewById(R.id.appbar).setVisibility(android.view.View.GONE);
        }
    }

    public void setHeaderTitleColor(int color) {
        ((TextView) findViewById(R.id.base_header_title)).setTextColor(color);
    }

    public void setNavigationIcon(int drawableRes) {
        toolbar.setNavigationIcon(drawableRes);
    }

    public void setToolbarBackground(int color) {
        toolbar.setBackground(new ColorDrawable(color));
    }

    public void setHaderLineVisibility(int visibility) {
        haderLine.setVisibility(visibility);
    }

    /**
     * Brings the calculator back to the front.
     */
    public void toCalcBack() {
        Intent intent = new Intent(this, CalcActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
