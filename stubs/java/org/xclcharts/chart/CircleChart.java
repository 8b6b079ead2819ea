// Stand-in for XCL-Charts' CircleChart.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.LabelBrokenLine;

import java.util.List;

/**
 * A ring chart: a background disc, the slices as sectors of radius ORadius x the chart radius,
 * an inner disc of IRadius x that radius over them (leaving a ring), and the slice labels.
 * Angles start at the initial angle (degrees, clockwise from 3 o'clock); 100% is a full turn.
 */
public class CircleChart {
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Paint for a data-info line; the callers set none, so nothing is drawn with it. */
	private final Paint dataInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final LabelBrokenLine labelBrokenLine = new LabelBrokenLine();
	private float width;
	private float height;
	private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
	private boolean syncLabelColor;
	private boolean syncLabelPointColor;
	private List<PieData> dataSource;
	private float initialAngle;
	private float oRadius = 0.9f;
	private float iRadius = 0.8f;

	public CircleChart() {
		labelPaint.setTextSize(24f);
		labelPaint.setColor(0xFF333333);
		bgCirclePaint.setColor(0xFFEEEEEE);
		fillCirclePaint.setColor(0xFFFFFFFF);
		dataInfoPaint.setTextSize(20f);
	}

	public void setChartRange(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setLabelStyle(XEnum.SliceLabelStyle style) {
		labelStyle = style;
	}

	public LabelBrokenLine getLabelBrokenLine() {
		return labelBrokenLine;
	}

	/** The label lines take the colour of their slice. */
	public void syncLabelColor() {
		syncLabelColor = true;
	}

	/** The label line dots take the colour of their slice. */
	public void syncLabelPointColor() {
		syncLabelPointColor = true;
	}

	public void setDataSource(List<PieData> dataSource) {
		this.dataSource = dataSource;
	}

	public void setInitialAngle(float angle) {
		initialAngle = angle;
	}

	public void setORadius(float ratio) {
		oRadius = ratio;
	}

	public void setIRadius(float ratio) {
		iRadius = ratio;
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public Paint getBgCirclePaint() {
		return bgCirclePaint;
	}

	public Paint getFillCirclePaint() {
		return fillCirclePaint;
	}

	public Paint getDataInfoPaint() {
		return dataInfoPaint;
	}

	public void render(Canvas canvas) {
		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		float ring = radius * oRadius;
		canvas.drawCircle(cx, cy, radius, bgCirclePaint);
		if (dataSource == null) {
			return;
		}
		RectF oval = new RectF(cx - ring, cy - ring, cx + ring, cy + ring);
		float angle = initialAngle;
		for (PieData slice : dataSource) {
			float sweep = (float) (slice.percentage * 3.6);
			slicePaint.setColor(slice.sliceColor);
			canvas.drawArc(oval, angle, sweep, true, slicePaint);
			angle += sweep;
		}
		canvas.drawCircle(cx, cy, ring * iRadius, fillCirclePaint);
		angle = initialAngle;
		for (PieData slice : dataSource) {
			float sweep = (float) (slice.percentage * 3.6);
			if (labelStyle == XEnum.SliceLabelStyle.BROKENLINE) {
				drawBrokenLineLabel(canvas, slice, cx, cy, ring, radius, Math.toRadians(angle + sweep / 2));
			} else {
				labelPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(slice.label, cx, cy - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
			}
			angle += sweep;
		}
	}

	/**
	 * From the ring's edge out to half-way to the chart's edge, then sideways to that edge. A square
	 * view leaves no room past the line's end, so the label is drawn in the inner disc, sized to fit
	 * it, in the slice's colour when label colours are synced.
	 */
	private void drawBrokenLineLabel(Canvas canvas, PieData slice, float cx, float cy, float ring, float radius, double mid) {
		float cos = (float) Math.cos(mid);
		float sin = (float) Math.sin(mid);
		float elbow = (ring + radius) / 2f;
		float x0 = cx + ring * cos, y0 = cy + ring * sin;
		float x1 = cx + elbow * cos, y1 = cy + elbow * sin;
		float x2 = x1 + (cos >= 0 ? 1 : -1) * (radius - elbow);
		Paint linePaint = labelBrokenLine.getLinePaint();
		Paint pointPaint = labelBrokenLine.getPointPaint();
		if (syncLabelColor) linePaint.setColor(slice.sliceColor);
		if (syncLabelPointColor) pointPaint.setColor(slice.sliceColor);
		canvas.drawLine(x0, y0, x1, y1, linePaint);
		canvas.drawLine(x1, y1, x2, y1, linePaint);
		if (labelBrokenLine.getLinePointStyle() == XEnum.LabelLinePoint.END) {
			float dot = linePaint.getStrokeWidth() * 2;
			canvas.drawCircle(x2 - (cos >= 0 ? dot : -dot), y1, dot, pointPaint);
		}
		Paint text = new Paint(labelPaint);
		if (syncLabelColor) text.setColor(slice.sliceColor);
		float room = ring * iRadius * 1.6f;
		if (text.measureText(slice.label) > room) {
			text.setTextSize(text.getTextSize() * room / text.measureText(slice.label));
		}
		text.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(slice.label, cx, cy - (text.ascent() + text.descent()) / 2, text);
	}
}
