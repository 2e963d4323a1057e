package com.jalnorex.khmerplaymusic.player;

/**
 * Same values as the literals used in MusicNotificationManager. Keep them matching.
 */
public final class MusicNotificationManagerKt {
  private static final int REQUEST_CODE = 100;
  private static final String CHANNEL_ID = "CHANNEL_ID_GO";
}
