/*
 * Shared binding for music_item rows. bindSong fills the texts and thumbnail and is called by
 * every song adapter shown. bindSongClicks wires the taps for all of them except the queue, which
 * sets its own listeners. On each bind, the album title, singer name and avatar are looked up in
 * RealmDatabaseAll by the song's metadata_id and singer_id.
 */
package com.jalnorex.khmerplaymusic.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.MusicUtil

/**
 * Fills a music_item row the way ListPlayAdapter does: title, "singer /  album", duration, size,
 * the view count (hidden when unknown) and the thumbnail.
 */
internal fun SongsViewHolder.bindSong(context: Context, song: AllMusicRM) {
    title.text = song.music_title
    duration.text = song.music_duration
    subtitle.text = getArtistSong(context, song)
    songSize.text = song.music_size
    val views = song.music_view
    // Null or empty hides the count, and both branches set visibility, so a recycled row keeps
    // nothing from the previous song.
    if (views.isNullOrEmpty()) {
        songCount.visibility = View.GONE
    } else {
        songCount.visibility = View.VISIBLE
        // toLong needs whole-number text: "1500" becomes 1500 before withSuffix formats it, and
        // other text throws.
        songCount.text = MusicUtil.getInstance().withSuffix(views.toLong())
    }
    loadThumbnail(context, song, thumbnail)
}

/** A tap plays the song within [songs]; the more button or a long press opens its actions. */
internal fun SongsViewHolder.bindSongClicks(context: Context, song: AllMusicRM, songs: List<AllMusicRM>,
                                            uiControlInterface: UIControlInterface) {
    // Each bind replaces the listeners left on a recycled row by its old song.
    itemView.setOnClickListener { uiControlInterface.onSongSelected(song, songs) }
    moreButton.setOnClickListener {
        DialogHelper.showDoSomethingPopup(context, itemView, song, uiControlInterface)
    }
    itemView.setOnLongClickListener {
        DialogHelper.showDoSomethingPopup(context, itemView, song, uiControlInterface)
        // Returning true consumes the long press, so no click follows it.
        true
    }
}

private fun getArtistSong(context: Context, song: AllMusicRM): String {
    // The album is looked up by metadata_id, and a null album title counts as empty.
    val album = RealmDatabaseAll.getInstance(context).getAlbumsByAlbumID(song.metadata_id).title_album ?: ""
    val singer = RealmDatabaseAll.getInstance(context).getSingerBySingerID(song.singer_id).singer_name
    val artist = if (singer == null) "" else "$singer / "
    // With singer "A" and album "B" this gives "A /  B" with two spaces, and with no singer it
    // gives " B". With no album it gives "" even when the singer is known.
    return if (TextUtils.isEmpty(album)) "" else "$artist $album"
}

/** Album art first, then the singer's avatar (both only in thumbnail mode), else the note icon. */
private fun loadThumbnail(context: Context, song: AllMusicRM, imageView: ImageView) {
    val avatar = RealmDatabaseAll.getInstance(context).getSingerBySingerID(song.singer_id).imageAvatar
    val url = when {
        // Album art is tried before the avatar. With thumbnail mode off, both branches fail and
        // the note icon is shown.
        !TextUtils.isEmpty(song.image_album) && APP_PREFERENCES.isThumbnailModeValue ->
            "http://media.example/web/assets/images/music/thumbs/" + song.image_album
        !TextUtils.isEmpty(avatar) && APP_PREFERENCES.isThumbnailModeValue ->
            "http://media.example/web/assets/images/singer/thumbs/$avatar"
        else -> null
    }
    if (url == null) {
        imageView.setImageDrawable(context.getDrawable(R.drawable.ic_music_note))
    } else {
        // The note icon stays as the placeholder until the image loads, and the result is cropped
        // to a circle.
        Glide.with(context).load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions().circleCrop())
            .placeholder(context.getDrawable(R.drawable.ic_music_note))
            .into(imageView)
    }
}
