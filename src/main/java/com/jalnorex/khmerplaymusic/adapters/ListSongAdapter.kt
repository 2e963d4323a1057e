package com.jalnorex.khmerplaymusic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface

/**
 * The songs of a singer or an album in their dialog: a tap plays the song within this list, the
 * more button or a long press opens the song's actions.
 */
class ListSongAdapter(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") songsDialog: MaterialDialog,
    private val songs: ArrayList<AllMusicRM>,
    private val uiControlInterface: UIControlInterface
) : RecyclerView.Adapter<SongsViewHolder>() {

    override fun getItemCount() = songs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SongsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.music_item, parent, false))

    override fun onBindViewHolder(holder: SongsViewHolder, position: Int) {
        val song = songs[position]
        holder.bindSong(context, song)
        holder.bindSongClicks(context, song, songs, uiControlInterface)
    }
}
