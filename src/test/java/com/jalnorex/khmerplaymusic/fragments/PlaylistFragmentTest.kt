/*
 * Tests the playlists page of MainActivity over the catalogue MainScreen seeds. page() stores two
 * playlists directly in the database, starts the activity, clicks the fifth tile on the pager page
 * "f3", and returns the fragment tagged PLAYLIST_FRAGMENT_TAG; both tests begin there. One test
 * picks a playlist, plays it, and removes its only song through a popup and a confirmation dialog.
 * The other creates a playlist through the toolbar dialog and then picks another. Every action is
 * followed by drain() or a looper idle before any assertion, and the @After hook closes the
 * screen.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.app.AlertDialog
import android.view.View
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.PlaylistRM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The playlists page: pick a playlist, play it, remove a song, create a playlist. */
@RunWith(RobolectricTestRunner::class)
class PlaylistFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly seeded
     * MainScreen.
     */
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    /**
     * Reads a seeded song by id from Realm; the `!!` fails the test if the seed did not store it.
     */
    private fun song(id: String) = screen.db.getRealm()!!.where(AllMusicRM::class.java).equalTo("id", id).findFirst()!!

    private fun page(): PlaylistFragment {
        // "One" holds Alpha; "Two", newer so listed first, holds Beta and Gamma
        screen.db.savePlayListWithSong("One", song("1"))
        // Drains between the saves so "One" is stored before "Two" is created; the listing order
        // the tests expect relies on this.
        screen.drain()
        screen.db.savePlayListWithSong("Two", song("2"))
        screen.drain()
        // first() is "Two", the newest playlist, so Gamma joins Beta there.
        screen.db.updatePlaylistWithSong(screen.db.getPlayListData().first()!!, song("3"))
        screen.start()
        val tiles = screen.fragment<ArtistsFoldersFragment>("f3").requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.artists_folders_rv)
        // Called only to lay out every tile, so the holder at position 4 exists for the click
        // below.
        screen.titles(tiles)
        tiles.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        screen.drain()
        return screen.fragment("PLAYLIST_FRAGMENT_TAG")
    }

    /**
     * The song titles shown for the playlist currently selected on the page.
     */
    private fun PlaylistFragment.songTitles() = screen.titles(mDetailsFragmentBinding.songsRv)

    /** The playlists strip, every row laid out. */
    private fun PlaylistFragment.playlists() = mDetailsFragmentBinding.albumsRv.apply {
        // The layout is 100,000 px wide because the strip is horizontal; every playlist row gets a
        // view, and adapter positions match what is on screen.
        measure(0, 0)
        layout(0, 0, 100_000, 1000)
    }

    private fun PlaylistFragment.pick(row: Int) {
        // Row 0 of the strip is the newest playlist, so in page() row 1 is "One".
        playlists().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        screen.drain()
    }

    @Test
    fun aPickedPlaylistShowsPlaysAndKeepsItsSongsAfterARemoval() {
        val page = page()
        val binding = page.mDetailsFragmentBinding
        assertEquals(listOf("Beta", "Gamma"), page.songTitles())
        // At first the row showing Beta has its song-count view hidden.
        assertEquals(View.GONE, binding.songsRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.songCount).visibility)

        // Row 1 is "One", whose only song is Alpha.
        page.pick(1)
        assertEquals("One", binding.selectedAlbum.text)
        assertEquals(listOf("Alpha"), page.songTitles())
        // The row that showed Beta without a count now shows Alpha's
        val count = binding.songsRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.songCount)
        assertEquals(View.VISIBLE, count.visibility)

        // Clicking a row plays it, and the player's album becomes only the selected playlist's
        // songs.
        binding.songsRv.getChildAt(0).performClick()
        screen.drain()
        assertEquals(listOf("Alpha"), screen.player.playingAlbumSongs!!.map { it.music_title })

        // Removing Alpha from "One": the page stays on "One", now empty; Alpha stays in the catalogue
        binding.songsRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.more_view).performClick()
        // Opens the row's popup, chooses delete, and confirms with the dialog's positive button.
        screen.popupItem(R.id.delete_songs)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        screen.drain()
        assertEquals("One", binding.selectedAlbum.text)
        // The subtitle is compared with the same resource formatted with the same arguments, so
        // the check holds whatever the locale's wording.
        assertEquals(page.getString(R.string.artist_info, 2, 0), binding.detailsToolbar.subtitle)
        // Passes whether the playlist's song list is null or empty.
        assertEquals(null, page.mPlaylistSongs?.firstOrNull())
        var newSongs = listOf<String?>()
        // newSongs is set inside the callback and checked right after, so the assertion relies on
        // the callback running before getNewMusicData returns.
        screen.db.getNewMusicData { list -> newSongs = list.map { it.music_title } }
        assertEquals(listOf("Gamma", "Beta", "Alpha"), newSongs)
    }

    @Test
    fun aCreatedPlaylistIsSelectedAndTheOthersCanBePickedAgain() {
        val page = page()
        val binding = page.mDetailsFragmentBinding
        // "One" is selected first, so the assertions below show that creating a playlist selects
        // the new one rather than keeping the current selection.
        page.pick(1)
        binding.detailsToolbar.menu.performIdentifierAction(R.id.action_add_playlist, 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextPlaylistName)!!.setText("Three")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button posts its listener: run it, then the save it starts
        shadowOf(Looper.getMainLooper()).idle()
        // The save started by the dialog may be an async transaction, so it is drained before the
        // checks.
        screen.drain()
        assertEquals("Three", binding.selectedAlbum.text)
        // New playlists are listed first: the strip reads newest to oldest.
        assertEquals(listOf("Three", "Two", "One"), page.playlists().children.map { it.findViewById<TextView>(R.id.album).text.toString() }.toList())

        // Row 1 is "Two" now; picking it selects it
        page.pick(1)
        assertEquals("Two", binding.selectedAlbum.text)
        assertEquals(listOf("Beta", "Gamma"), page.songTitles())
    }
}
