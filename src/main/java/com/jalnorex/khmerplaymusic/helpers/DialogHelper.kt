/*
 * Builds and shows the app's dialogs and item popup menus for playlists, the play queue,
 * downloaded songs and album song lists, each through a @JvmStatic function on one object that
 * holds no fields. Confirmation dialogs act from their positive button by calling
 * RealmDatabaseAll, MediaPlayerHolder or a UI interface, and usually finish by asking the screen
 * to refresh through onLovedSongsUpdate. Popup menus route each item to another function here, so
 * one tap can chain a popup, a confirmation dialog and a database write. The bottom-sheet list
 * dialogs share one layout recipe: a three-column grid in landscape, otherwise a divider plus
 * optional edge-to-edge insets.
 */
package com.jalnorex.khmerplaymusic.helpers

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.adapters.ListAlbumAdapter
import com.jalnorex.khmerplaymusic.adapters.ListPlayAdapter
import com.jalnorex.khmerplaymusic.adapters.ListSongAdapter
import com.jalnorex.khmerplaymusic.adapters.LovedSongsAdapter
import com.jalnorex.khmerplaymusic.adapters.QueueAdapter
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.extensions.toToast
import com.jalnorex.khmerplaymusic.models.AllAlbumsRM
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.PlaylistRM
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.ui.LocalUIInterface
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.edgeToEdge
import java.lang.reflect.Field

object DialogHelper {

