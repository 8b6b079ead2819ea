// Stand-in for XCL-Charts' obfuscated label-line point enum (org.a.d.n).
package org.a.d;

/** Where a label line gets a dot: nowhere or at its end. */
public enum n {
	NONE, END
}
