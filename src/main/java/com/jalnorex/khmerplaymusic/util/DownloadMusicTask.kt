/*
 * Downloads one song over HTTP into shared music storage and shows its progress in a notification.
 * The constructor builds the source address from the song's file name and reserves a destination
 * Uri: a MediaStore audio row on Android Q and later, or a file Uri under the public Music folder
 * before that. onPreExecute posts a 0% notification, doInBackground streams the bytes into that
 * Uri and publishes percentages, and onPostExecute either records the song in Realm and posts a
 * completion notice, or deletes the destination and cancels the notification. The builder,
 * notification id and Uri are shared by these callbacks, so they depend on AsyncTask running
 * onPreExecute first.
 */
package com.jalnorex.khmerplaymusic.util

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.graphics.BitmapFactory

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.MainActivity

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

@Suppress("NAME_SHADOWING")
@SuppressLint("StaticFieldLeak")
class DownloadMusicTask : AsyncTask<Void, Int, Boolean> {

    // for Notification
    private var contentText: String? = null
    private val notificationManager: NotificationManager
    /**
     * The current time in milliseconds truncated to Int, so downloads started at different moments
     * get separate notifications; the progress, cancel and completion calls all reuse this one id.
     */
    private val notificationId: Int
    /**
     * Created in onPreExecute; onProgressUpdate and completedDownload use it with !!, so they rely
     * on onPreExecute having run first.
     */
    private var mBuilder: NotificationCompat.Builder? = null
    private var colorNotification: Int

    // for source get music file and destination location
    private var context: Context
    private val pathDownload: String
    private val musicTitle: String
    /**
     * If the MediaStore insert on Q returns null, doInBackground fails at uriValue!! inside its
     * try and returns false.
     */
    private var uriValue: Uri? = null
    /**
     * The destination Uri in string form; this is what is saved to Realm and later parsed back to
     * delete the file after a failed download.
     */
    private var pathOnSDCard: String? = null

    // for get all data
    private val allMusicRM: AllMusicRM

