// Replacement for android-wheel's OnWheelScrollListener (not served here): told when a drag or fling starts and ends.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
