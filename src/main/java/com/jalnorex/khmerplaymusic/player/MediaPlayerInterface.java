package com.jalnorex.khmerplaymusic.player;

/**
 * Player-to-UI callbacks. Implementers receive each event as it happens.
 */
public interface MediaPlayerInterface {

  public void onStateChanged();

  public void onPlaybackCompleted();

  public void onPositionChanged(int newPosition, int totalDuration);

  public void onQueueCleared();

  /**
   * True when the queue started, false when it ended.
   */
  public void onQueueStartedOrEnded(boolean isQueueStarted);

  public void onQueueEnabled();

  public void onUpdateRepeatStatus();

  public void onClose();
}