    /**
     * Reserving the destination here means that on Q the MediaStore row already exists as soon as
     * the task is created, before any bytes arrive.
     */
    constructor(context: Context, song: AllMusicRM) {
        // for Notification
        this.context = context
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationId = System.currentTimeMillis().toInt()
        allMusicRM = song
        colorNotification = ContextCompat.getColor(context, R.color.widgetsColor)

        // for source get music file and destination location
        pathDownload = "http://songs.example/web/assets/music/" + song.music_files
        musicTitle = song.music_title.toString()

        // to get local Uri to save somewhere
        // destination file mp3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The file name is the song id with surrounding whitespace trimmed plus .mp3, e.g. id
            // " 42 " gives 42.mp3.
            uriValue = getUriForQ("${song.id?.trim()}.mp3")
            pathOnSDCard = uriValue.toString()
        } else {
            uriValue = getUriForPreQ("${song.id?.trim()}.mp3")
            pathOnSDCard = uriValue.toString()
        }
    }

    /**
     * Builds a plain file Uri in KhmerFileSongs under the public Music directory and creates that
     * folder if it is missing; nothing is written to the file here.
     */
    private fun getUriForPreQ(fileName: String): Uri? {
        val appDir = File(
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString()}${File.separator}KhmerFileSongs"
        )
        val fileLocal = File(appDir, fileName)

        // If a directory already occupies the target name and getLocalMusicFirst returns null, the
        // directory is scheduled for deletion at exit and the whole Realm database is reset.
        if (fileLocal.isDirectory) {
            if (RealmDatabaseAll.getInstance(context).getLocalMusicFirst() == null) {
                fileLocal.deleteOnExit()
                RealmDatabaseAll.getInstance(context).resetAllRealmDb()
            }
        }

        if (!fileLocal.parentFile.exists())
            fileLocal.parentFile.mkdirs()

        return Uri.fromFile(fileLocal)
    }

    /**
     * Inserts an audio row into MediaStore under Music/KhmerFileSongs and returns its content Uri,
     * or null if the insert is refused; doInBackground later writes the bytes through that same
     * Uri.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getUriForQ(fileName: String): Uri? {
        val values = ContentValues()
        val audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Audio.Media.TITLE, fileName)
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/KhmerFileSongs")
        return context.contentResolver.insert(audioCollection, values)
    }

    /**
     * Used on Q and later, where the destination is a MediaStore row, so deleting it through the
     * resolver removes it; any error is only printed.
     */
    private fun removeFileSong(context: Context, uri: Uri) {
        try {
            context.contentResolver.delete(uri, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread before the download starts and posts the 0% notification under
     * notificationId.
     */
    override fun onPreExecute() {
        super.onPreExecute()

        // for Notification streams
        contentText = "0% download"
        val notifyIntent = Intent()
        val pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0)

        // for while VERSION 8 (Oreo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Download"
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(Constants.CHANNEL_ID, channelName, importance)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // for download song MP3 streams
        mBuilder = NotificationCompat.Builder(context, Constants.CHANNEL_ID)
        mBuilder!!.setWhen(0)
        mBuilder!!.setSmallIcon(android.R.drawable.stat_sys_download)
        mBuilder!!.setContentTitle(allMusicRM.music_title)
        mBuilder!!.setContentText(contentText)
        mBuilder!!.setContentIntent(pendingIntent)
        mBuilder!!.setOngoing(false)
        mBuilder!!.setColor(colorNotification)

        notificationManager.notify(notificationId, mBuilder!!.build())
    }

    /**
     * Runs off the main thread and returns true only if the whole response body was copied into
     * uriValue without an exception, otherwise false.
     */
    override fun doInBackground(vararg params: Void?): Boolean {
        try {
            // url to download the file
            val typePermission = "rwt"
            val url = URL(pathDownload)
            val connection = url.openConnection()
            connection.connect()
            // URLConnection reports -1 when the server sends no length or when the length exceeds
            // the Int range.
            val lengthOfFile = connection.contentLength

            // Output stream for all sizes. The descriptor and both streams are closed by use, also
            // when a read or write fails.
            val parcelFileDescriptor: ParcelFileDescriptor? =
                context.contentResolver.openFileDescriptor(uriValue!!, typePermission)
            parcelFileDescriptor!!.use {
                val descriptor = parcelFileDescriptor.fileDescriptor

                // download input stream from Network and save to output file path
                val inputStream = BufferedInputStream(connection.inputStream, 8192)
                val outputStream = FileOutputStream(descriptor)
                inputStream.use { outputStream.use {
                    // Reads at most 2048 bytes per pass from the 8 KB buffered network stream.
                    val data = ByteArray(2048)
                    var total: Long = 0
                    var progressStep: Long = 0
                    var count: Int
                    while (inputStream.read(data).also { count = it } != -1) {
                        total += count
                        // An unknown length (-1) would give negative percentages: no progress is shown then
                        if (lengthOfFile > 0 && total > 20000 + progressStep) {
                            // Progress is published roughly every 20000 bytes: for a
                            // 1,000,000-byte file the first update comes at 20480 bytes (10
                            // reads), giving 2%, and progressStep then moves to 20480.
                            progressStep = total
                            val percent = (total * 100 / lengthOfFile).toInt()
                            // publishProgress hands the percent to onProgressUpdate on the main
                            // thread.
                            publishProgress(percent)
                        }
                        outputStream.write(data, 0, count)
                    }

                    // flushing output stream and close the stream; failures here still count as a finished download
                    try {
                        outputStream.flush()
                        outputStream.close()
                        inputStream.close()
                    } catch (e: Exception) {
                    }
                } }
            }

            // Reached only after the read loop hits end of stream; onPostExecute then saves the
            // song.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Runs on the main thread with doInBackground's result; on success, pathOnSDCard is stored as
     * the song's local path in Realm before the completion notice is shown.
     */
    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)

        if (result) {
            RealmDatabaseAll.getInstance(context).saveLocalSongRealm(allMusicRM, pathOnSDCard)
            completedDownload()
        } else {
            // remove or delete last file
            if (pathOnSDCard != null)
                try {
                    run {
                        // On Q the saved string is a content Uri, so it is deleted through the
                        // resolver; before Q it is a file Uri whose path is deleted directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val uri: Uri? = Uri.parse(pathOnSDCard)
                            uri?.let {
                                removeFileSong(context, uri)
                            }
                        } else {
                            removeFileSong(pathOnSDCard ?: "")
                        }
                    }

                    // cancel the notification asking to download file
                    notificationManager.cancel(notificationId)
                    // Returning here skips the second cancel below, which runs only when
                    // pathOnSDCard is null or when deletion threw one of the two caught errors.
                    return
                } catch (e: OutOfMemoryError) {

                } catch (e: NullPointerException) {

                }
            // cancel the notification asking to download file
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * values[0] is the percent from doInBackground, e.g. 45 gives "45% download"; the title is set
     * to musicTitle on every update.
     */
    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        contentText = "${values[0].toString()}% download"
        mBuilder!!.setContentTitle(musicTitle)
        mBuilder!!.setContentText(contentText)
        notificationManager.notify(notificationId, mBuilder!!.build())
    }

    /**
     * Cancels the progress notification, then reposts a notice under the same id that cancels
     * itself when tapped and opens MainActivity with DOWNLOAD_MANAGER set to true.
     */
    private fun completedDownload() {
        // for Notification streams
        contentText = "100% completed"
        notificationManager.cancel(notificationId)

        val largeIcon = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.putExtra("DOWNLOAD_MANAGER", true)
        // Using the current time as the request code keeps this PendingIntent distinct from
        // earlier ones built from an equal intent.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            resultIntent,
            0
        )

        // for while VERSION 8 (Oreo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Download"
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(Constants.CHANNEL_ID, channelName, importance)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // for download song MP3 stream
        mBuilder!!.setSmallIcon(R.drawable.app_notification_icon)
        mBuilder!!.setLargeIcon(largeIcon)
        mBuilder!!.setContentTitle(musicTitle)
        mBuilder!!.setContentText(contentText)
        mBuilder!!.setContentIntent(resultPendingIntent)
        mBuilder!!.setAutoCancel(true)
        mBuilder!!.setOngoing(false)
        mBuilder!!.setVibrate(longArrayOf(100, 100, 100))
        mBuilder!!.setColor(colorNotification)

        // to display the notification in the notification bar
        notificationManager.notify(notificationId, mBuilder!!.build())
    }

    /**
     * Used before Q, where the string is a file Uri whose path names the file on disk; any
     * failure, including a Uri without a path, is only printed.
     */
    private fun removeFileSong(path: String) {
        try {
            val uri = Uri.parse(path)
            val file = File(uri!!.path!!)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
