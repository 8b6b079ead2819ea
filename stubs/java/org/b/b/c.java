// Stand-in for xUtils3's obfuscated Callback.Cancelable (org.b.b.c).
package org.b.b;

/** A running request (the handle HttpUtil returns). */
public interface c {
}
