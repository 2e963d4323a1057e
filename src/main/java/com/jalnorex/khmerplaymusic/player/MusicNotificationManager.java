/*
 * Builds the media-style notification for PlayerService from the song the player currently holds.
 * createNotification reads the current song from the service's media player holder and, on Oreo
 * and later, makes sure the channel exists. It fills the title and the artist/album line from the
 * Realm database and adds five broadcast actions whose icons follow the player's state at build
 * time. The builder from the latest call is kept and returned by getNotificationBuilder, and the
 * NotificationManagerCompat made at construction is returned by getNotificationManager.
 */
package com.jalnorex.khmerplaymusic.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalnorex.khmerplaymusic.Constants;
import com.jalnorex.khmerplaymusic.R;
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll;
import com.jalnorex.khmerplaymusic.extensions.ViewExtsKt;
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper;
import com.jalnorex.khmerplaymusic.helpers.VersioningHelper;
import com.jalnorex.khmerplaymusic.models.AllAlbumsRM;
import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.models.AllSingerRM;
import com.jalnorex.khmerplaymusic.ui.MainActivity;

import kotlin.Pair;

public final class MusicNotificationManager {
  /**
   * Shared by the content PendingIntent and every action PendingIntent, so only the intent
   * contents keep them apart.
   */
  private static final int REQUEST_CODE = 100;
  /**
   * Every builder is created with this id, but the channel itself is only created on Oreo and
   * later, from createNotification.
   */
  private static final String CHANNEL_ID = "CHANNEL_ID_GO";

  private final NotificationManagerCompat notificationManager;
  private final PlayerService playerService;
  /**
   * Null until createNotification first runs, then replaced by a fresh builder on every call.
   */
  private NotificationCompat.Builder notificationBuilder;

  public MusicNotificationManager(PlayerService playerService) {
    this.playerService = playerService;
    this.notificationManager = NotificationManagerCompat.from(playerService);
  }

