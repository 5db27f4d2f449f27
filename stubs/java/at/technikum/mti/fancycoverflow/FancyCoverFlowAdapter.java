// Replacement for FancyCoverFlow's FancyCoverFlowAdapter (not served here): a BaseAdapter whose
// items are its getCoverFlowItem views, handed to the FancyCoverFlow as they are.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
