// Stand-in for Fresco's obfuscated BinaryResource interface (com.facebook.a.a_2).
package com.facebook.a;

import java.io.IOException;
import java.io.InputStream;

/** A sequence of bytes that can be opened, sized and read. */
public interface a_2 {
	InputStream openStream() throws IOException;

	long size();

	byte[] read() throws IOException;
}
