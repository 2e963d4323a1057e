package com.jalnorex.khmerplaymusic.player;

/**
 * Audio focus and headset states are plain ints. The volumes are player gains, with ducking at
 * 0.2.
 */
public final class MediaPlayerHolderKt {
  private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
  private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
  private static final int AUDIO_FOCUSED = 2;
  private static final int HEADSET_CONNECTED = 1;
  private static final int HEADSET_DISCONNECTED = 0;
  private static final float VOLUME_DUCK = 0.2f;
  private static final float VOLUME_NORMAL = 1.0f;
}
