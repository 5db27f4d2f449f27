// Replacement for android-wheel's OnWheelChangedListener (not served here): told when the current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
