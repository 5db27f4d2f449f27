// Replacement for android-wheel's WheelView (not served here): a vertical wheel that shows its
// adapter's items around the current one, centred and marked by two lines. A drag or fling turns it
// item by item, telling the changing listeners of each new current item, and it settles on the
// nearest item; the scrolling listeners hear when that starts and ends. While the app sets the
// public isActive false, the wheel ignores touches.
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
	public boolean isActive = true;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	/** How far the items are moved down from their place, in pixels (under half an item). */
	private int scrollingOffset;
	private boolean scrolling;
	private int firstItem;
	private final LinearLayout itemsLayout;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final GestureDetector gestures;
	private final Scroller scroller;
	private int lastScrollY;
	private final Paint linePaint = new Paint();

	private final Runnable animation = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				scrollBy(y - lastScrollY);
				lastScrollY = y;
				postOnAnimation(this);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		linePaint.setColor(Color.GRAY);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(animation);
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				scrollBy((int) -distanceY);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				postOnAnimation(animation);
				return true;
			}
		});
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/**
	 * Registers no data-set observer on the adapter, unlike android-wheel, which redraws when the
	 * adapter reports a change; here the items are rebuilt only on the next measure or draw.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemsLayout.removeAllViews();
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Always jumps at once and ignores an out-of-range index, unlike android-wheel, which can
	 * animate to the item and, on a cyclic wheel, wraps such an index around.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !isActive || viewAdapter == null) {
			return false;
		}
		if (!gestures.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Moves the items by delta pixels, turning the current item at each half item passed. */
	private void scrollBy(int delta) {
		int height = itemHeight();
		if (height == 0) {
			return;
		}
		scrollingOffset += delta;
		int index = currentItem;
		while (scrollingOffset > height / 2 && index > 0) {
			index--;
			scrollingOffset -= height;
		}
		while (scrollingOffset < -height / 2 && index < viewAdapter.getItemsCount() - 1) {
			index++;
			scrollingOffset += height;
		}
		int offset = scrollingOffset;
		if (index == 0 && offset > 0 || index == viewAdapter.getItemsCount() - 1 && offset < 0) {
			offset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(index);
		scrollingOffset = offset;
		invalidate();
	}

	/** Settles the items on the current one, then ends the scrolling. */
	private void justify() {
		if (scrollingOffset != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
			postOnAnimation(animation);
		} else if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/** Fills itemsLayout with the items around the current one and lays it out. */
	private void buildItems(int widthSpec) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		firstItem = Math.max(0, currentItem - visibleItems / 2 - 1);
		int last = Math.min(count - 1, currentItem + visibleItems / 2 + 1);
		for (int i = firstItem; i <= last; i++) {
			View old = itemsLayout.getChildAt(i - firstItem);
			View item = viewAdapter.getItem(i, old, itemsLayout);
			if (item != old) {
				if (old != null) {
					itemsLayout.removeView(old);
				}
				itemsLayout.addView(item, i - firstItem);
			}
		}
		while (itemsLayout.getChildCount() > Math.max(0, last - firstItem + 1)) {
			itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
		}
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	private int itemHeight() {
		int height = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
		return height > 0 ? height : getHeight() / Math.max(1, visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems(widthMeasureSpec);
		setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	/**
	 * Marks the current item with two gray lines, unlike android-wheel, which paints a centre
	 * drawable and shaded top and bottom edges.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
		int height = itemHeight();
		int top = (getHeight() - height) / 2;
		canvas.save();
		canvas.translate(0, top - (currentItem - firstItem) * height + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + height, getWidth(), top + height, linePaint);
	}
}
