/*
 * Animates random rectangular pieces of a source bitmap that pop up over it with a blurred shadow.
 * A worker thread wakes every 30 ms and posts an invalidate. On every tenth running tick it cuts a
 * new random block, as does any call to shakeAndShake. The two concurrent queues are shared
 * between that thread, shakeAndShake's caller and onDraw. Blocks are dropped oldest-first once 30
 * are live, and the dropped block's bitmap is recycled only on the next add. Each RectBit grows
 * from its center over its first draws before showing at full size. setOriBitmap has to come
 * before startView or shakeAndShake.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 文件：RandomBlockView.java
 * 类：RandomBlockView
 * 类描述：自定义随机块View
 */
public class RandomBlockView extends View {

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 定义小块的参数
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// 定义允许的块的最大数量
	private static final int BLOCK_RECT_MAX_COUNT = 30;

	// 允许的块的最大尺寸
	private static final int BLOCK_RECT_MAX_SIZE = 140;

	// 允许的块的最小尺寸
	private static final int BLOCK_RECT_MIN_SIZE = 30;

	// 定义需要使用的小块列表
	private ConcurrentLinkedQueue<RectBit> blockRectList = new ConcurrentLinkedQueue<RectBit>();

	// 定义使用后需要销毁的小块列表
	private ConcurrentLinkedQueue<RectBit> releaseRectList = new ConcurrentLinkedQueue<RectBit>();

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 定义大图
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++

	// 定义大图
	private Bitmap oriBitmap;

	// 定义大图的宽和高
	private int oriBitmapWidth;

	/**
	 * Cached from the bitmap so the worker thread does not query it for every block.
	 */
	private int oriBitmapHeight;

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 定义运行状态等
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++

	// 定义运行状态
	private String status = "running";

	// 定义运行的线程
	private volatile Thread runningThread;

	// 定义阴影效果
	private Paint shadowPaint;

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 定义构造方法
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++

	public RandomBlockView(Context context) {
		super(context);

		initSelf();
	}

