package com.jalnorex.khmerplaymusic

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.jalnorex.khmerplaymusic.player.PlayerService
import com.jalnorex.khmerplaymusic.ui.MainActivity
import io.realm.BaseRealm
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part for the launcher and the screen tests: the music API stand-in (stubs/server) on a
 * free loopback port with the app pointed at it, a media player that knows each song's length (the
 * device stand-in), storage access granted, the player service bound, and MainActivity started.
 */
object AppHost {
    private var port = 0

    /** Starts the stand-in once per JVM and points the API and the media hosts at it. */
    fun startServer(): Int {
        if (port == 0) {
            val server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
                "stubs/server/MusicApiServer.java", "0", "stubs/server/catalog.json")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            port = server.inputStream.bufferedReader().readLine().trim().toInt()
        }
        System.setProperty("api.base.url", "http://127.0.0.1:$port/")
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        return port
    }

    /** Starts MainActivity as the system does, with the given intent (the launcher's when null). */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val serviceIntent = Intent(app, PlayerService::class.java)
        val service = Robolectric.buildService(PlayerService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, PlayerService::class.java), service.onBind(serviceIntent))
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup()
    }

    /** Runs the main looper, letting network threads work, until [done] holds or 60 s pass. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // The clock runs ahead of real time: the database writes queued so far end first, as
            // they would within the app's delays on a device
            BaseRealm.asyncTaskExecutor.submit(Runnable {}).get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
