/*
 * Stand-in for the android-wheel library's WheelView (kankan.wheel.widget), which is not served:
 * a vertical list of the adapter's items that scrolls and flings, then snaps to the item in the
 * middle band and tells its listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ScrollView {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DELAY = 60;

    private final LinearLayout itemsLayout;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean touching;
    private boolean scrolling;
    private boolean positioning;

    /** Once the wheel is still: snaps to the current item, or reports the end of the scroll. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            int target = currentItem * itemHeight;
            if (getScrollY() != target) {
                smoothScrollTo(0, target);
            } else if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Every row is a fixed 40dp here, whereas the library's wheel takes its item height from
        // the laid-out item views.
        itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFE5E5E5);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // room above the first and below the last item, so each can reach the middle band
        int pad = itemHeight * (VISIBLE_ITEMS / 2);
        itemsLayout.setPadding(0, pad, 0, pad);
        addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            // Each item view is made once, all of them up front, and none is reused, whereas the
            // library's wheel makes only the visible items and recycles them as it scrolls.
            itemsLayout.addView(adapter.getItem(i, null, itemsLayout),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        select(Math.max(0, Math.min(index, adapter.getItemsCount() - 1)));
        positioning = true;
        scrollTo(0, currentItem * itemHeight);
        positioning = false;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void select(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        positioning = true;
        super.onLayout(changed, l, t, r, b);
        if (!scrolling) {
            scrollTo(0, currentItem * itemHeight);
        }
        positioning = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (!touching) {
            removeCallbacks(settle);
            postDelayed(settle, SETTLE_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (positioning || adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        select(Math.max(0, Math.min(adapter.getItemsCount() - 1, Math.round((float) t / itemHeight))));
        removeCallbacks(settle);
        postDelayed(settle, SETTLE_DELAY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only two grey lines mark the middle band here, where the library's wheel draws a centre
        // drawable and shadows at the top and bottom.
        super.dispatchDraw(canvas);
        int top = getScrollY() + itemHeight * (VISIBLE_ITEMS / 2);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
