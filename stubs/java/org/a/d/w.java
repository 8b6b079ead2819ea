// Stand-in for XCL-Charts' obfuscated slice-label style enum (org.a.d.w).
package org.a.d;

/** INSIDE: the label in the chart's centre; BROKENLINE: outside, at the end of a broken line. */
public enum w {
	INSIDE, BROKENLINE
}
