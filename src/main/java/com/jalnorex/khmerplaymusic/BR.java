/*
 * Holds data-binding ids; only _all exists, with id 0.
 */
package com.jalnorex.khmerplaymusic;

public class BR {
  public static final int _all = 0;
}