    /**
     * Shows a list of existing playlists under a header row; tapping the header opens the create
     * popup for this song, and tapping a playlist adds the song to it straight away, with no
     * confirmation.
     */
    @JvmStatic
    @SuppressLint("InflateParams")
    fun showAddPlayPlaylistPopup(
        context: Context,
        allMusicRM: AllMusicRM
    ) {
        // The adapter and the click listener both index this one list, so both stay in step with
        // the same order of playlists.
        val playlists = RealmDatabaseAll.getInstance(context).getPlayListData()

        // The layout's root view must be a ListView, or this cast throws ClassCastException.
        val listView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_playlist_song, null) as ListView

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.new_playlist)
        builder.setView(listView)

        // Inflated without a parent because it is handed to addHeaderView rather than attached to
        // a layout.
        val header = LayoutInflater.from(context).inflate(R.layout.item_playlist, null, false)
        header.findViewById<TextView>(R.id.title).setText(R.string.add_to_playlist)
        // Added before the adapter is assigned below; on older platform versions ListView refuses
        // headers added after setAdapter.
        listView.addHeaderView(header)

        // Created before the click listener is set so that the listener can capture the dialog and
        // dismiss it.
        val dialog = builder.create()

        listView.adapter = object : ArrayAdapter<PlaylistRM>(
            context,
            android.R.layout.simple_list_item_1,
            playlists
        ) {
            // Once a header exists, ListView wraps this adapter and passes positions that already
            // leave out the header, so playlists[position] is right here while the click listener
            // must subtract one.
            @SuppressLint("SetTextI18n")
            override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // The stock row reuses convertView when given, so only the text and the icon are
                // replaced on each call.
                val row = super.getView(position, convertView, parent)
                // The leading space keeps the title from touching the icon set at the start of the
                // same TextView.
                row.findViewById<TextView>(android.R.id.text1).text =
                    " ${playlists[position]?.title}"

                // Only the start (left) drawable is set; the other three sides are cleared by
                // passing null.
                row.findViewById<TextView>(android.R.id.text1)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        context.getDrawable(R.drawable.ic_play_list), null, null, null
                    )
                return row
            }
        }

        // Position 0 is the header row that creates a new playlist.
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                // The song is handed on so that the playlist made in the next popup is created
                // with it already inside.
                showCreateAndSaveSongPopup(context, allMusicRM)
            } else {
                // The click position counts the header row but the playlist data does not, hence
                // the minus one: position 1 maps to playlists[0].
                val playlist = playlists[position - 1]
                // A null entry in the list is skipped without any message, and the dialog still
                // closes.
                playlist?.let {
                    RealmDatabaseAll.getInstance(context)
                        .updatePlaylistWithSong(it, allMusicRM)
                }
            }
            // Runs after both branches, so the list closes whether a playlist was picked or the
            // create popup was opened.
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks for confirmation; yes calls onLovedSongsUpdate(true) and no just closes the dialog, so
     * the actual change is left to whatever implements the interface.
     */
    @JvmStatic
    fun showClearLovedSongDialog(
        context: Context,
        uiControlInterface: UIControlInterface
    ) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.loved_songs)
            message(R.string.loved_song_remove)
            positiveButton(R.string.yes) {
                uiControlInterface.onLovedSongsUpdate(true)
            }
            negativeButton(R.string.no)
        }.show()
    }

    /**
     * On yes, queue mode is switched off through setQueueEnabled(false), and playback is moved
     * first only when a queue is under way.
     */
    @JvmStatic
    fun showClearQueueDialog(
        context: Context,
        mediaPlayerHolder: MediaPlayerHolder
    ) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.queue)
            message(R.string.queue_songs_clear)
            positiveButton(R.string.yes) {
                mediaPlayerHolder.apply {
                    // Both flags must hold: with the queue started but playback paused, the
                    // earlier songs are not restored and no skip happens, and only the queue is
                    // disabled.
                    if (isQueueStarted && isPlaying) {
                        restorePreQueueSongs()
                        skip(true)
                    }
                    // Runs whatever the two flags hold, so confirming always leaves the queue
                    // disabled.
                    setQueueEnabled(false)
                }
            }
            negativeButton(R.string.no)
        }.show()
    }

    /**
     * Asks for a new playlist name and, on create, saves a playlist holding the given song.
     */
    @JvmStatic
    fun showCreateAndSaveSongPopup(
        context: Context,
        allMusicRM: AllMusicRM
    ) {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_playlist, null)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.add_to_playlist)
        builder.setView(v)
        val editTextName = v.findViewById<EditText>(R.id.editTextPlaylistName)

        builder.setPositiveButton(R.string.create) { _, _ ->
            val name = editTextName.text.toString()

            // Only the exact empty string is rejected, and silently; a name made of spaces goes on
            // to the name check.
            if (name == "") return@setPositiveButton
            // A true result from checkExistingPlaylistName lets the playlist be saved with the
            // song; a false result shows the name_existing_to_playlist toast and nothing is
            // written.
            if (RealmDatabaseAll.getInstance(context).checkExistingPlaylistName(name)) {
                RealmDatabaseAll.getInstance(context).savePlayListWithSong(name, allMusicRM)
            } else {
                context.getString(R.string.name_existing_to_playlist).toToast(context)
            }
        }

        builder.setNegativeButton(R.string.cancel, null)
        builder.create().apply {
            // The builder gives the created dialog a window, which the !! relies on; the visible
            // soft-input state makes the keyboard open together with the dialog so the name can be
            // typed at once.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }.show()
    }

    /**
     * One dialog serves two modes: a null playlistRM creates an empty playlist, and a non-null one
     * renames it.
     */
    @JvmStatic
    fun showCreateOrEditPlaylistSongPopup(
        context: Context,
        playlistRM: PlaylistRM?,
        localUIInterface: LocalUIInterface?
    ) {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_playlist, null)

        val builder = AlertDialog.Builder(context)
        // For example, null gives a create button under the add_to_playlist title, while a
        // playlist gives an update button under the edit_to_playlist title.
        val buttonText = if (playlistRM == null) R.string.create else R.string.update
        builder.setTitle(
            if (playlistRM == null) R.string.add_to_playlist else R.string.edit_to_playlist
        )
        builder.setView(v)

        val editTextName = v.findViewById<EditText>(R.id.editTextPlaylistName)
        // In edit mode the current title is filled in, so pressing update unchanged resubmits the
        // same name.
        if (playlistRM != null) {
            editTextName.setText(playlistRM.title)
        }

        builder.setPositiveButton(buttonText) { _, _ ->
            val name = editTextName.text.toString()
            // An empty field closes the dialog without saving or showing a toast, in either mode.
            if (name == "") return@setPositiveButton

            if (playlistRM == null) {
                if (RealmDatabaseAll.getInstance(context).checkExistingPlaylistName(name)) {
                    RealmDatabaseAll.getInstance(context).savePlayList(name)
                    // Without a localUIInterface the UI refresh is skipped; the save still happens.
                    localUIInterface?.onLovedSongsUpdate(true)
                } else {
                    context.getString(R.string.name_existing_to_playlist).toToast(context)
                }
            } else {
                // A rename goes ahead when the name check returns true or when the new name equals
                // the current title ignoring case; renaming "Rock" to "rock" passes through the
                // second clause even if the check returns false.
                if (RealmDatabaseAll.getInstance(context).checkExistingPlaylistName(name) ||
                    playlistRM.title.equals(name, true)
                ) {

                    // The title is set on the passed object before updatePlayList is called, so
                    // the update writes the new name.
                    playlistRM.title = name
                    RealmDatabaseAll.getInstance(context).updatePlayList(playlistRM)
                    localUIInterface?.onLovedSongsUpdate(true)
                } else {
                    context.getString(R.string.name_existing_to_playlist).toToast(context)
                }
            }
        }

        builder.setNegativeButton(R.string.cancel, null)
        builder.create().apply {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }.show()
    }

    /**
     * Confirms removal of a downloaded song; yes deletes it through deleteMusicFile and then calls
     * onLovedSongsUpdate(false).
     */
    @JvmStatic
    fun showDeleteLocalSongDialog(
        context: Context,
        song: AllMusicRM,
        localUIInterface: LocalUIInterface
    ) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.download)
            message(R.string.loved_song_remove)
            positiveButton(R.string.yes) {
                RealmDatabaseAll.getInstance(context).deleteMusicFile(context, song)
                localUIInterface.onLovedSongsUpdate(false)
            }
            negativeButton(R.string.no)
        }.show()
    }

    /**
     * Confirms deletion of a whole playlist; yes removes it from the database and then calls
     * onLovedSongsUpdate(true).
     */
    @JvmStatic
    fun showDeletePlaylistDialog(
        context: Context,
        playlistRM: PlaylistRM,
        localUIInterface: LocalUIInterface
    ) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.playlist)
            // The null resource id makes MaterialDialog use the text argument, which here is the
            // already resolved string.
            message(null, context.getString(R.string.playlist_remove))
            positiveButton(R.string.yes) {
                RealmDatabaseAll.getInstance(context).deletePlaylist(playlistRM)
                localUIInterface.onLovedSongsUpdate(true)
            }
            negativeButton(R.string.no)
        }.show()
    }

    @JvmStatic
    fun showDeletePlaylistSongDialog(
        context: Context,
        playlist: PlaylistRM?,
        song: AllMusicRM,
        localUIInterface: LocalUIInterface
    ) {
        // Nothing is shown when playlist is null.
        playlist?.let { shownPlaylist ->
            MaterialDialog(context, ModalDialog).apply {
                title(R.string.playlist)
                message(R.string.playlist_song_remove)
                positiveButton(R.string.yes) {
                    RealmDatabaseAll.getInstance(context).deletePlaylistWithSong(shownPlaylist, song)
                    localUIInterface.onLovedSongsUpdate(false)
                }
                negativeButton(R.string.no)
            }.show()
        }
    }

    /**
     * The pair's first value is the queued song and its second is that song's index in
     * mediaPlayerHolder.queueSongs, which is the index removed on yes.
     */
    @JvmStatic
    fun showDeleteQueueSongDialog(
        context: Context,
        song: Pair<AllMusicRM, Int>,
        queueSongsDialog: MaterialDialog,
        queueAdapter: QueueAdapter,
        mediaPlayerHolder: MediaPlayerHolder
    ) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.queue)
            // The song title fills the format argument of queue_song_remove, so the prompt names
            // the song.
            message(null, context.getString(R.string.queue_song_remove, song.first.music_title))
            positiveButton(R.string.yes) {
                mediaPlayerHolder.apply {
                    // Removes by index, not by value, so a song queued twice loses only the entry
                    // at that position.
                    queueSongs.removeAt(song.second)
                    // The adapter gets the same list after the removal so the open queue sheet
                    // shows the change.
                    queueAdapter.swapQueueSongs(queueSongs)

                    // Removing the last entry, for example index 0 of a one-song queue, turns
                    // queue mode off, tells the player interface the queue ended and closes the
                    // queue sheet passed in.
                    if (queueSongs.isEmpty()) {
                        isQueue = false
                        mediaPlayerInterface.onQueueStartedOrEnded(false)
                        queueSongsDialog.dismiss()
                    }
                }
            }
            negativeButton(R.string.no)
        }.show()
    }

    /**
     * Popup for a song inside a playlist: queue it, add it to downloaded songs, or remove it from
     * the playlist after confirmation; a null itemView shows nothing.
     */
    @JvmStatic
    fun showDoPlaylistMenuPopup(
        context: Context,
        itemView: View?,
        playlistRM: PlaylistRM?,
        song: AllMusicRM,
        uiControlInterface: UIControlInterface,
        localUIInterface: LocalUIInterface
    ) {
        itemView?.let {
            val popup = PopupMenu(context, it)

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.queue_add -> uiControlInterface.onAddToQueue(song)
                    R.id.download_songs -> {
                        // After the song is added to local songs the UI is told to refresh with
                        // onLovedSongsUpdate(false).
                        ListsHelper.addToLocalSongs(context, song)
                        uiControlInterface.onLovedSongsUpdate(false)
                    }

                    R.id.delete_songs -> showDeletePlaylistSongDialog(
                        context,
                        playlistRM,
                        song,
                        localUIInterface
                    )
                }
                // Returning true marks every click as handled, including ids this when does not
                // list.
                true
            }
            popup.inflate(R.menu.menu_item_playlist_song)
            // Aligns the popup with the end edge of the anchor view.
            popup.gravity = Gravity.END

            // Forcing the popup to show menu icons needs Java reflection.
            try {
                // Reads the private mPopup field of the AndroidX PopupMenu and calls its
                // setForceShowIcon(true); any exception is ignored, so the menu still opens, just
                // without icons.
                val fMenuHelper: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                fMenuHelper.isAccessible = true
                val menuHelper: Any = fMenuHelper.get(popup)
                val argTypes = arrayOf<Class<*>?>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(menuHelper, true)
            } catch (ignored: Exception) {
            }
            popup.show()
        }
    }

    /**
     * Popup for a playlist row: edit opens the rename dialog in edit mode because a non-null
     * playlist is passed, and delete opens the confirmation for removing the whole playlist.
     */
    @JvmStatic
    fun showDoPlaylistPopup(
        context: Context,
        itemView: View?,
        playlistRM: PlaylistRM,
        localUIInterface: LocalUIInterface
    ) {
        itemView?.let {
            val popup = PopupMenu(context, it)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.edit_play_list -> showCreateOrEditPlaylistSongPopup(
                        context,
                        playlistRM,
                        localUIInterface
                    )

                    R.id.delete_songs -> showDeletePlaylistDialog(context, playlistRM, localUIInterface)
                }
                true
            }
            popup.inflate(R.menu.menu_item_playlist)
            popup.gravity = Gravity.END

            // Forcing the popup to show menu icons needs Java reflection.
            try {
                // Same reflective call as in showDoPlaylistMenuPopup; if it fails the menu still
                // shows without icons.
                val fMenuHelper: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                fMenuHelper.isAccessible = true
                val menuHelper: Any = fMenuHelper.get(popup)
                val argTypes = arrayOf<Class<*>?>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(menuHelper, true)
            } catch (ignored: Exception) {
            }
            popup.show()
        }
    }

    /**
     * Popup for a queued song; the queue sheet, its adapter and the player holder are passed only
     * so the delete choice can hand them to showDeleteQueueSongDialog.
     */
    @JvmStatic
    fun showDoQueuePopup(
        context: Context,
        itemView: View?,
        song: Pair<AllMusicRM, Int>,
        uiControlInterface: UIControlInterface,
        queueSongsDialog: MaterialDialog,
        queueAdapter: QueueAdapter,
        mediaPlayerHolder: MediaPlayerHolder
    ) {
        itemView?.let {
            val popup = PopupMenu(context, it)

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Only the song from the pair is needed to add it to a playlist; its queue
                    // index is not used here.
                    R.id.add_play_list -> showAddPlayPlaylistPopup(context, song.first)
                    R.id.download_songs -> {
                        ListsHelper.addToLocalSongs(context, song.first)
                        uiControlInterface.onLovedSongsUpdate(false)
                    }

                    R.id.delete_songs -> showDeleteQueueSongDialog(
                        context,
                        song,
                        queueSongsDialog,
                        queueAdapter,
                        mediaPlayerHolder
                    )
                }
                true
            }
            popup.inflate(R.menu.menu_do_queue)
            popup.gravity = Gravity.END

            // Forcing the popup to show menu icons needs Java reflection.
            try {
                val fMenuHelper: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                fMenuHelper.isAccessible = true
                val menuHelper: Any = fMenuHelper.get(popup)
                val argTypes = arrayOf<Class<*>?>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(menuHelper, true)
            } catch (ignored: Exception) {
            }
            popup.show()
        }
    }

    /**
     * General song popup: add to a playlist, add to downloaded songs, queue it, or open the songs
     * of its album.
     */
    @JvmStatic
    fun showDoSomethingPopup(
        context: Context,
        itemView: View?,
        song: AllMusicRM,
        uiControlInterface: UIControlInterface
    ) {
        itemView?.let {
            val popup = PopupMenu(context, it)

            popup.setOnMenuItemClickListener { item ->

                when (item.itemId) {
                    R.id.add_play_list -> showAddPlayPlaylistPopup(context, song)
                    R.id.download_songs -> {
                        ListsHelper.addToLocalSongs(context, song)
                        uiControlInterface.onLovedSongsUpdate(false)
                    }

                    R.id.queue_add -> uiControlInterface.onAddToQueue(song)
                    // Opens a sheet with this song's album, provided the song has a metadata_id.
                    R.id.goto_album -> showSongsByAlbumId(context, song, uiControlInterface)
                }
                true
            }
            popup.inflate(R.menu.menu_do_something)
            popup.gravity = Gravity.END

            // Forcing the popup to show menu icons needs Java reflection.
            try {
                val fMenuHelper: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                fMenuHelper.isAccessible = true
                val menuHelper: Any = fMenuHelper.get(popup)
                val argTypes = arrayOf<Class<*>?>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(menuHelper, true)
            } catch (ignored: Exception) {
            }
            popup.show()
        }
    }

    /**
     * Builds the songs bottom sheet around ListPlayAdapter and returns it already shown.
     */
    @JvmStatic
    fun showListSongsDialog(
        context: Context,
        mediaPlayerHolder: MediaPlayerHolder,
        uiControlInterface: UIControlInterface
    ): MaterialDialog {

        // Shown before it is returned, so the caller gets an already visible dialog it can dismiss
        // later.
        return MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            title(R.string.songs)
            customListAdapter(ListPlayAdapter(context, mediaPlayerHolder, uiControlInterface))
            // customListAdapter has already set up the RecyclerView, so this block only adjusts
            // its layout.
            getRecyclerView().apply {
                // Landscape swaps in a three-column grid and adds no divider or inset handling;
                // portrait keeps the default layout manager.
                if (ThemeHelper.isDeviceLand(context.resources)) {
                    layoutManager = GridLayoutManager(context, 3)
                } else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(context))
                    // Edge-to-edge handling is applied only in portrait and only when the app
                    // preference is on.
                    if (APP_PREFERENCES.isEdgeToEdge) {
                        val recyclerView = this
                        // If the dialog has no window this whole block is skipped.
                        window?.decorView?.apply {
                            ThemeHelper.handleLightSystemBars(context.resources.configuration, this)
                            // Fit the list and the decor view to the window insets.
                            val decorView = this
                            // Pads the list by the bottom inset and the decor view by the top
                            // inset, so rows clear the navigation bar and the sheet clears the
                            // status bar.
                            edgeToEdge {
                                recyclerView.fit { Edge.Bottom }
                                decorView.fit { Edge.Top }
                            }
                        }
                    }
                }
            }
        }.also { it.show() }
    }

    /**
     * Popup for a downloaded song: add it to a playlist, queue it, or delete it after
     * confirmation.
     */
    @JvmStatic
    fun showLocalSongPopup(
        context: Context,
        itemView: View?,
        song: AllMusicRM,
        uiControlInterface: UIControlInterface,
        localUIInterface: LocalUIInterface
    ) {
        itemView?.let {
            val popup = PopupMenu(context, it)

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.add_play_list -> showAddPlayPlaylistPopup(context, song)
                    R.id.queue_add -> uiControlInterface.onAddToQueue(song)
                    R.id.delete_songs -> showDeleteLocalSongDialog(
                        context,
                        song,
                        localUIInterface
                    )
                }
                true
            }
            popup.inflate(R.menu.menu_local_song)
            popup.gravity = Gravity.END

            // Forcing the popup to show menu icons needs Java reflection.
            try {
                val fMenuHelper: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                fMenuHelper.isAccessible = true
                val menuHelper: Any = fMenuHelper.get(popup)
                val argTypes = arrayOf<Class<*>?>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(menuHelper, true)
            } catch (ignored: Exception) {
            }
            popup.show()
        }
    }

    /**
     * Same bottom-sheet recipe as showListSongsDialog, built around LovedSongsAdapter, but this
     * one returns nothing to the caller.
     */
    @JvmStatic
    fun showLocalSongsDialog(
        context: Context,
        uiControlInterface: UIControlInterface,
        mediaPlayerHolder: MediaPlayerHolder
    ) {

        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            title(R.string.download)
            // The adapter gets the dialog itself, so it holds a reference to the sheet it sits in.
            customListAdapter(LovedSongsAdapter(context, this, uiControlInterface, mediaPlayerHolder))
            getRecyclerView().apply {
                if (ThemeHelper.isDeviceLand(context.resources)) {
                    layoutManager = GridLayoutManager(context, 3)
                } else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(context))
                    if (APP_PREFERENCES.isEdgeToEdge) {
                        val recyclerView = this
                        window?.decorView?.apply {
                            ThemeHelper.handleLightSystemBars(context.resources.configuration, this)
                            // Fit the list and the decor view to the window insets.
                            val decorView = this
                            edgeToEdge {
                                recyclerView.fit { Edge.Bottom }
                                decorView.fit { Edge.Top }
                            }
                        }
                    }
                }
            }
        }.also { it.show() }
    }

    /**
     * Builds the queue bottom sheet, whose QueueAdapter receives both the dialog and the player
     * holder.
     */
    @JvmStatic
    fun showQueueSongsDialog(
        context: Context,
        mediaPlayerHolder: MediaPlayerHolder,
        uiControlInterface: UIControlInterface
    ): MaterialDialog {

        // The returned dialog is what showDoQueuePopup later hands on, so deleting the last queued
        // song can dismiss it.
        return MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            title(R.string.queue)
            // The adapter gets the dialog too, which lets it pass the sheet on when a queued song
            // is acted on.
            customListAdapter(QueueAdapter(context, this, mediaPlayerHolder, uiControlInterface))
            getRecyclerView().apply {
                if (ThemeHelper.isDeviceLand(context.resources)) layoutManager = GridLayoutManager(context, 3)
                else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(context))
                    if (APP_PREFERENCES.isEdgeToEdge) {
                        val recyclerView = this
                        window?.decorView?.apply {
                            ThemeHelper.handleLightSystemBars(context.resources.configuration, this)
                            // Fit the list and the decor view to the window insets.
                            val decorView = this
                            edgeToEdge {
                                recyclerView.fit { Edge.Bottom }
                                decorView.fit { Edge.Top }
                            }
                        }
                    }
                }
            }
        }.also { it.show() }
    }

    /**
     * Shows the given albums in a bottom sheet using the same layout recipe and returns it already
     * shown.
     */
    @JvmStatic
    fun showAlbumsDialog(
        context: Context,
        uiControlInterface: UIControlInterface,
        albums: ArrayList<AllAlbumsRM>
    ): MaterialDialog {

        return MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            title(R.string.album)
            // The caller's list is passed straight to the adapter without a copy being made here.
            customListAdapter(ListAlbumAdapter(albums, uiControlInterface))
            getRecyclerView().apply {
                if (ThemeHelper.isDeviceLand(context.resources)) layoutManager = GridLayoutManager(context, 3)
                else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(context))
                    if (APP_PREFERENCES.isEdgeToEdge) {
                        val recyclerView = this
                        window?.decorView?.apply {
                            ThemeHelper.handleLightSystemBars(context.resources.configuration, this)
                            // Fit the list and the decor view to the window insets.
                            val decorView = this
                            edgeToEdge {
                                recyclerView.fit { Edge.Bottom }
                                decorView.fit { Edge.Top }
                            }
                        }
                    }
                }
            }
        }.also { it.show() }
    }

    /**
     * Looks up every song sharing this song's metadata_id and shows them in a songs sheet; a null
     * metadata_id shows nothing.
     */
    @JvmStatic
    fun showSongsByAlbumId(
        context: Context,
        allMusicRM: AllMusicRM,
        uiControlInterface: UIControlInterface
    ) {
        allMusicRM.metadata_id?.let {
            val albumSongs = RealmDatabaseAll.getInstance(context).getSongByAlbumID(it)
            // The dialog returned by showSongsDialog is not kept, since nothing here needs to
            // dismiss it.
            showSongsDialog(context, uiControlInterface, albumSongs)
        }
    }

    /**
     * Shows the given songs in a bottom sheet; ListSongAdapter receives the dialog as well as the
     * list.
     */
    @JvmStatic
    fun showSongsDialog(
        context: Context,
        uiControlInterface: UIControlInterface,
        songs: ArrayList<AllMusicRM>
    ): MaterialDialog {

        return MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            title(R.string.songs)
            customListAdapter(ListSongAdapter(context, this, songs, uiControlInterface))
            getRecyclerView().apply {
                if (ThemeHelper.isDeviceLand(context.resources)) layoutManager = GridLayoutManager(context, 3)
                else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(context))
                    if (APP_PREFERENCES.isEdgeToEdge) {
                        val recyclerView = this
                        window?.decorView?.apply {
                            ThemeHelper.handleLightSystemBars(context.resources.configuration, this)
                            // Fit the list and the decor view to the window insets.
                            val decorView = this
                            edgeToEdge {
                                recyclerView.fit { Edge.Bottom }
                                decorView.fit { Edge.Top }
                            }
                        }
                    }
                }
            }
        }.also { it.show() }
    }

    /**
     * Asks whether to stop playback on close; both buttons call stopPlaybackService, yes with true
     * and no with false, so the holder decides what each flag does.
     */
    @JvmStatic
    fun stopPlaybackDialog(context: Context, mediaPlayerHolder: MediaPlayerHolder) {

        MaterialDialog(context, ModalDialog).apply {
            title(R.string.app_name)
            message(R.string.on_close_activity)
            positiveButton(R.string.yes) {
                mediaPlayerHolder.stopPlaybackService(true)
            }
            negativeButton(R.string.no) {
                mediaPlayerHolder.stopPlaybackService(false)
            }
        }.show()
    }
}
