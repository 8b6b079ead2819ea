// Stand-in for XCL-Charts' PieData.
package org.xclcharts.chart;

/** One slice: its label, its share in percent and its colour. */
public class PieData {
	final String label;
	final double percentage;
	final int sliceColor;

	public PieData(String label, double percentage, int sliceColor) {
		this.label = label;
		this.percentage = percentage;
		this.sliceColor = sliceColor;
	}
}
