/*
 * Exposes a File as a BinaryResource: stream, length and full-content reads go straight to the
 * wrapped file on each call, so results follow the file as it is at that moment. Two resources are
 * equal when their File objects are equal.
 */
package com.facebook.binaryresource;

import com.facebook.common.internal.Files;
import com.facebook.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A binary resource that uses a {@link File} as its data.
 */
public class FileBinaryResource implements BinaryResource {

  /**
   * Never null, because the constructor rejects null and createOrNull returns null instead of
   * building an instance.
   */
  private final File file;

  private FileBinaryResource(File file) {
    this.file = Preconditions.checkNotNull(file);
  }

  /**
   * Returns the File used by this resource.
   */
  public File getFile() {
    return file;
  }

  @Override
  public InputStream openStream() throws FileNotFoundException {
    // Opens a new stream on every call; the caller owns it and must close it.
    return new FileInputStream(file);
  }

  @Override
  public long size() {
    // Read from disk on each call; File.length gives 0 for a missing file.
    return file.length();
  }

  @Override
  public byte[] read() throws IOException {
    return Files.toByteArray(file);
  }

  @Override
  public boolean equals(Object o) {
    if ((o == null) || !(o instanceof FileBinaryResource)) {
      return false;
    }
    FileBinaryResource that = (FileBinaryResource) o;

    // Equality and hashCode both defer to File, which compares path names, not file contents.
    return file.equals(that.file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }

  /** Creates a file binary resource out of a file, or null if the file is null. */
  public static FileBinaryResource createOrNull(File file) {
    return (file != null)
        ? new FileBinaryResource(file)
        : null;
  }
}
