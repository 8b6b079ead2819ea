// Stand-in for XCL-Charts' LabelBrokenLine (returned by CircleChart.getLabelBrokenLine()).
package org.xclcharts.renderer.plot;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

/** The line from a slice to its outside label, and the dot style at its end. */
public class LabelBrokenLine {
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private XEnum.LabelLinePoint linePointStyle = XEnum.LabelLinePoint.NONE;

	public LabelBrokenLine() {
		linePaint.setStrokeWidth(2f);
		linePaint.setColor(0xFF999999);
		pointPaint.setColor(0xFF999999);
	}

	public void setLinePointStyle(XEnum.LabelLinePoint style) {
		linePointStyle = style;
	}

	public XEnum.LabelLinePoint getLinePointStyle() {
		return linePointStyle;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public Paint getPointPaint() {
		return pointPaint;
	}
}
