/*
 * Empty listener type with no methods, so a holder can invoke nothing on it.
 */
package org.daldaro.app.videospider.extension;

public interface BitmapChangeListener {
}