  private final void createNotificationChannel() {
    // The channel is created once and later calls reuse it. Its importance is low, so updates
    // arrive without sound.
    if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, playerService.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
      channel.setDescription(playerService.getString(R.string.app_name));
      channel.enableLights(false);
      channel.enableVibration(false);
      channel.setShowBadge(false);
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Looks up the album by the song's metadata id and the singer by its singer id, then joins them.
   * With singer "A" and album "B" the result is "A /  B" (the prefix already ends in a space).
   * With no singer name it is " B". With a null or empty album title the result is "" even when a
   * singer is known.
   */
  private final String getArtistSong(AllMusicRM music) {
    String albumTitle;
    AllAlbumsRM allAlbumsRM = RealmDatabaseAll.Companion.getInstance(playerService).getAlbumsByAlbumID(music.getMetadata_id());
    AllSingerRM allSingerRM = RealmDatabaseAll.Companion.getInstance(playerService).getSingerBySingerID(music.getSinger_id());
    String albumName = allAlbumsRM.getTitle_album();
    if (albumName == null) {
      albumTitle = "";
    } else {
      albumTitle = albumName;
    }
    String singerPrefix = allSingerRM.getSinger_name() == null ? "" : allSingerRM.getSinger_name() + " / ";
    return !TextUtils.isEmpty(albumTitle) ? singerPrefix + " " + albumTitle : "";
  }

  private final NotificationCompat.Action notificationAction(String action) {

    int icon = R.drawable.ic_play;
    // Play/pause shows the play icon only while PAUSED and pause otherwise. The cases below
    // replace it for every action except PLAY_PAUSE_ACTION.
    if (playerService.getMediaPlayerHolder().getState() != Constants.PAUSED) {
      icon = R.drawable.ic_pause;
    }

    switch (action) {
      case Constants.CLOSE_ACTION:
        icon = R.drawable.ic_close;
        break;
      case Constants.PREV_ACTION:
        icon = R.drawable.ic_skip_previous;
        break;
      case Constants.NEXT_ACTION:
        icon = R.drawable.ic_skip_next;
        break;
      case Constants.REPEAT_ACTION:
        // The repeat icon is chosen by ThemeHelper from the holder, so it reflects the repeat mode
        // at the moment the notification is rebuilt.
        icon = ThemeHelper.getRepeatIcon(playerService.getMediaPlayerHolder());
        break;
    }

    // A zero icon resource yields an action without an icon
    return new NotificationCompat.Action.Builder(icon, action, playerAction(action)).build();
  }

  private final PendingIntent playerAction(String action) {
    // The intent names only an action, with no component, so it reaches whatever broadcast
    // receiver is registered for that action string.
    Intent intent = new Intent();
    intent.setAction(action);
    // Every action shares REQUEST_CODE. The action strings differ, so each intent stays a
    // distinct PendingIntent, and FLAG_UPDATE_CURRENT reuses it instead of stacking copies.
    return PendingIntent.getBroadcast(playerService, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Each call builds a new notification and overwrites notificationBuilder. When the holder has no
   * current song, null is passed as the title format argument and the content text is null.
   */
  public final Notification createNotification() {
    AllMusicRM songItem;
    Pair<AllMusicRM, Boolean> currentSong = playerService.getMediaPlayerHolder().getCurrentSong();
    if (currentSong != null) {
      songItem = currentSong.getFirst();
    } else {
      songItem = null;
    }
    notificationBuilder = new NotificationCompat.Builder(playerService, CHANNEL_ID);
    // NotificationChannel exists only from API 26, so the channel setup must stay behind this
    // check.
    if (VersioningHelper.isOreo()) {
      createNotificationChannel();
    }
    Intent intent = new Intent(playerService, MainActivity.class);
    // Tapping the notification returns to the existing MainActivity instead of opening another.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(playerService, REQUEST_CODE, intent, 0);
    androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
    // Indices follow the addAction order below: 0 repeat, 1 previous, 2 play/pause, 3 next, 4
    // close. The compact view therefore shows previous, play/pause and next, and reordering the
    // actions changes what it shows.
    mediaStyle.setShowActionsInCompactView(1, 2, 3);
    // The media session token is attached only on Android Q and later.
    if (VersioningHelper.isQ()) {
      mediaStyle.setMediaSession(playerService.getMediaSession().getSessionToken());
    }
    notificationBuilder.setShowWhen(false);
    notificationBuilder.setStyle(mediaStyle);
    notificationBuilder.setSmallIcon(R.drawable.app_notification_icon);
    notificationBuilder.setColor(ThemeHelper.resolveThemeAccent(playerService));
    String title = playerService.getString(R.string.song_title_notification, songItem != null ? songItem.getMusic_title() : null);
    notificationBuilder.setContentTitle(ViewExtsKt.toSpanned(title));
    CharSequence artistSong = songItem != null ? getArtistSong(songItem) : null;
    notificationBuilder.setContentText(artistSong);
    notificationBuilder.setContentIntent(pendingIntent);
    // The icon of each action is fixed when it is built, so a change of play state or repeat mode
    // appears only after createNotification runs again.
    notificationBuilder.addAction(notificationAction(Constants.REPEAT_ACTION));
    notificationBuilder.addAction(notificationAction(Constants.PREV_ACTION));
    notificationBuilder.addAction(notificationAction(Constants.PLAY_PAUSE_ACTION));
    notificationBuilder.addAction(notificationAction(Constants.NEXT_ACTION));
    notificationBuilder.addAction(notificationAction(Constants.CLOSE_ACTION));
    // Title and controls show on the lock screen.
    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    return notificationBuilder.build();
  }

  public final NotificationCompat.Builder getNotificationBuilder() {
    return notificationBuilder;
  }

  public final NotificationManagerCompat getNotificationManager() {
    return notificationManager;
  }
}