	public RandomBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initSelf();
	}

	/**
	 * The shadow paint blurs with a 10-pixel radius. The 10-pixel padding onDraw adds around each
	 * shadow matches that radius.
	 */
	private void initSelf() {
		shadowPaint = new Paint();
		BlurMaskFilter bf = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
		shadowPaint.setAlpha(50);
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setMaskFilter(bf);
	}

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 方法
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++

	// 设置大图Bitmap
	public void setOriBitmap(Bitmap bitmap) {
		this.oriBitmap = bitmap;

		// The bitmap must be non-null. Block placement also assumes it is at least 30 pixels in
		// each direction, since left and top are pulled back to size minus 30.
		this.oriBitmapWidth = oriBitmap.getWidth();
		this.oriBitmapHeight = oriBitmap.getHeight();
	}

	public void pause() {
		// The worker thread keeps sleeping but skips all work until startView sets the status back
		// to running. Its tick counter also stops, so it resumes where it left off.
		this.status = "pause";
	}

	// 开始view动画
	public void startView() {
		// 修改状态
		this.status = "running";

		// 首先判断线程是否已经已经启动过了
		if (runningThread == null) {
			// The thread is created once while the view is attached, and its loop ends when the
			// view is detached. Later calls only set the status back to running.
			runningThread = new Thread() {
				@Override
				public void run() {
					int curIndex = 0;
					// The loop runs while this instance is still the current thread. Nulling or
					// replacing the volatile field ends the loop after the current tick.
					while (runningThread == this) {
						try {
							sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// With 30 ms sleeps and a block every 10 running ticks, a new block
						// appears about every 300 ms, while redraws continue every tick.
						if (status.equals("running")) {
							// 启动计数
							if (curIndex >= 10) {
								// 块数恢复
								curIndex = 0;

								// 首先，将需要删除的小块给删除了
								if (releaseRectList.size() > 0) {
									// These are blocks evicted on an earlier add, so a bitmap is
									// recycled one add after it leaves the visible queue.
									for (RectBit rectBit : releaseRectList) {
										if (rectBit.bitmap != null) {
											rectBit.bitmap.recycle();
										}
									}
									releaseRectList.clear();
								}

								// 第二，判断实际块数是不是大于了允许的最大块数，如果是，则销毁掉一个块
								if (blockRectList.size() >= BLOCK_RECT_MAX_COUNT) {
									// FIFO eviction: poll takes the oldest block, and the queue
									// never holds more than 30.
									releaseRectList.add(blockRectList.poll());
								}

								// 第三，随机添加一个块上去
								RectBit rectBit = new RectBit();
								// 随机生成左上角坐标
								int left = (int) (Math.random() * oriBitmapWidth);
								// Left and top fall anywhere in the bitmap. Width and height fall
								// between 30 and 170, because random times 140 plus 30 is added.
								int top = (int) (Math.random() * oriBitmapHeight);
								// 随机生成块尺寸（ 需要注意，最小（x,y）值要大于最小尺寸）
								int right = (int) (left + (Math.random()
										* BLOCK_RECT_MAX_SIZE + BLOCK_RECT_MIN_SIZE));
								int bottom = (int) (top + (Math.random()
										* BLOCK_RECT_MAX_SIZE + BLOCK_RECT_MIN_SIZE));
								// 如果从随机开始点，加上最小尺寸已经越界，则说明这个随机点不合适
								if (left + BLOCK_RECT_MIN_SIZE > oriBitmapWidth) {
									left = oriBitmapWidth
											- BLOCK_RECT_MIN_SIZE;
								}
								if (top + BLOCK_RECT_MIN_SIZE > oriBitmapHeight) {
									top = oriBitmapHeight
											- BLOCK_RECT_MIN_SIZE;
								}

								// Clamping example for width 200: a left of 190 with a size of 50
								// gives right 240. Left is pulled back to 170 and right is cut to
								// 200, leaving a block 30 wide.
								if (right > oriBitmapWidth) {
									right = oriBitmapWidth;
								}
								if (bottom > oriBitmapHeight) {
									bottom = oriBitmapHeight;
								}

								rectBit.rect = new Rect(left, top, right, bottom);

								// 需要进行重新的计算
								int newBitWidth = right - left;
								int newBitHeight = bottom - top;

								System.out.println(newBitWidth);
								System.out.println(newBitHeight);

								// 加入bitmap
								int[] pixels = new int[newBitWidth
										* newBitHeight];
								// Copies just the block's pixels, using its own width as the
								// stride, into an independent ARGB_8888 bitmap. That copy is what
								// is later recycled.
								oriBitmap.getPixels(pixels, 0, newBitWidth,
										left, top, newBitWidth, newBitHeight);
								rectBit.bitmap = Bitmap.createBitmap(pixels, 0,
										newBitWidth, newBitWidth, newBitHeight,
										Bitmap.Config.ARGB_8888);

								// 初始化增加的参数
								rectBit.initIncrease();

								// 最后加入list中
								blockRectList.add(rectBit);
							}

							// 执行invalidate操作
							handler.sendEmptyMessage(0);

							// 计数累加
							curIndex++;
						}
					}
				}
			};
			// Started only once per runningThread value. After a detach clears the field, the next
			// startView builds a new thread.
			runningThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the field makes the worker's identity check fail, so the loop exits and the
		// thread ends.
		runningThread = null;
	}

	/**
	 * Does one block step right away on the caller's thread, independent of the tick counter. It
	 * goes through the same eviction and release steps as the worker, on the same queues.
	 */
	public void shakeAndShake() {
		// 第一，将需要删除的小块给删除了
		if (releaseRectList.size() > 0) {
			for (RectBit rectBit : releaseRectList) {
				if (rectBit.bitmap != null) {
					rectBit.bitmap.recycle();
				}
			}
			releaseRectList.clear();
		}

		// 第二，判断实际块数是不是大于了允许的最大块数，如果是，则销毁掉一个块
		if (blockRectList.size() >= BLOCK_RECT_MAX_COUNT) {
			releaseRectList.add(blockRectList.poll());
		}

		// 第三，随机添加一个块上去
		RectBit rectBit = new RectBit();
		// 随机生成左上角坐标
		int left = (int) (Math.random() * oriBitmapWidth);
		int top = (int) (Math.random() * oriBitmapHeight);
		// 随机生成块尺寸（ 需要注意，最小（x,y）值要大于最小尺寸）
		int right = (int) (left + (Math.random() * BLOCK_RECT_MAX_SIZE + BLOCK_RECT_MIN_SIZE));
		int bottom = (int) (top + (Math.random() * BLOCK_RECT_MAX_SIZE + BLOCK_RECT_MIN_SIZE));
		// 如果从随机开始点，加上最小尺寸已经越界，则说明这个随机点不合适
		if (left + BLOCK_RECT_MIN_SIZE > oriBitmapWidth) {
			left = oriBitmapWidth - BLOCK_RECT_MIN_SIZE;
		}
		if (top + BLOCK_RECT_MIN_SIZE > oriBitmapHeight) {
			top = oriBitmapHeight - BLOCK_RECT_MIN_SIZE;
		}

		if (right > oriBitmapWidth) {
			right = oriBitmapWidth;
		}
		if (bottom > oriBitmapHeight) {
			bottom = oriBitmapHeight;
		}

		rectBit.rect = new Rect(left, top, right, bottom);

		// 需要进行重新的计算
		int newBitWidth = right - left;
		int newBitHeight = bottom - top;

		System.out.println(newBitWidth);
		System.out.println(newBitHeight);

		// 加入bitmap
		int[] pixels = new int[newBitWidth * newBitHeight];
		oriBitmap.getPixels(pixels, 0, newBitWidth, left, top, newBitWidth,
				newBitHeight);
		rectBit.bitmap = Bitmap.createBitmap(
				pixels,
				0,
				newBitWidth,
				newBitWidth,
				newBitHeight,
				Bitmap.Config.ARGB_8888);

		// 初始化增加的参数
		rectBit.initIncrease();

		// 最后加入list中
		blockRectList.add(rectBit);

		// 执行invalidate操作
		handler.sendEmptyMessage(0);
	}

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== view绘制
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Iterating the concurrent queue is weakly consistent, so blocks added or polled by the
		// worker during a draw do not throw.
		for (RectBit rectBit : this.blockRectList) {
			if (rectBit.bitmap != null) {
				// getCurRect advances the block's growth on each call, so the grow animation moves
				// one step per draw and not per unit of time.
				Rect curRect = rectBit.getCurRect();

				// extractAlpha builds the block's alpha mask blurred by the shadow paint. It is
				// drawn 10 pixels larger on each side so the blur is not cut off, and under the
				// block itself.
				canvas.drawBitmap(
						rectBit.bitmap.extractAlpha(shadowPaint, null),
						null,
						new Rect(
								curRect.left - 10,
								curRect.top - 10,
								curRect.right + 10,
								curRect.bottom + 10),
						shadowPaint);

				canvas.drawBitmap(
						rectBit.bitmap,
						null,
						curRect,
						null);
			}
		}
	}

	/**
	 * Lets the worker thread and shakeAndShake request redraws, which the handler runs as
	 * invalidate on the thread that created the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			invalidate();
		}

	};

	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	// ==== 定义块类
	// ====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++====+++
	public class RectBit {
		// 定义Rect
		private Rect rect;

		// 定义Bitmap
		private Bitmap bitmap;

		// 当前展示的索引
		private int curIndex = 0;

		// 定义横向，纵向增长小格子的数量
		private int rectHorizontalIncrease;
		private int rectVerticalIncrease;

		// 定义中心点位置
		private int centerX;
		private int centerY;

		// 定义最大数量
		private static final int MAX_INCREASE_INDEX = 3;

		// 初始化增长参数
		public void initIncrease() {
			// Each growth step is one sixth of the size, so at index 2 the drawn rect is two
			// thirds of the final width and height, centered on the final rect.
			rectHorizontalIncrease = (rect.right - rect.left)
					/ (MAX_INCREASE_INDEX * 2);
			rectVerticalIncrease = (rect.bottom - rect.top)
					/ (MAX_INCREASE_INDEX * 2);
			centerX = rect.left + (rect.right - rect.left) / 2;
			centerY = rect.top + (rect.bottom - rect.top) / 2;
		}

		// 获取展示的rect
		public Rect getCurRect() {
			// Example for a 120x60 block: the steps are 20 and 10, so the draws give 0x0, 40x20
			// and 80x40 around the center, then the full 120x60 from then on.
			if (curIndex < MAX_INCREASE_INDEX) {
				Rect curRect = new Rect();
				int curHorizontalIncrease = curIndex * rectHorizontalIncrease;
				int curVerticalIncrease = curIndex * rectVerticalIncrease;
				curRect.left = centerX - curHorizontalIncrease;
				curRect.right = centerX + curHorizontalIncrease;
				curRect.top = centerY - curVerticalIncrease;
				curRect.bottom = centerY + curVerticalIncrease;
				curIndex++;
				return curRect;
			}
			return rect;
		}
	}
}
