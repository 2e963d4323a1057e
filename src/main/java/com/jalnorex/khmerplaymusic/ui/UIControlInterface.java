package com.jalnorex.khmerplaymusic.ui;

import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.models.FolderModel;

import java.util.List;

/**
 * Callbacks raised from UI pieces to their host. Each method is a separate event.
 */
public interface UIControlInterface {
  public void onAddToFilter(String path);

  public void onAddToQueue(AllMusicRM song);

  public void onAppearanceChanged(boolean restartUI, boolean restoreSettings);

  public void onCloseActivity();

  public void onDenyPermission();

  public void onFolderSelected(FolderModel folder);

  public void onHandleFocusPref();

  public void onHandleSetTime();

  public void onLovedSongsUpdate(boolean updateAdapter);

  public void onShuffleSongs(List<AllMusicRM> songs);

  /**
   * The wildcard accepts lists of any AllMusicRM subtype. Implementers can read songs but
   * cannot add to it.
   */
  public void onSongSelected(AllMusicRM song, List<? extends AllMusicRM> songs);

  public void onThemeChanged();
}
