/*
 * Tests downloads and playlists through MainActivity the way a user works them, over MainScreen's
 * seeded catalogue. Each test calls start(), which launches the activity and makes the media
 * player give every song 10 s while recording the sources it opens. Helpers find lists inside
 * tagged fragments, open tiles on pager page "f3" (4 for playlists, 5 for downloads), and press
 * dialog buttons. Because dialogs post their listeners, press() idles the main looper before
 * draining. The tests check the resulting lists, files, notifications, toasts and player state,
 * and the @After hook closes the screen.
 */
package com.jalnorex.khmerplaymusic.ui

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.MediaStoreStandIn
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.fragments.MainScreen
import com.jalnorex.khmerplaymusic.fragments.PlaylistFragment
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Downloads and playlists, driven from MainActivity as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val screen = MainScreen()
    /**
     * Holds every data source the media player opens, in order; sources.last() is the most recent
     * one.
     */
    private val sources = mutableListOf<DataSource>()

    @After
    fun close() = screen.close()

    /** Starts the activity; the media player records the source of each song it opens. */
    private fun start() {
        screen.start()
        // Installed after the activity has started.
        ShadowMediaPlayer.setMediaInfoProvider { sources += it; ShadowMediaPlayer.MediaInfo(10_000, 0) }
    }

    /**
     * Finds a RecyclerView inside the fragment registered under tag; requireView fails if that
     * fragment has no view.
     */
    private fun list(tag: String, id: Int) = screen.fragment<Fragment>(tag).requireView().findViewById<RecyclerView>(id)

    private fun openTile(position: Int) {
        val tiles = list("f3", R.id.artists_folders_rv)
        // Lays out every tile so the holder at position exists before it is clicked.
        screen.titles(tiles)
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        screen.drain()
    }

    /** Presses a dialog button: its listener runs (dialogs post it), then what that started. */
    private fun press(button: View) {
        button.performClick()
        // The click only posts the listener; this idle runs it, and drain() then finishes any
        // transaction it started.
        shadowOf(Looper.getMainLooper()).idle()
        screen.drain()
    }

    /**
     * Presses the positive button of the newest dialog, which must be a MaterialDialog.
     */
    private fun yes() = press((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))

    @Test
    fun aLovedSongIsDownloadedListedPlayedFromItsFileAndDeleted() {
        // A stored song whose file the media host (the music API stand-in) serves
        screen.db.saveAllMusics(JSONArray("""[{"id":"8","music_title":"Theta","music_files":"song1.mp3","isNew":"0","status":"1","post_date":"2024-04-01","singer_id":"s1"}]"""), "m")
        screen.drain()
        AppHost.startServer()
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)
        start()
        val newSongs = list("f0", R.id.all_music_rv)
        // titles() lays out every row, so the index of "Theta" among the titles is also its child
        // index.
        newSongs.getChildAt(screen.titles(newSongs).indexOf("Theta")).performClick()
        screen.drain()

        // "Love" it in the now-playing sheet: a download with its progress notification
        screen.activity.findViewById<View>(R.id.playing_songs_container).performClick()
        // Saving from the now-playing sheet is what starts the download.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imageButtonSave).performClick()
        val notifications = shadowOf(screen.app.getSystemService(NotificationManager::class.java))
        fun texts() = notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }
        // The first progress notification reads 0%.
        assertTrue("0% download" in texts())
        val song = AllMusicRM().apply { id = "8" }
        // assertTrue fails if AppHost.idleUntil reports that the song was never recorded as a
        // file.
        assertTrue(AppHost.idleUntil { screen.db.checkExistFileInRealm(song) })
        // Exactly one text with a percent sign remains, so the progress notification was updated
        // in place to its final text rather than added to.
        assertEquals(listOf("100% completed"), texts().filter { it?.contains('%') == true })
        val path = screen.db.checkExistSongInRealm(song)!!.music_path!!
        val file = File(screen.app.filesDir, "media/" + Uri.parse(path).lastPathSegment)
        assertArrayEquals(File("stubs/server/web/assets/music/song1.mp3").readBytes(), file.readBytes())

        // The loved-songs sheet lists it
        screen.activity.findViewById<View>(R.id.loved_songs_button).performClick()
        screen.drain()
        assertEquals(listOf("Theta"), screen.titles((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()))
        // Dismissed so later getLatestDialog calls return the next dialog, not this sheet.
        ShadowDialog.getLatestDialog().dismiss()

        // The Downloads page lists it; it plays from the file; delete removes it and its file
        openTile(5)
        val downloads = list("LOCAL_FRAGMENT_TAG", R.id.all_download_list_rv)
        assertEquals(listOf("Theta"), screen.titles(downloads))
        downloads.getChildAt(0).performClick()
        screen.drain()
        // Playing from Downloads opens the stored local path.
        assertEquals(DataSource.toDataSource(screen.app, Uri.parse(path)), sources.last())
        downloads.getChildAt(0).findViewById<View>(R.id.more_view).performClick()
        screen.popupItem(R.id.delete_songs)
        yes()
        assertEquals(listOf<String>(), screen.titles(downloads))
        // Deleting removes both the file and its database record.
        assertFalse(file.exists() || screen.db.checkExistFileInRealm(song))
    }

    @Test
    fun theDownloadsFastScrollerNamesAnUntitledSong() {
        // Twelve downloads, the newest of them untitled
        (1..12).forEach { screen.db.saveLocalSongRealm(AllMusicRM().apply { id = "$it"; music_title = if (it == 12) "" else "Song $it" }, "/music/$it.mp3") }
        start()
        openTile(5)
        val scroller = screen.fragment<Fragment>("LOCAL_FRAGMENT_TAG").requireView().findViewById<ViewGroup>(R.id.fastScroller)
        // Two sections in display order: "U" first, then a single "S" shared by the eleven titled
        // "Song n" entries.
        assertEquals(listOf("U", "S"), scroller.children.map { (it as TextView).text.toString() }.toList())
    }

    @Test
    fun playlistsAreMadeFilledRenamedEmptiedPlayedAndDeleted() {
        start()
        val newSongs = list("f0", R.id.all_music_rv)
        fun alert() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // A song's popup, "add to playlist": row 0 makes a new playlist named [name], row n adds to the n-th
        fun addToPlaylist(title: String, row: Int, name: String? = null) {
            // A long click on the song's row opens its popup.
            newSongs.getChildAt(screen.titles(newSongs).indexOf(title)).performLongClick()
            screen.popupItem(R.id.add_play_list)
            // The dialog's list is found by walking all its views; row 0 makes a new playlist and
            // row n adds to the n-th existing one.
            alert().window!!.decorView.allViews.filterIsInstance<ListView>().first().performItemClick(null, row, 0)
            if (name != null) {
                alert().findViewById<EditText>(R.id.editTextPlaylistName).setText(name)
                press(alert().getButton(AlertDialog.BUTTON_POSITIVE))
            }
            screen.drain()
        }
        addToPlaylist("Gamma", 0, "Road")
        // Row 1 is "Road", the only playlist so far, so Beta is added to it.
        addToPlaylist("Beta", 1)
        // "road" differs from "Road" only in case and is still refused with the toast, so the name
        // check ignores case.
        addToPlaylist("Alpha", 0, "road") // taken
        assertEquals(screen.app.getString(R.string.name_existing_to_playlist), ShadowToast.getTextOfLatestToast())

        openTile(4)
        val page = screen.fragment<PlaylistFragment>("PLAYLIST_FRAGMENT_TAG")
        val binding = page.mDetailsFragmentBinding
        // The playlists strip, every row laid out
        fun strip() = binding.albumsRv.apply { measure(0, 0); layout(0, 0, 100_000, 1000) }
            .children.map { it.findViewById<TextView>(R.id.album).text.toString() }.toList()
        assertEquals(listOf("Road"), strip())
        assertEquals(listOf("Gamma", "Beta"), screen.titles(binding.songsRv))
        // A pair: the playing title, or null when nothing plays, and the player's album titles
        // sorted so shuffle order does not matter.
        fun playing() = screen.player.currentSong?.first?.music_title.takeIf { screen.player.isPlaying } to
            screen.player.playingAlbumSongs?.map { it.music_title }?.sorted()
        binding.detailsToolbar.menu.performIdentifierAction(R.id.action_shuffle_am, 0)
        screen.drain()
        // Shuffle may start with either song, but the album must hold both.
        assertTrue(playing().let { it.first in setOf("Gamma", "Beta") && it.second == listOf("Beta", "Gamma") })
        binding.songsRv.getChildAt(1).performClick()
        screen.drain()
        // Clicking row 1 plays Beta and keeps both songs as the album.
        assertEquals("Beta" to listOf("Beta", "Gamma"), playing())

        // Remove Gamma from it: it stays in the catalogue
        binding.songsRv.getChildAt(screen.titles(binding.songsRv).indexOf("Gamma")).findViewById<View>(R.id.more_view).performClick()
        screen.popupItem(R.id.delete_songs)
        yes()
        assertEquals(listOf("Beta"), screen.titles(binding.songsRv))
        var catalogue = listOf<String?>()
        screen.db.getNewMusicData { songs -> catalogue = songs.map { it.music_title } }
        assertEquals(listOf("Gamma", "Beta", "Alpha"), catalogue)

        // Create "Mix", rename it "Party", delete it
        binding.detailsToolbar.menu.performIdentifierAction(R.id.action_add_playlist, 0)
        alert().findViewById<EditText>(R.id.editTextPlaylistName).setText("Mix")
        press(alert().getButton(AlertDialog.BUTTON_POSITIVE))
        // The new playlist is listed first.
        assertEquals(listOf("Mix", "Road"), strip())
        binding.albumsRv.getChildAt(0).findViewById<View>(R.id.edit_button).performClick()
        // The row's edit button opens a popup that offers rename and delete.
        screen.popupItem(R.id.edit_play_list)
        alert().findViewById<EditText>(R.id.editTextPlaylistName).setText("Party")
        press(alert().getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(listOf("Party", "Road"), strip())
        binding.albumsRv.getChildAt(0).findViewById<View>(R.id.edit_button).performClick()
        screen.popupItem(R.id.delete_songs)
        yes()
        assertEquals(listOf("Road"), strip())
        // Deleting the selected playlist moves the selection to the one that remains.
        assertEquals("Road", binding.selectedAlbum.text)
    }
}
