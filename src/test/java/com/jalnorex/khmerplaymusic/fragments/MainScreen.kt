/*
 * Sets up MainActivity under Robolectric for the fragment and UI tests. The constructor fills the
 * Realm catalogue with seven songs, five singers, one album and one production, then calls
 * drain(). start() launches the activity through AppHost; the other helpers reach into its
 * fragments, popup menus and row lists. Call drain() after any step that starts a Realm async
 * transaction or posts to the main looper, because assertions see that state only afterwards.
 * close() must run after each test: it destroys the activity and releases every reference to the
 * shared Realm.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.os.Looper
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.ui.MainActivity
import io.realm.BaseRealm
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/**
 * MainActivity started by the host (AppHost) over a small stored catalogue, the music API out of
 * reach.
 */
class MainScreen {
    /**
     * The `!!` makes construction fail at once if Robolectric has no application, instead of
     * failing later inside a database call.
     */
    val app = RuntimeEnvironment.getApplication()!!
    /**
     * Looked up again on every access rather than stored, so each read gets whatever getInstance
     * returns at that moment.
     */
    val db get() = RealmDatabaseAll.getInstance(app)
    /**
     * Reads MainActivity's private mMediaPlayerHolder field by reflection. Setting isAccessible is
     * what allows a private field to be read. This works only after start(), because activity
     * dereferences the controller, and it throws NoSuchFieldException if the field is renamed.
     */
    val player get() = activity.javaClass.getDeclaredField("mMediaPlayerHolder")
        .apply { isAccessible = true }.get(activity) as MediaPlayerHolder
    /**
     * Stays null until start(), so reading activity or player earlier throws a
     * NullPointerException.
     */
    private var controller: ActivityController<MainActivity>? = null
    val activity get() = controller!!.get()

    init {
        // Set before any database or activity work in this fixture runs.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        // Alpha, Beta and Gamma have isNew 0, with post dates running from Alpha (earliest) to
        // Gamma (latest). Alpha and Beta share album a1, and Alpha and Gamma share singer s1.
        // Tests elsewhere expect the new-music list to read Gamma, Beta, Alpha.
        db.saveAllMusics(JSONArray("""[
            {"id":"1","music_title":"Alpha","isNew":"0","status":"1","post_date":"2024-01-01","singer_id":"s1","metadata_id":"a1","music_view":"1500"},
            {"id":"2","music_title":"Beta","isNew":"0","status":"1","post_date":"2024-02-01","singer_id":"s2","metadata_id":"a1"},
            {"id":"3","music_title":"Gamma","isNew":"0","status":"1","post_date":"2024-03-01","singer_id":"s1","music_view":"20"},
            {"id":"4","music_title":"Delta","isNew":"1","status":"1","post_date":"2023-01-01","singer_id":"s3"},
            {"id":"5","music_title":"Epsilon","isNew":"1","is_request":"1","status":"1","post_date":"2022-01-01","singer_id":"s4"},
            {"id":"6","music_title":"Remix one","isNew":"2","status":"1","post_date":"2024-01-01","singer_id":"s5"},
            {"id":"7","music_title":"Wedding one","isNew":"3","status":"1","post_date":"2024-01-01","singer_id":"s5"}]"""), "m")
        // Builds five singers: for it = 3 the entry is id "s3" with name "Csinger", the letter at
        // index it − 1 of "ABCDE" followed by "singer".
        db.saveAllSingers(JSONArray((1..5).joinToString(",", "[", "]") { """{"id":"s$it","singer_name":"${"ABCDE"[it - 1]}singer","status":"1"}""" }), "s")
        db.saveAllAlbums(JSONArray("""[{"id":"a1","title_album":"First album","production_id":"p1","status":"1"}]"""), "a")
        db.saveAllProduction(JSONArray("""[{"id":"p1","production_name":"Sunday","status":"1"}]"""), "p")
        // Lets the saves above finish before any test starts the activity, so the first screen
        // already shows the catalogue.
        drain()
    }

    /** Runs the stored async transactions and what they posted, and the animations due. */
    fun drain() {
        // get() blocks the test thread until Realm's async executor has run this empty task. Only
        // after that is the looper idled, so callbacks the finished transactions posted to the
        // main thread also run.
        BaseRealm.asyncTaskExecutor.submit(Runnable {}).get()
        // Moves the paused main looper's clock forward one second, running messages already posted
        // and delayed ones due in that window, such as animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    }

    fun start(): MainActivity {
        // The controller is kept so close() can drive the activity through pause, stop and
        // destroy.
        controller = AppHost.launch()
        drain()
        return activity
    }

    /** Ends the activity and closes the database, as the end of the process does. */
    fun close() {
        // Each call is a safe call, so close() also works in a test that never called start().
        controller?.pause()?.stop()?.destroy()
        val realm = db.getRealm()!!
        // Realm counts open instances per thread. Closing until isClosed is true drops every
        // reference, so the next test opens a fresh instance.
        while (!realm.isClosed) realm.close()
    }

    /** The fragment of the open folder page, or the pager page [tag] ("f0" the first). */
    fun <T : Fragment> fragment(tag: String): T {
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Picks [itemId] in the popup menu now showing. */
    fun popupItem(itemId: Int) {
        // Drains first so the popup opened by the preceding click is actually showing.
        drain()
        // The popup's content view is either the ListView itself or a ViewGroup holding one; in
        // the second case the first ListView child is used.
        val menu = shadowOf(app).latestPopupWindow.contentView.let {
            it as? ListView ?: (it as ViewGroup).children.filterIsInstance<ListView>().first()
        }
        // Looks for the adapter position whose MenuItem has the given itemId. first throws
        // NoSuchElementException when no item matches. The click passes a null view.
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
        drain()
    }

    /** Lays out all rows of [list] and reads each one's title. */
    fun titles(list: RecyclerView): List<String> {
        // Measures with zero (unspecified) specs before layout.
        list.measure(0, 0)
        // The layout is 100,000 px tall so every adapter row gets a child view, not only those a
        // screen-sized list would show. That keeps getChildAt(i) aligned with adapter position i.
        list.layout(0, 0, 1000, 100_000)
        // Rows without an R.id.title view, or with null text, are dropped; the others keep the
        // order of the children.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }
}
