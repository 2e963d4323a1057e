package com.jalnorex.khmerplaymusic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.MusicVisualizer

/**
 * The queued songs in the queue dialog, the playing one in the accent colour with the visualizer.
 * A tap, the more button or a long press opens the queue actions (the removal among them hands
 * the shortened queue back through swapQueueSongs).
 */
class QueueAdapter(
    private val context: Context,
    private val queueSongsDialog: MaterialDialog,
    private val mediaPlayerHolder: MediaPlayerHolder,
    private val uiControlInterface: UIControlInterface
) : RecyclerView.Adapter<SongsViewHolder>() {

    private var mQueueSongs: MutableList<AllMusicRM> = mediaPlayerHolder.queueSongs
    private var mSelectedSong: AllMusicRM? = if (mediaPlayerHolder.isQueueStarted) mediaPlayerHolder.currentSong?.first else null
    private val mDefaultTextColor = ThemeHelper.resolveColorAttr(context, android.R.attr.textColorPrimary)

    fun swapQueueSongs(songs: MutableList<AllMusicRM>) {
        mQueueSongs = songs
        notifyDataSetChanged()
    }

    /** Moves the highlight to [song]: the rows of the old and the new song are redrawn. */
    fun swapSelectedSong(song: AllMusicRM?) {
        val oldIndex = mQueueSongs.indexOfFirst { it.id == mSelectedSong?.id }
        mSelectedSong = song
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        val newIndex = mQueueSongs.indexOfFirst { it.id == song?.id }
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun getItemCount() = mQueueSongs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SongsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.music_item, parent, false))

    override fun onBindViewHolder(holder: SongsViewHolder, position: Int) {
        val song = mQueueSongs[position]
        holder.bindSong(context, song)
        val itemView = holder.itemView
        val visualizer = itemView.findViewById<MusicVisualizer>(R.id.visualizer)
        val isSelected = mSelectedSong != null && song.id == mSelectedSong?.id
        // Both branches set every state, so a recycled row keeps nothing of another song.
        if (isSelected) {
            val accent = ThemeHelper.resolveThemeAccent(context)
            holder.title.setTextColor(accent)
            visualizer.setColor(accent)
        } else {
            holder.title.setTextColor(mDefaultTextColor)
        }
        holder.thumbnail.visibility = if (isSelected) View.GONE else View.VISIBLE
        visualizer.visibility = if (isSelected) View.VISIBLE else View.GONE

        itemView.setOnClickListener { showQueuePopup(holder) }
        holder.moreButton.setOnClickListener { showQueuePopup(holder) }
        itemView.setOnLongClickListener {
            showQueuePopup(holder)
            true
        }
    }

    private fun showQueuePopup(holder: SongsViewHolder) {
        val index = holder.bindingAdapterPosition
        if (index == RecyclerView.NO_POSITION) return
        DialogHelper.showDoQueuePopup(
            context, holder.itemView, Pair(mQueueSongs[index], index),
            uiControlInterface, queueSongsDialog, this, mediaPlayerHolder
        )
    }
}
