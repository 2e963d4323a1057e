package com.jalnorex.khmerplaymusic.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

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

/**
 * Builds the media-style playback notification for PlayerService and keeps the last builder so
 * callers can update and repost it.
 */
public final class MusicNotificationManager {
  private final NotificationManagerCompat notificationManager;
  private final PlayerService playerService;
  public NotificationCompat.Builder notificationBuilder;

  public MusicNotificationManager(PlayerService playerService) {
    this.playerService = playerService;
    NotificationManagerCompat from = NotificationManagerCompat.from(playerService);
    this.notificationManager = from;
  }

  private final void createNotificationChannel() {
    // The channel is created once and later calls reuse it. Importance 2 is IMPORTANCE_LOW, so
    // updates arrive without sound.
    if (notificationManager.getNotificationChannel("CHANNEL_ID_GO") == null) {
      NotificationChannel channel = new NotificationChannel("CHANNEL_ID_GO", playerService.getString(R.string.app_name), 2);
      channel.setDescription(playerService.getString(R.string.app_name));
      channel.enableLights(false);
      channel.enableVibration(false);
      channel.setShowBadge(false);
      notificationManager.createNotificationChannel(channel);
    }
  }

  private final String getArtistSong(AllMusicRM music) {
    String artistSong;
    RealmDatabaseAll instance = RealmDatabaseAll.Companion.getInstance(playerService);
    AllAlbumsRM allAlbumsRM = instance.getAlbumsByAlbumID(music.getMetadata_id());
    RealmDatabaseAll instance2 = RealmDatabaseAll.Companion.getInstance(playerService);
    AllSingerRM allSingerRM = instance2.getSingerBySingerID(music.getSinger_id());
    String albumName = allAlbumsRM.getTitle_album();
    if (albumName == null) {
      artistSong = "";
    } else {
      artistSong = allAlbumsRM.getTitle_album();
    }
    String artistName = allSingerRM.getSinger_name() == null ? "" : allSingerRM.getSinger_name() + " / ";
    // The singer part already ends in " / " and another space is added. For singer "A" and album
    // "B" the result is "A /  B". With no album title the result is "", even when a singer is
    // known.
    String artistAlbum = !TextUtils.isEmpty(artistSong) ? artistName + " " + artistSong : "";
    return artistAlbum;
  }

  private final NotificationCompat.Action notificationAction(String action) {

    int icon = R.drawable.ic_play;
    // Play/pause shows the play icon only in state 2 and pause otherwise. The cases below replace
    // it for every action except PLAY_PAUSE_GO.
    if (playerService.getMediaPlayerHolder().getState() != 2) {
      icon = R.drawable.ic_pause;
    }

    switch (action) {
      case "CLOSE_GO":
        icon = R.drawable.ic_close;
        break;
      case "PREV_GO":
        icon = R.drawable.ic_skip_previous;
        break;
      case "NEXT_GO":
        icon = R.drawable.ic_skip_next;
        break;
      case "REPEAT_GO":
        icon = ThemeHelper.getRepeatIcon(playerService.getMediaPlayerHolder());
        break;
    }

    PendingIntent intent = playerAction(action);
    // A zero icon resource yields an action without an icon
    NotificationCompat.Action notificationAction = new NotificationCompat.Action.Builder(icon, action, intent).build();
    return notificationAction;
  }

  private final PendingIntent playerAction(String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    // Every action shares request code 100. The action strings differ, so each intent stays a
    // distinct PendingIntent, and FLAG_UPDATE_CURRENT reuses it instead of stacking copies.
    PendingIntent broadcast = PendingIntent.getBroadcast(playerService, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    return broadcast;
  }

  public final Notification createNotification() {
    AllMusicRM songItem;
    Pair<?, ?> first = playerService.getMediaPlayerHolder().getCurrentSong();
    if (first != null) {
      songItem = (AllMusicRM)first.getFirst();
    } else {
      songItem = null;
    }
    // A fresh builder on every call, so no action or text carries over from a previous song.
    notificationBuilder = new NotificationCompat.Builder(playerService, "CHANNEL_ID_GO");
    // Notification channels exist only from Oreo on, and this one must exist before the
    // notification is posted.
    if (VersioningHelper.isOreo()) {
      createNotificationChannel();
    }
    Intent intent = new Intent(playerService, MainActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so tapping the notification returns to
    // the existing MainActivity instead of opening another.
    intent.setFlags(67108864 | 536870912);
    PendingIntent pendingIntent = PendingIntent.getActivity(playerService, 100, intent, 0);
    androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
    // The indices refer to add order below: 1 prev, 2 play/pause, 3 next. Reordering the addAction
    // calls changes the compact view.
    mediaStyle.setShowActionsInCompactView(1, 2, 3);
    // The session token is attached only on Android Q and later.
    if (VersioningHelper.isQ()) {
      mediaStyle.setMediaSession(playerService.getMediaSession().getSessionToken());
    }
    NotificationCompat.Builder newBuilder = notificationBuilder;
    newBuilder.setShowWhen(false);
    newBuilder.setStyle(mediaStyle);
    newBuilder.setSmallIcon(R.drawable.app_notification_icon);
    newBuilder.setColor(ThemeHelper.resolveThemeAccent(playerService));
    String string = playerService.getString(R.string.song_title_notification, new Object[]{songItem != null ? songItem.getMusic_title() : null});
    CharSequence toSpanned = ViewExtsKt.toSpanned(string);
    newBuilder.setContentTitle(toSpanned);
    CharSequence artistSong = songItem != null ? getArtistSong(songItem) : null;
    newBuilder.setContentText(artistSong);
    newBuilder.setContentIntent(pendingIntent);
    NotificationCompat.Action repeatAction = notificationAction("REPEAT_GO");
    newBuilder.addAction(repeatAction);
    NotificationCompat.Action prevAction = notificationAction("PREV_GO");
    newBuilder.addAction(prevAction);
    NotificationCompat.Action playPauseAction = notificationAction("PLAY_PAUSE_GO");
    newBuilder.addAction(playPauseAction);
    NotificationCompat.Action nextAction = notificationAction("NEXT_GO");
    newBuilder.addAction(nextAction);
    NotificationCompat.Action closeAction = notificationAction("CLOSE_GO");
    newBuilder.addAction(closeAction);
    // 1 is VISIBILITY_PUBLIC, so title and controls show on the lock screen.
    newBuilder.setVisibility(1);
    NotificationCompat.Builder builder = notificationBuilder;
    Notification notification = builder.build();
    return notification;
  }

  public final NotificationCompat.Builder getNotificationBuilder() {
    return notificationBuilder;
  }

  public final NotificationManagerCompat getNotificationManager() {
    return notificationManager;
  }

  public final void setNotificationBuilder(NotificationCompat.Builder builder) {
    notificationBuilder = builder;
  }
}
