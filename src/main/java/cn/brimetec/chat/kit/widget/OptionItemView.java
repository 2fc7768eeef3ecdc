/*
 * Builds a settings row in code from two styled attributes. The constructor reads both strings,
 * then adds one TextView per string through the shared text helper; the description view is added
 * only when its attribute is set.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wjsm.chat.R;

/**
 * A settings row: the title (XML attribute profile_title) on the left and an optional description
 * (profile_desc) on the right.
 */
public class OptionItemView extends LinearLayout {

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to pixels by hand: at xhdpi, density 2.0, the 16 dp padding becomes 32 px
        // and the 50 dp minimum height 100 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(Math.round(50 * density));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.profile_OptionItemView);
        String title = typedArray.getString(R.styleable.profile_OptionItemView_profile_title);
        String desc = typedArray.getString(R.styleable.profile_OptionItemView_profile_desc);
        // Both strings are read before recycling, since the array must not be used afterwards.
        typedArray.recycle();

        // Width 0 with weight 1 lets the title take whatever space the description leaves, which
        // pushes the description to the right edge; a missing title gives null, which TextView
        // shows as empty text.
        addView(text(title, R.color.app_color_text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (desc != null) {
            addView(text(desc, R.color.app_color_hint), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView text(String value, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(getContext(), color));
        return textView;
    }
}
