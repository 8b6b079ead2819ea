// Stand-in for Fresco's BinaryResource interface.
package com.facebook.binaryresource;

import java.io.IOException;
import java.io.InputStream;

/** A sequence of bytes that can be opened, sized and read. */
public interface BinaryResource {
	InputStream openStream() throws IOException;

	long size();

	byte[] read() throws IOException;
}
