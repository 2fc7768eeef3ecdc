/*
 * Stand-in for the android-wheel library's AbstractWheelTextAdapter (kankan.wheel.widget.adapters)
 * in the app's modified form (current index and the selected/other text sizes given to the
 * constructor), which is not served.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Makes the wheel's item views from an item layout and the text of each item. */
public abstract class AbstractWheelTextAdapter {
    private final LayoutInflater inflater;
    private final int itemResourceId;
    private int itemTextResourceId;
    private int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    private final List<TextView> textViews = new ArrayList<>();

    /**
     * @param itemTextResource id of the TextView in the item layout; 0 = the layout is the TextView
     * @param maxsize text size (sp) of the current item, minsize of the others
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxsize, int minsize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxsize;
        this.minTextSize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextSize(i == currentIndex ? maxTextSize : minTextSize);
        }
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = itemTextResourceId == 0 ? (TextView) view : view.findViewById(itemTextResourceId);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        return view;
    }

    /** The text views of the items made so far, in item order. */
    public List<TextView> getTextViews() {
        return textViews;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }
}
