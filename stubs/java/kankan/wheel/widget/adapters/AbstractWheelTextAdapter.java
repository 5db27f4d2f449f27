// Replacement for android-wheel's AbstractWheelTextAdapter (not served here): items inflated from
// a layout, with getItemText shown in its text view (or in the item itself for NO_RESOURCE).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		View text = itemTextResourceId == NO_RESOURCE ? convertView : convertView.findViewById(itemTextResourceId);
		((TextView) text).setText(getItemText(index));
		return convertView;
	}

	protected abstract CharSequence getItemText(int index);
}
