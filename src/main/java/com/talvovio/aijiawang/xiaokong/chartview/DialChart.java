/*
 * A view that draws a gauge and works out all its sizes from the view's current size on every
 * onDraw: a grey half ring, a coloured arc over the current fraction, a needle at the matching
 * angle and a percentage label. setCurrentStatus only stores the clamped value and does not call
 * invalidate, so the caller has to trigger the redraw.
 */
package com.talvovio.aijiawang.xiaokong.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dial gauge: a half-circle scale with a needle at the current value (0..1) and the value as a
 * percentage.
 */
public class DialChart extends View {

	private float currentStatus = 0f;
	private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();

	public DialChart(Context context) {
		super(context);
		chartRender();
	}

	public DialChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		chartRender();
	}

	public DialChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		chartRender();
	}

	/** Sets up the paints of the scale, the value arc, the needle and the label. */
	public void chartRender() {
		scalePaint.setStyle(Paint.Style.STROKE);
		scalePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		valuePaint.setStyle(Paint.Style.STROKE);
		valuePaint.setColor(Color.rgb(0xF2, 0x6D, 0x6D));
		needlePaint.setColor(Color.rgb(0x33, 0x33, 0x33));
		needlePaint.setStrokeWidth(4f);
		textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Value shown by the needle, from 0 (empty) to 1 (full); values outside are clamped. */
	public void setCurrentStatus(float status) {
		// 1.3 becomes 1 and -0.2 becomes 0.
		currentStatus = Math.max(0f, Math.min(1f, status));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float height = getHeight();
		// Only the upper half of the circle is drawn, so the radius must fit half the width and
		// the full height, scaled to 80%: a 400×150 view gives min(200, 150) × 0.8 = 120.
		float radius = Math.min(width / 2f, height) * 0.8f;
		float stroke = radius / 6f;
		float cx = width / 2f;
		// The centre sits at 85% of the height, leaving room below it for the needle hub.
		float cy = height * 0.85f;
		scalePaint.setStrokeWidth(stroke);
		valuePaint.setStrokeWidth(stroke);
		textPaint.setTextSize(radius / 4f);
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Canvas angles run clockwise from three o'clock, so a start of 180° with a sweep of 180°
		// draws the top half from left to right.
		canvas.drawArc(arcRect, 180f, 180f, false, scalePaint);
		canvas.drawArc(arcRect, 180f, 180f * currentStatus, false, valuePaint);
		// The angle follows the maths convention: status 0 gives π (needle pointing left), 0.5
		// gives π/2 (straight up) and 1 gives 0 (right); y is subtracted because the canvas y axis
		// points down.
		double angle = Math.PI * (1 - currentStatus);
		float needle = radius - stroke;
		canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)), cy - (float) (needle * Math.sin(angle)), needlePaint);
		canvas.drawCircle(cx, cy, stroke / 3f, needlePaint);
		canvas.drawText(Math.round(currentStatus * 100) + "%", cx, cy - radius / 3f, textPaint);
	}
}
