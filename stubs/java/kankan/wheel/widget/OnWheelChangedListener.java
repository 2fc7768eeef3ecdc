/*
 * Stand-in for the android-wheel library's OnWheelChangedListener (kankan.wheel.widget), which is
 * not served.
 */
package kankan.wheel.widget;

/** Told when the item in the wheel's middle changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
