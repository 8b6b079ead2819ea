// Stand-in for the SlidingMenu library's container view (com.jeremyfeinstein.slidingmenu.lib).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a content view above a menu view. Opening slides the content aside (by the menu width,
 * i.e. the view width less the behind offset) and shows the menu; the canvas transformers are
 * applied while each view is drawn. Mode LEFT puts the menu on the left, RIGHT on the right.
 */
public class SlidingMenu extends ViewGroup {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View menu;
	private View content;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float behindScrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;
	private CanvasTransformer behindTransformer;
	private CanvasTransformer aboveTransformer;
	private OnOpenListener openListener;
	private OnClosedListener closedListener;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int touchMargin;
	private float percentOpen;
	private float startPercent;
	private float downX, downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
	}

	/** Sets the view shown above the menu. */
	public void setContent(View view) {
		if (content != null) removeView(content);
		content = view;
		addView(view);
		applyPercent();
	}

	/** Sets the menu (behind) view. */
	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		addView(view, 0);
		applyPercent();
	}

	public void setMode(int mode) {
		this.mode = mode;
		applyPercent();
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		applyPercent();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		behindTransformer = transformer;
		invalidate();
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		aboveTransformer = transformer;
		invalidate();
	}

	/** Called when the menu has been opened (in mode RIGHT it is the secondary, right-hand menu). */
	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		// There is only one menu here, so this listener fires on any opening, while the library
		// calls it only when the secondary menu opens.
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return percentOpen == 1f;
	}

	/**
	 * Opens the one menu at once, whatever the mode, while the library slides it open in an
	 * animation and keeps a separate secondary menu for the right side.
	 */
	public void showSecondaryMenu() {
		setOpen(true);
	}

	private void setOpen(boolean open) {
		boolean wasOpen = isMenuShowing();
		percentOpen = open ? 1f : 0f;
		applyPercent();
		if (open && !wasOpen && openListener != null) {
			openListener.onOpen();
		} else if (!open && wasOpen && closedListener != null) {
			closedListener.onClosed();
		}
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	/** Moves the content and the menu for the current open fraction. */
	private void applyPercent() {
		int sign = mode == RIGHT ? -1 : 1;
		int width = menuWidth();
		if (content != null) {
			content.setTranslationX(sign * percentOpen * width);
		}
		if (menu != null) {
			menu.setTranslationX(-sign * (1 - percentOpen) * width * behindScrollScale);
			menu.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
		if (menu != null) {
			menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		if (menu != null) {
			int left = mode == RIGHT ? behindOffset : 0;
			menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
		}
		applyPercent();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == menu ? behindTransformer : child == content ? aboveTransformer : null;
		canvas.save();
		if (transformer != null) {
			transformer.transformCanvas(canvas, percentOpen);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == menu && fadeEnabled && percentOpen > 0) {
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - percentOpen)));
			float left = child.getLeft() + child.getTranslationX();
			canvas.drawRect(left, 0, left + child.getWidth(), getHeight(), fadePaint);
		}
		canvas.restore();
		return result;
	}

	/** Whether x lies on the part of the content left visible beside the open menu. */
	private boolean isOnVisibleContent(float x) {
		return mode == RIGHT ? x < behindOffset : x > menuWidth();
	}

	private boolean canStartDrag(float x) {
		if (isMenuShowing()) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			return mode == RIGHT ? x > getWidth() - touchMargin : x < touchMargin;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startPercent = percentOpen;
			dragging = false;
			// While open, a touch on the uncovered content belongs to the menu (it closes it).
			return isMenuShowing() && isOnVisibleContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && canStartDrag(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canStartDrag(downX) && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging && menuWidth() > 0) {
				float delta = (ev.getX() - downX) / menuWidth();
				percentOpen = Math.max(0f, Math.min(1f, startPercent + (mode == RIGHT ? -delta : delta)));
				applyPercent();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Snap: the listeners see the state before the drag began.
				boolean open = percentOpen > 0.5f;
				percentOpen = startPercent;
				setOpen(open);
			} else if (isMenuShowing() && isOnVisibleContent(ev.getX())) {
				setOpen(false);
			}
			return true;
		default:
			return true;
		}
	}
}
