/*
 * Robolectric tests that call RealmDatabaseAll as the app does and read the results back. They
 * cover catalogue import and the section lists, delete batches, playlists, downloads, the
 * encrypted file, backup and restore, and migration from schema version 1. Saves run as async
 * Realm transactions, so a test calls drain before reading them. Loaders that take a callback fill
 * a local that is checked right after the call. Each test starts and ends by closing every Realm
 * instance this thread opened, so the next test reads the file from disk.
 */
package com.jalnorex.khmerplaymusic.database

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.AllProductionRM
import com.jalnorex.khmerplaymusic.util.SharedPrefsKeyProvider
import io.realm.BaseRealm
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The database jobs through RealmDatabaseAll, as the app calls them, on the io.realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class RealmDatabaseAllTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use calls getInstance again rather than keeping one instance.
     */
    private val db get() = RealmDatabaseAll.getInstance(context)
    /**
     * The encryption and migration tests read and delete this file directly, so it must match the
     * name the app's configuration uses.
     */
    private val dbFile get() = File(context.filesDir, "phloveu.db")

    @Before
    fun closeEarlierDatabase() = closeDatabase()

    @After
    fun closeDatabase() {
        // Every getInstance on this thread counted once; closing them all ends the open file, as
        // the end of the process does.
        val realm = RealmDatabaseAll.getInstance(context).getRealm()!!
        while (!realm.isClosed) realm.close()
    }

    /** Waits for the queued async transactions, then runs what they posted to the main thread. */
    private fun drain() {
        BaseRealm.asyncTaskExecutor.submit(Runnable {}).get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds one catalogue row in the API's JSON form. The default post date is built from the id,
     * so among one-digit ids a higher id has a later date.
     */
    private fun song(id: String, isNew: String, status: String = "1", postDate: String = "2024-01-0$id", request: String = "0") =
        JSONObject().put("id", id).put("music_title", "Song $id").put("isNew", isNew).put("status", status)
            .put("post_date", postDate).put("is_request", request).put("singer_id", "s1")

    /**
     * Turns a callback loader into a list of ids. This only works because the loaders call back
     * before they return.
     */
    private fun ids(load: ((ArrayList<AllMusicRM>) -> Unit) -> Unit): List<String?> {
        var ids = listOf<String?>()
        load { list -> ids = list.map { it.id } }
        return ids
    }

    private fun importSongs(vararg songs: JSONObject) {
        // Singer s1 is imported with the songs because every song here names singer_id s1; the
        // downloads test reads s1's avatar back.
        db.saveAllMusics(JSONArray(songs.toList()), "m")
        db.saveAllSingers(JSONArray("""[{"id":"s1","singer_name":"Dara","imageAvatar":"dara.png","status":"1"}]"""), "s")
        drain()
    }

    /** Imports new songs 1 and 2 and returns them, read back from the New list, in id order. */
    private fun importTwoNewSongs(): List<AllMusicRM> {
        importSongs(song("1", "0"), song("2", "0"))
        var songs = listOf<AllMusicRM>()
        // The New list comes newest first, so sorting by id makes the first element song 1 and the
        // second song 2.
        db.getNewMusicData { songs = it.sortedBy { song -> song.id } }
        return songs
    }

    @Test
    fun catalogImportFeedsTheListsBySectionStatusAndPostDate() {
        // isNew picks the section: songs 1 and 2 are New (0), song 3 is New but has status 0 and
        // must be left out, song 4 is Old (1), song 5 is Remix (2), and song 6 is Wedding (3) with
        // is_request 1, so it is also in Request.
        db.saveAllMusics(JSONArray(listOf(song("1", "0"), song("2", "0", postDate = "2024-02-01"), song("3", "0", status = "0"),
            song("4", "1"), song("5", "2"), song("6", "3", request = "1"))), "music-1")
        db.saveAllAlbums(JSONArray("""[{"id":"a1","title_album":"B","production_id":"p1","status":"1"},
            {"id":"a2","title_album":"C","production_id":"p1","status":"1"},{"id":"a3","title_album":"D","production_id":"p1","status":"0"}]"""), "albums-1")
        db.saveAllProduction(JSONArray("""[{"id":"p1","status":"1"},{"id":"p2","status":"1"},{"id":"p3","status":"0"}]"""), "production-1")
        db.saveAllSingers(JSONArray("""[{"id":"s1","singer_name":"Dara","status":"1"}]"""), "singer-1")
        drain()

        // Song 2's later post date puts it ahead of song 1, and song 3 is missing because its
        // status is 0.
        assertEquals(listOf("2", "1"), ids(db::getNewMusicData))
        assertEquals(listOf("4"), ids(db::getOldMusicData))
        assertEquals(listOf("5"), ids(db::getRemixMusicData))
        assertEquals(listOf("6"), ids(db::getWeddingMusicData))
        assertEquals(listOf("6"), ids(db::getRequestMusicData))
        // Each successful save stores the version string it was given in its own preference.
        assertEquals(listOf("music-1", "albums-1", "production-1", "singer-1"), with(APP_PREFERENCES) {
            listOf(updateStateMusic, updateStateAlbums, updateStateProduction, updateStateSinger) })
        // Only p1's active albums come back, with a2 ahead of a1; a3 is absent because its status
        // is 0.
        assertEquals(listOf("a2", "a1"), db.getAlbumsByProductID("p1").map { it.id })
        var productions = listOf<AllProductionRM>()
        db.getAllProductionData { productions = it }
        // p3 is left out because its status is 0, and p2 comes before p1.
        assertEquals(listOf("p2", "p1"), productions.map { it.id })
        assertEquals("Dara", db.getSingerBySingerID("s1").singer_name)
        // An unknown id gives an object with a null id rather than null, so callers must check the
        // id.
        assertNull(db.getAlbumsByAlbumID("unknown").id)

        // The singer list is delivered again when a later import changes it.
        val singerLists = mutableListOf<List<String?>>()
        // The callback stays registered: the first list is delivered at once, and the second after
        // the next singer import commits.
        db.getAllSingerData { list -> singerLists += list.map { it.id } }
        db.saveAllSingers(JSONArray("""[{"id":"s2","status":"1"}]"""), "singer-2")
        drain()
        assertEquals(listOf(listOf("s1"), listOf("s2", "s1")), singerLists)

        // An update names only what changed: the song keeps its section and date.
        db.saveAllMusics(JSONArray("""[{"id":"2","status":"0"}]"""), "music-2")
        drain()
        assertEquals(listOf("1"), ids(db::getNewMusicData))
        db.saveAllMusics(JSONArray("""[{"id":"2","status":"1"}]"""), "music-3")
        drain()
        // Coming back ahead of song 1 shows the partial update kept song 2's post date.
        assertEquals(listOf("2", "1"), ids(db::getNewMusicData))

        // A singer import that fails keeps the older date, so the next sync asks for it again
        db.saveAllSingers(JSONArray("""[{"singer_name":"No id"}]"""), "singer-3")
        drain()
        assertEquals("singer-2", APP_PREFERENCES.updateStateSinger)
    }

    @Test
    fun deleteListRemovesTheRowsAndKeepsItsMarkerOnlyWhenWhole() {
        importSongs(song("1", "0"), song("2", "0"))
        db.saveAllAlbums(JSONArray("""[{"id":"a1","status":"1"}]"""), "albums")
        db.saveAllProduction(JSONArray("""[{"id":"p1","status":"1"}]"""), "production")
        drain()

        // Builds one delete entry. All four id keys are always present and left empty when they
        // are not the target. status_delete picks the kind of row, going by the call below: 1
        // music, 2 album, 3 singer, 4 production.
        fun entry(status: String, music: String = "", album: String = "", singer: String = "", production: String = "") =
            JSONObject().put("music_id", music).put("albums_id", album).put("singer_id", singer).put("production_id", production)
                .put("status_delete", status)
        db.deleteDataBase(JSONArray(listOf(entry("1", music = "1"), entry("2", album = "a1"), entry("3", singer = "s1"),
            entry("4", production = "p1"))), "deleted-1")
        // No drain is needed here: the checks read deleteDataBase's removals straight after the
        // call.
        assertEquals(listOf("2"), ids(db::getNewMusicData))
        assertNull(db.getAlbumsByAlbumID("a1").id)
        assertNull(db.getSingerBySingerID("s1").id)
        var productions = listOf<AllProductionRM>()
        db.getAllProductionData { productions = it }
        // p1 was the only production, so after its deletion the list is empty.
        assertEquals(emptyList<AllProductionRM>(), productions)
        assertEquals("deleted-1", APP_PREFERENCES.updateStateDelete)

        // An entry without all its keys stops the batch; the marker stays, so it comes again.
        db.deleteDataBase(JSONArray("""[{"music_id":"2","status_delete":"1"}]"""), "deleted-2")
        assertEquals(listOf("2"), ids(db::getNewMusicData))
        assertEquals("deleted-1", APP_PREFERENCES.updateStateDelete)
    }

    @Test
    fun playlistsRefuseATakenNameAndRemovingASongKeepsItElsewhere() {
        val (one, two) = importTwoNewSongs()

        db.savePlayList("Rock Hits")
        drain()
        // A true result means the name is free. "Jazz" is free, while "rock" is refused because
        // "Rock Hits" exists.
        assertFalse(db.checkExistingPlaylistName("rock"))
        assertTrue(db.checkExistingPlaylistName("Jazz"))
        db.savePlayListWithSong("Jazz", one)
        drain()
        // Jazz, although created second, is listed first.
        assertEquals(listOf("Jazz", "Rock Hits"), db.getArrayListPlayList().map { it.title })

        val rock = db.getPlayListData().first { it.title == "Rock Hits" }
        // Adding and removing songs take effect on return, since the checks below read them
        // without a drain.
        db.updatePlaylistWithSong(rock, one)
        db.updatePlaylistWithSong(rock, two)
        db.deletePlaylistWithSong(rock, one)
        val (jazz, rockHits) = db.getArrayListPlayList()
        // Removing song 1 from Rock Hits leaves it in Jazz and in the catalogue; only the link is
        // dropped.
        assertEquals(listOf("2"), rockHits.allMusic.map { it.id })
        assertEquals(listOf("1"), jazz.allMusic.map { it.id })
        assertEquals(listOf("2", "1"), ids(db::getNewMusicData))

        rockHits.title = "Blues"
        // The rename needs a drain before it is read back, unlike the song links above.
        db.updatePlayList(rockHits)
        drain()
        db.deletePlaylist(jazz)
        val left = db.getArrayListPlayList()
        assertEquals(listOf("Blues"), left.map { it.title })
        // Deleting Jazz leaves the songs linked to Blues in place.
        assertEquals(listOf("2"), left[0].allMusic.map { it.id })
    }

    @Test
    fun downloadsAreRecordedListedNewestFirstAndDeleted() {
        val (one, two) = importTwoNewSongs()
        assertFalse(db.checkExistFileInRealm(one))

        db.saveLocalSongRealm(one, "/music/one.mp3")
        db.saveLocalSongRealm(two, "/music/two.mp3")
        assertTrue(db.checkExistFileInRealm(one))
        // The download record takes its singer avatar from the imported singer s1.
        assertEquals("dara.png", db.checkExistSongInRealm(one)!!.singer_image)
        val downloads = db.getLocalMusicData()
        assertEquals(listOf("2", "1"), downloads.map { it.id })
        // The newest download comes first, and the record holds the given path in music_files and
        // status 1.
        assertEquals(listOf("/music/two.mp3", "1"), listOf(downloads[0].music_files, downloads[0].status))

        // The row is removed even though no file exists at its path.
        db.deleteMusicFile(context, downloads[0])
        assertEquals(listOf("1"), db.getLocalMusicData().map { it.id })
        db.resetAllRealmDb()
        assertNull(db.getLocalMusicFirst())
    }

    @Test
    fun theEncryptedFileKeepsTheDataAcrossReopeningAndRefusesAWrongKey() {
        importSongs(song("1", "0"))
        db.savePlayList("Rock")
        drain()
        // Closing every instance makes the next read open the file again with the stored key.
        closeDatabase()

        // ISO-8859-1 maps each byte to one char, so a song title stored as plain text would be
        // found; its absence shows the rows are encrypted.
        assertFalse(String(dbFile.readBytes(), Charsets.ISO_8859_1).contains("Song 1"))
        assertEquals(listOf("1"), ids(db::getNewMusicData))
        assertEquals(listOf("Rock"), db.getArrayListPlayList().map { it.title })

        closeDatabase()
        // The file name and schema version are the app's, but the key comes from here instead of
        // SharedPrefsKeyProvider.
        val wrongKey = RealmConfiguration.Builder().name("phloveu.db").schemaVersion(2).encryptionKey(ByteArray(64)).build()
        assertThrows(RealmFileException::class.java) { Realm.getInstance(wrongKey) }
    }

    @Test
    fun aBackupOpenedFromAnActivityIsRestoredOverTheDatabaseFile() {
        // This instance is taken with an Activity context; backup and restore are run through it.
        val opened = RealmDatabaseAll.getInstance(Robolectric.buildActivity(Activity::class.java).setup().get())
        importSongs(song("1", "0"))
        // The backup holds song 1 only, because song 2 is imported after it.
        opened.backupRM()
        importSongs(song("2", "0"))
        closeDatabase()

        // Restore runs with every instance closed and replaces the database file, so song 2 is
        // gone.
        opened.restoreRM()
        assertEquals(listOf("1"), ids(db::getNewMusicData))
    }

    @Test
    fun aVersionOneStoreIsMigratedToVersionTwoByMyMigration() {
        // A version-1 store: the catalogue without playlists.
        dbFile.delete()
        val v1 = RealmConfiguration.Builder().name("phloveu.db").schemaVersion(1)
            .encryptionKey(SharedPrefsKeyProvider(context).realmKey).build()
        Realm.getInstance(v1).apply {
            executeTransaction { it.createOrUpdateAllFromJson(AllMusicRM::class.java, JSONArray(listOf(song("1", "0"))).toString()) }
            close()
        }
        DynamicRealm.getInstance(v1).apply {
            beginTransaction()
            // Dropping PlaylistRM leaves a file that has song rows and no playlist class, which
            // the migration has to deal with.
            schema.remove("PlaylistRM")
            commitTransaction()
            close()
        }

        var songs = listOf<AllMusicRM>()
        // Opening through RealmDatabaseAll at version 2 runs the migration, and song 1 still being
        // there shows the data was kept.
        db.getNewMusicData { songs = it }
        assertEquals(listOf("1"), songs.map { it.id })
        // Saving a playlist with a song works only if the migration added the playlist class back.
        db.savePlayListWithSong("Rock", songs[0])
        drain()
        assertEquals(listOf("1"), db.getArrayListPlayList()[0].allMusic.map { it.id })
    }
}
