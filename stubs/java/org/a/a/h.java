// Stand-in for XCL-Charts' obfuscated PieData (org.a.a.h).
package org.a.a;

/** One slice: its label, its share in percent and its colour. */
public class h {
	final String label;
	final double percentage;
	final int sliceColor;

	public h(String label, double percentage, int sliceColor) {
		this.label = label;
		this.percentage = percentage;
		this.sliceColor = sliceColor;
	}
}
