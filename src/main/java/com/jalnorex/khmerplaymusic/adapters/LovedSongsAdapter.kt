/*
 * Shows songs from the Realm database in a RecyclerView inside a dialog and highlights the song
 * that MediaPlayerHolder is playing. The list is loaded when the adapter is built. It is reloaded
 * from the database in onLovedSongsUpdate, or replaced by the caller's list in swapSongs, which
 * also closes the dialog once the list is empty. Each row shows its text, view count and a Glide
 * thumbnail. Taps go to UIControlInterface; long presses and the more button open DialogHelper's
 * popup, which gets this adapter as its LocalUIInterface.
 */
package com.jalnorex.khmerplaymusic.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.ui.LocalUIInterface
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.MusicUtil
import com.jalnorex.khmerplaymusic.util.MusicVisualizer
import com.afollestad.materialdialogs.MaterialDialog

class LovedSongsAdapter(private val context: Context, private val lovedSongsDialog: MaterialDialog, private val uiControlInterface: UIControlInterface, private val mediaPlayerHolder: MediaPlayerHolder) : RecyclerView.Adapter<LovedSongsAdapter.LoveHolder>(), LocalUIInterface {

    /**
     * Filled from getLocalMusicData when the adapter is built, so the first frame needs no update
     * call.
     */
    private var mListSongs: MutableList<AllMusicRM> = RealmDatabaseAll.getInstance(context).getLocalMusicData().toMutableList()
    /**
     * Resolved once so that rows which are not playing can be reset to the theme's normal text
     * color.
     */
    private val mDefaultTextColor: Int = ThemeHelper.resolveColorAttr(context, android.R.attr.textColorPrimary)

    override fun getItemCount(): Int {
        return mListSongs.size
    }

    /**
     * Ignores changed and always reloads from the database, then redraws every row.
     */
    override fun onLovedSongsUpdate(changed: Boolean) {
        mListSongs = RealmDatabaseAll.getInstance(context).getLocalMusicData().toMutableList()
        notifyDataSetChanged()
    }

    /* Refresh adapter and dismiss the dialog once no loved songs remain */
    fun swapSongs(songs: MutableList<AllMusicRM>?) {
        // A null argument keeps the current list but still redraws it and still notifies
        // uiControlInterface.
        if (songs != null) mListSongs = songs
        notifyDataSetChanged()
        uiControlInterface.onLovedSongsUpdate(false)
        if (mListSongs.isEmpty()) {
            lovedSongsDialog.dismiss()
        }
    }

    override fun onBindViewHolder(holder: LoveHolder, position: Int) {
        holder.bindItems(position)
    }

