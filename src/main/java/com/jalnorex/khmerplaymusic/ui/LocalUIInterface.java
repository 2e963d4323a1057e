/*
 * Declares a single callback, onLovedSongsUpdate, whose implementer receives a boolean reload
 * flag.
 */
package com.jalnorex.khmerplaymusic.ui;

public interface LocalUIInterface {
  public void onLovedSongsUpdate(boolean reload);
}
