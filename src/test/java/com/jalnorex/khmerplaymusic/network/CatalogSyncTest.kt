/*
 * Tests ServiceClass's network calls against the server AppHost.startServer() starts once for the
 * class. Assertions read the Realm sections, APP_PREFERENCES, and the states GlobalStateChange
 * posts. The sync test seeds a song the server deletes, runs getToken, and waits for four stored
 * update markers. It then checks which section each song lands in, restores the song, and syncs
 * again to show that only changes are requested. Results arrive on background threads and post
 * back to the main looper, so waitUntil polls a condition while idling that looper, with a 20 s
 * limit. The second test covers a section that fails to decode and an ads endpoint that returns an
 * empty list.
 */
package com.jalnorex.khmerplaymusic.network

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.database.ServiceClass
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.util.GlobalStateChange
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum
import com.jalnorex.khmerplaymusic.util.SecretKeyAsyncData
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The catalog sync, ads settings and view count against the music API stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class CatalogSyncTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before all tests in the class. The second test restarts this server after
            // using its own.
            AppHost.startServer()
        }

        // A song the server lists as deleted (music_id 7).
        private const val DELETED_SONG = """[{"id":"7","music_title":"Gone","isNew":"0","status":"1","music_view":"0"}]"""
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db get() = RealmDatabaseAll.getInstance(context)
    /**
     * Collects the first element of each pair posted to GlobalStateChange.stateCallback, so tests
     * can check which states were announced.
     */
    private val posted = mutableListOf<Any>()

    /**
     * done() is checked before each round, so every() runs only while the condition is still
     * false. One round is ten main-looper idles, each followed by a 25 ms sleep, about 250 ms in
     * all. With fetchData as every(), a fetch is started roughly four times a second until the
     * view count shows up or 20 s pass.
     */
    private fun waitUntil(every: () -> Unit = {}, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            every()
            // The sleeps give background threads time to post results, and the idles run whatever
            // they posted.
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
    }

    /**
     * Turns a section loader into a map keyed by song id; when ids repeat, the last one wins. The
     * result depends on load calling back before it returns.
     */
    private fun songs(load: ((ArrayList<AllMusicRM>) -> Unit) -> Unit): Map<String, AllMusicRM> {
        var songs = mapOf<String, AllMusicRM>()
        load { list -> songs = list.associateBy { it.id } }
        return songs
    }

    @Test
    fun syncStoresTheCatalogAndAdsThenAsksOnlyForWhatChanged() {
        // Saved with null as the second argument, unlike the save later in this test that passes
        // the current music marker.
        db.saveAllMusics(JSONArray(DELETED_SONG), null)
        waitUntil { "7" in songs(db::getNewMusicData) }

        GlobalStateChange.stateCallback.observeForever { posted += it.first }
        // getToken starts the whole sync; the wait below ends only when all four update markers
        // hold the values the server's data should give.
        ServiceClass.getInstance().getToken(context)
        waitUntil {
            APP_PREFERENCES.updateStateMusic == "2024-03-05 08:00:00" && APP_PREFERENCES.updateStateAlbums == "2024-02-01 09:00:00" &&
                APP_PREFERENCES.updateStateProduction == "2023-06-01 10:00:00" && APP_PREFERENCES.updateStateDelete == "2024-03-02 10:00:00"
        }
        // A song can appear in more than one section: ids 2 and 6 are also in the request section.
        assertEquals(setOf("1", "2"), songs(db::getNewMusicData).keys)
        assertEquals(setOf("3", "6"), songs(db::getOldMusicData).keys)
        assertEquals(setOf("4"), songs(db::getRemixMusicData).keys)
        assertEquals(setOf("5"), songs(db::getWeddingMusicData).keys)
        assertEquals(setOf("2", "6"), songs(db::getRequestMusicData).keys)
        // The expected title is written as Unicode escapes, so the check shows non-ASCII text
        // reaches the database unchanged.
        assertEquals("\u1785\u1798\u17d2\u179a\u17c0\u1784\u1790\u17d2\u1798\u17b8", songs(db::getNewMusicData)["2"]!!.music_title)
        assertEquals("Vibol Keo", db.getSingerBySingerID("3").singer_name)
        assertEquals("River Nights", db.getAlbumsByAlbumID("2").title_album)
        assertTrue(GlobalStateChangeEnum.NEW_SONG_STATE_CHANGE in posted)
        assertFalse(APP_PREFERENCES.tokenValue.isNullOrEmpty())

        // The deleted song comes back locally: a second sync must not resend the delete list, nor
        // the unchanged sections, but must carry the view counted since.
        db.saveAllMusics(JSONArray(DELETED_SONG), APP_PREFERENCES.updateStateMusic)
        waitUntil { "7" in songs(db::getNewMusicData) }
        ServiceClass.getInstance().updateView(context, "3")
        // fetchData is started again on each polling round until song 3's stored view count
        // reaches the expected value, which includes the view just counted.
        waitUntil({ ServiceClass.getInstance().fetchData(context) }) {
            songs(db::getOldMusicData)["3"]!!.music_view == "3401"
        }
        // Song 7 survived the second sync, so the delete list was not applied again.
        assertTrue("7" in songs(db::getNewMusicData))
        assertEquals("Vibol Keo", db.getSingerBySingerID("3").singer_name)
        assertEquals("River Nights", db.getAlbumsByAlbumID("2").title_album)
        // A string comparison works here because markers in the fixed-width yyyy-MM-dd HH:mm:ss
        // form sort the same as the times they stand for.
        assertTrue(APP_PREFERENCES.updateStateMusic > "2024-03-05 08:00:00")

        // The ads settings, fetched with the token the sync stored.
        ServiceClass.getInstance().getAdsMode(context)
        // The ads preferences are read only after UPDATE_ADS_STATE_CHANGE is posted.
        waitUntil { GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE in posted }
        val prefs = APP_PREFERENCES
        // Each expected value lines up, in order, with the preference in the same position of the
        // second list.
        assertEquals(listOf(true, true, false, true, true, 1, 3, 5), listOf(prefs.isThumbnailModeValue, prefs.interstitialAdsValue,
            prefs.bannerAdsValue, prefs.faceAdsMobModeValue, prefs.adsNativeModeValue, prefs.adsStyleModeValue,
            prefs.adsCountModeValue, prefs.adsNativeCountValue))
    }

    @Test
    fun aSectionThatDoesNotDecodeAndAnEmptyAdsListChangeNothing() {
        // A section that fails to decode reaches its listener as null: nothing is saved
        var decoded: JSONArray? = JSONArray()
        SecretKeyAsyncData("zz", "status_update_music").apply {
            setListener(object : SecretKeyAsyncData.AsyncTaskListener {
                override fun onAsyncTaskFinished(response: JSONArray?, type: String) { decoded = response }
            })
            // get() waits for the background part; the idle below delivers the result to the
            // listener on the main thread.
            execute().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(decoded)

        // A server whose ads settings are an empty list: the stored settings stay
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("[]".toByteArray()) }
        }
        server.start()
        try {
            System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/")
            // Set to a value the test will look for again, so an unchanged value proves the empty
            // list was ignored.
            APP_PREFERENCES.adsCountModeValue = 4
            // Idles before the call so that messages already pending are not taken for the
            // response's callback in the wait below.
            shadowOf(Looper.getMainLooper()).idle()
            ServiceClass.getInstance().getAdsMode(context)
            // The response's callback is posted to the main thread; it runs in the idle that follows
            val end = System.currentTimeMillis() + 20_000
            // Loops while the main looper is idle, that is, until the response's callback has been
            // posted.
            while (shadowOf(Looper.getMainLooper()).isIdle) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(4, APP_PREFERENCES.adsCountModeValue)
        } finally {
            server.stop(0)
            // Starts the class's shared server again for any test that follows.
            AppHost.startServer()
        }
    }
}