    inner class LoveHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(position: Int) {

            val titleTextView = itemView.findViewById<TextView>(R.id.title)
            val durationTextView = itemView.findViewById<TextView>(R.id.duration)
            val subtitleTextView = itemView.findViewById<TextView>(R.id.subtitle)
            val songSizeTextView = itemView.findViewById<TextView>(R.id.songSize)
            val songCountTextView = itemView.findViewById<TextView>(R.id.songCount)
            val imageView = itemView.findViewById<ImageView>(R.id.thumbnail)
            val moreView = itemView.findViewById<LinearLayout>(R.id.more_view)
            val visualizer = itemView.findViewById<MusicVisualizer>(R.id.visualizer)

            val allMusicRM = mListSongs[position]
            titleTextView.text = allMusicRM.music_title
            // The playing row is found by comparing ids, so it stays highlighted even after the
            // list is reloaded.
            val isCurrent = allMusicRM.id.equals(mediaPlayerHolder.currentSong?.first?.id)
            // Both branches set the color and visibility because rows are recycled: a row that
            // once showed the playing song would otherwise keep the accent color and the
            // visualizer.
            if (isCurrent) {
                val accentColor = ThemeHelper.resolveThemeAccent(context)
                titleTextView.setTextColor(accentColor)
                visualizer.setColor(accentColor)
                imageView.visibility = View.GONE
                visualizer.visibility = View.VISIBLE
            } else {
                titleTextView.setTextColor(mDefaultTextColor)
                imageView.visibility = View.VISIBLE
                visualizer.visibility = View.GONE
            }

            durationTextView.text = allMusicRM.music_duration
            subtitleTextView.text = getArtistSong(allMusicRM)
            songSizeTextView.text = allMusicRM.music_size

            // A null or empty count hides the view, so a recycled row does not show another song's
            // count.
            if (allMusicRM.music_view == null || allMusicRM.music_view!!.isEmpty()) {
                songCountTextView.visibility = View.GONE
            } else {
                songCountTextView.visibility = View.VISIBLE
                // The stored count is parsed as a number and shortened with withSuffix.
                songCountTextView.text = allMusicRM.music_view?.let { MusicUtil.getInstance().withSuffix(it.toLong()) }
            }

            getThumbnail(allMusicRM, imageView)

            moreView.setOnClickListener {
                DialogHelper.showLocalSongPopup(context, itemView, allMusicRM, uiControlInterface, this@LovedSongsAdapter)
            }

            itemView.setOnClickListener {
                // Passes the whole list so playback can continue from it, then redraws so the
                // highlight moves to the new song.
                uiControlInterface.onSongSelected(allMusicRM, mListSongs)
                notifyDataSetChanged()
            }

            itemView.setOnLongClickListener {
                DialogHelper.showLocalSongPopup(itemView.context, itemView, allMusicRM, uiControlInterface, this@LovedSongsAdapter)
                // Returning true consumes the press, so the click listener does not also start
                // playback.
                return@setOnLongClickListener true
            }
        }

        @SuppressLint("SetTextI18n")
        private fun getArtistSong(allMusicRM: AllMusicRM): String {
            val albumsRM = RealmDatabaseAll.getInstance(context).getAlbumsByAlbumID(allMusicRM.metadata_id)
            val singer = RealmDatabaseAll.getInstance(context).getSingerBySingerID(allMusicRM.singer_id)
            val album = if (albumsRM.title_album == null) "" else albumsRM.title_album
            val artist = if (singer.singer_name == null) "" else singer.singer_name + " / "

            // Returns an empty subtitle whenever the album is empty, even if a singer is known.
            // With singer A and album B the result is "A /  B" (two spaces after the slash). With
            // no singer name it is " B".
            return if (TextUtils.isEmpty(album)) "" else "$artist $album"
        }

        private fun getThumbnail(allMusicRM: AllMusicRM, thumbnail: ImageView) {
            val strategy = DiskCacheStrategy.DATA
            val singer = RealmDatabaseAll.getInstance(context).getSingerBySingerID(allMusicRM.singer_id)

            // Prefers the album image, then the singer avatar, and uses either only when thumbnail
            // mode is on.
            if (!TextUtils.isEmpty(allMusicRM.image_album) && APP_PREFERENCES.isThumbnailModeValue) {
                val url = "http://music-host.example/web/assets/images/music/thumbs/" + allMusicRM.image_album
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .diskCacheStrategy(strategy)
                        .apply(RequestOptions().circleCrop())
                        .placeholder(context.getDrawable(R.drawable.ic_music_note))
                        .into(thumbnail)
            } else if(!TextUtils.isEmpty(singer.imageAvatar) && APP_PREFERENCES.isThumbnailModeValue) {
                val url = "http://music-host.example/web/assets/images/singer/thumbs/" + singer.imageAvatar
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .diskCacheStrategy(strategy)
                        .apply(RequestOptions().circleCrop())
                        .placeholder(context.getDrawable(R.drawable.ic_music_note)).into(thumbnail)
            } else {
                // Set explicitly so a recycled row drops the image of the song it showed before.
                thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_music_note))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoveHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.music_item, parent, false)
        return LoveHolder(v)
    }
}
