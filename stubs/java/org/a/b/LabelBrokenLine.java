// Stand-in for XCL-Charts' label broken line (returned by org.a.a.d.getLabelBrokenLine()).
package org.a.b;

import android.graphics.Paint;

import org.a.d.n;

/** The line from a slice to its outside label, and the dot style at its end. */
public class LabelBrokenLine {
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private n linePointStyle = n.NONE;

	public LabelBrokenLine() {
		linePaint.setStrokeWidth(2f);
		linePaint.setColor(0xFF999999);
		pointPaint.setColor(0xFF999999);
	}

	public void setLinePointStyle(n style) {
		linePointStyle = style;
	}

	public n getLinePointStyle() {
		return linePointStyle;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public Paint getPointPaint() {
		return pointPaint;
	}
}
