// Stand-in for XCL-Charts' XEnum (SliceLabelStyle, LabelLinePoint).
package org.xclcharts.renderer;

public class XEnum {
	/** INSIDE: the label in the chart's centre; BROKENLINE: outside, at the end of a broken line. */
	public enum SliceLabelStyle {
		INSIDE, BROKENLINE
	}

	/** Where a label line gets a dot: nowhere or at its end. */
	public enum LabelLinePoint {
		NONE, END
	}
}
