// Replacement for android-wheel's WheelViewAdapter (not served here): the items a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	/** The view of item index, reusing convertView when given; null when index is out of range. */
	View getItem(int index, View convertView, ViewGroup parent);
}
