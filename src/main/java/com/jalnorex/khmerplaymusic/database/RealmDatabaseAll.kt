/*
 * Wraps one encrypted Realm database for a music app: catalogue songs, albums, singers and
 * productions, user playlists, and downloaded local songs. The constructor opens a shared realm
 * with a key from SharedPrefsKeyProvider, and most reads query that realm and pass unmanaged
 * copies from converterRealmToArray to a callback or return value. Some reads also attach change
 * listeners so their callback runs again, and the two callback interfaces receive live
 * RealmResults instead of copies. Writes either use begin/commit on the shared realm or open
 * Realm.getInstance(realmConfig) and run an async transaction. The companion getInstance keeps one
 * object and builds a new one once its realm is closed, as happens after backupRM.
 */
package com.jalnorex.khmerplaymusic.database

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.models.AllAlbumsRM
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.AllProductionRM
import com.jalnorex.khmerplaymusic.models.AllSingerRM
import com.jalnorex.khmerplaymusic.models.LocalSongsRM
import com.jalnorex.khmerplaymusic.models.PlaylistRM
import com.jalnorex.khmerplaymusic.util.SharedPrefsKeyProvider
import io.realm.Realm
import app.data.realm.RealmChangeListener
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException

/**
 * restoreRM and copyBackupToFilesDir need the constructor context to be an Activity; with any
 * other context the activity field stays null and those calls throw.
 */
class RealmDatabaseAll(context: Context) {
    private val TAG: String = RealmDatabaseAll::class.java.name
    /**
     * Request code passed to requestPermissions, so the activity's permission result for this
     * prompt arrives with the value 1.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Public Music directory on external storage, used as the folder for the exported backup.
     */
    private val EXPORT_REALM_PATH: File =
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MUSIC
        )
    /**
     * The same name is used for the app's own database file and for the exported copy, so
     * restoreRM can look for the backup under the name it was written with.
     */
    private val REALM_FILE_NAME = Constants.DataBaseName
    /**
     * Schema version 2 with MyMigration, encrypted with the provider's realmKey; backupRM writes
     * its export with the same key, so the backup opens only with that key.
     */
    private val realmConfig: RealmConfiguration
    /**
     * Shared realm for all queries that use realm!!; getInstance treats a closed or null realm
     * here as a reason to build a new instance.
     */
    private var realm: Realm? = null
    private var provider: SharedPrefsKeyProvider? = null
    // Set when the database is opened from an activity; restoreRM asks it for storage access
    private var activity: Activity? = context as? Activity

    init {
        val provider = SharedPrefsKeyProvider(context)
        this.provider = provider
        Realm.init(context, "")
        // Every Realm.getInstance call elsewhere in the class reuses this configuration, so all of
        // them open the same encrypted file.
        realmConfig = RealmConfiguration.Builder()
            .name(REALM_FILE_NAME)
            .schemaVersion(2)
            .migration(MyMigration())
            .encryptionKey(provider.realmKey)
            .build()
        realm = Realm.getInstance(realmConfig)
    }

    /**
     * Replaces the realm that every realm!! query and converterRealmToArray use; passing null
     * makes those queries throw and the converter return an empty list.
     */
    fun setRealm(realm: Realm?) {
        this.realm = realm
    }


    private fun checkStoragePermissions(activity: Activity) {
        // Check if we have write permission
        val permission = ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The prompt is shown only when write access is missing, and the call returns at once
        // without waiting for the user's answer.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * getInstance calls this to decide whether the cached instance can still be used.
     */
    fun getRealm(): Realm? {
        return realm
    }

    /**
     * Turns each downloaded LocalSongsRM row into an AllMusicRM so local songs can go through the
     * same list code as catalogue songs; with sort true the highest "sort" value comes first, and
     * saveLocalSongRealm gives each new row a higher value.
     */
    fun getLocalMusicData(sort: Boolean = true): ArrayList<AllMusicRM> {
        val array = ArrayList<AllMusicRM>()
        val localSongsRML: RealmResults<LocalSongsRM> =
            realm!!.where(LocalSongsRM::class.java).findAllAsync()
                .sort("sort", if (sort) Sort.DESCENDING else Sort.ASCENDING)
        for (item in localSongsRML) {
            val musicRM = AllMusicRM()
            musicRM.id = item.music_id
            musicRM.music_title = item.music_title
            musicRM.music_files = item.music_path
            musicRM.singer_id = item.singer_id
            musicRM.image_album = item.music_thumbs
            musicRM.music_size = item.music_size
            // The local row keeps a single albums value, and it is copied into both metadata_id
            // and production_id.
            musicRM.metadata_id = item.albums
            musicRM.production_id = item.albums
            musicRM.music_duration = item.music_duration
            musicRM.post_date = item.post_date
            musicRM.music_view = item.music_view
            musicRM.music_down = item.music_downview
            musicRM.update_date = item.update_date
            musicRM.lyric = item.lyric
            // Fixed status "1" matches the status filter that the catalogue queries apply.
            musicRM.status = "1"
            musicRM.is_request = ""
            musicRM.isNew = ""
            array.add(musicRM)
        }
        return array
    }


    /**
     * Returns null when no local song has been saved.
     */
    fun getLocalMusicFirst(): LocalSongsRM? {
        return realm!!.where(LocalSongsRM::class.java).findFirst()
    }

    fun getSingerBySingerID(singerID: String?): AllSingerRM {
        return try {
            // first() on an empty result throws, so a missing id falls through to the catch and
            // yields a blank AllSingerRM; the caller always receives a non-null object.
            var allSingerRM = realm!!.where(AllSingerRM::class.java).equalTo("id", singerID)
                .findAll().first()
            if (allSingerRM == null) {
                allSingerRM = AllSingerRM()
            }
            allSingerRM
        } catch (e: Exception) {
            AllSingerRM()
        }
    }


    /**
     * Picks songs with is_request "1" and status "1", newest post_date first, and calls the
     * callback once with copies.
     */
    fun getRequestMusicData(callback: (ArrayList<AllMusicRM>) -> Unit) {
        val allMusicRM =
            realm!!.where(AllMusicRM::class.java).equalTo("is_request", "1").equalTo("status", "1")
                .findAllAsync().sort("post_date", Sort.DESCENDING)
        callback(converterRealmToArray(allMusicRM))
    }

    fun getOldMusicData(callback: (ArrayList<AllMusicRM>) -> Unit) {
        // Catalogue category by isNew value: "1" here, "0" in getNewMusicData, "3" in
        // getWeddingMusicData and "2" in getRemixMusicData, each also requiring status "1".
        val allMusicRM =
            realm!!.where(AllMusicRM::class.java).equalTo("isNew", "1").equalTo("status", "1")
                .findAllAsync()
                .sort("post_date", Sort.DESCENDING)

        callback(converterRealmToArray(allMusicRM))
    }

    fun getNewMusicData(callback: (ArrayList<AllMusicRM>) -> Unit) {
        val allMusicRM =
            realm!!.where(AllMusicRM::class.java).equalTo("isNew", "0").equalTo("status", "1").findAllAsync()
                .sort("post_date", Sort.DESCENDING)
        callback(converterRealmToArray(allMusicRM))
    }

    fun getWeddingMusicData(callback: (ArrayList<AllMusicRM>) -> Unit) {
        val allMusicRM =
            realm!!.where(AllMusicRM::class.java).equalTo("isNew", "3").equalTo("status", "1").findAllAsync()
                .sort("post_date", Sort.DESCENDING)
        callback(converterRealmToArray(allMusicRM))
    }

    fun getRemixMusicData(callback: (ArrayList<AllMusicRM>) -> Unit) {
        val allMusicRM =
            realm!!.where(AllMusicRM::class.java).equalTo("isNew", "2").equalTo("status", "1").findAllAsync()
                .sort("post_date", Sort.DESCENDING)
        callback(converterRealmToArray(allMusicRM))
    }

    /**
     * sort true orders productions by id descending and false ascending; the callback runs once
     * and gets no later updates.
     */
    fun getAllProductionData(sort: Boolean = true, callback: (ArrayList<AllProductionRM>) -> Unit) {
        val allProduction = if (sort) {
            realm!!.where(AllProductionRM::class.java)
                .equalTo("status", "1").findAllAsync().sort("id", Sort.DESCENDING)
        } else {
            realm!!.where(AllProductionRM::class.java).equalTo("status", "1")
                .findAllAsync()
                .sort("id", Sort.ASCENDING)
        }
        callback(converterRealmToArray(allProduction))
    }

    fun getAllSingerData(sort: Boolean = true, callback: (ArrayList<AllSingerRM>) -> Unit) {
        val allSinger = if (sort) {
            realm!!.where(AllSingerRM::class.java).equalTo("status", "1").findAllAsync()
                .sort("id", Sort.DESCENDING)
        } else {
            realm!!.where(AllSingerRM::class.java).equalTo("status", "1").findAllAsync()
                .sort("id", Sort.ASCENDING)
        }
        // The listener makes the callback run again with fresh copies each time the singer results
        // change, in addition to the immediate call below.
        allSinger.addChangeListener { data ->
            callback(converterRealmToArray(data))
        }
        callback(converterRealmToArray(allSinger))
    }

    /**
     * Same lookup as getSingerBySingerID: a missing album id gives a new empty AllAlbumsRM instead
     * of null.
     */
    fun getAlbumsByAlbumID(albumID: String?): AllAlbumsRM {
        return try {
            var album =
                realm!!.where(AllAlbumsRM::class.java).equalTo("id", albumID).findAll().first()
            if (album == null) {
                album = AllAlbumsRM()
            }
            album
        } catch (e: Exception) {
            AllAlbumsRM()
        }
    }


    /**
     * Songs of one album are matched on metadata_id, with no sort order applied.
     */
    fun getSongByAlbumID(albumID: String): ArrayList<AllMusicRM> {
        val allMusic =
            realm!!.where(AllMusicRM::class.java).equalTo("metadata_id", albumID).equalTo(
                "status",
                "1"
            ).findAllAsync()
        return converterRealmToArray(allMusic)
    }

    /**
     * Albums of a production, ordered by title_album descending.
     */
    fun getAlbumsByProductID(productionID: String): ArrayList<AllAlbumsRM> {
        val allAlbums =
            realm!!.where(AllAlbumsRM::class.java)
                .equalTo("production_id", productionID)
                .equalTo("status", "1")
                .findAllAsync().sort("title_album", Sort.DESCENDING)
        return converterRealmToArray(allAlbums)
    }

    fun getSongBySingerID(singerID: String): ArrayList<AllMusicRM> {
        val allMusic =
            realm!!.where(AllMusicRM::class.java).equalTo("singer_id", singerID)
                .equalTo("status", "1")
                .findAllAsync()
        return converterRealmToArray(allMusic)
    }

    /**
     * Same query as the overload above, but the copies go to a callback.
     */
    fun getSongBySingerID(singerID: String, callback: (ArrayList<AllMusicRM>) -> Unit) {
        val allMusic =
            realm!!.where(AllMusicRM::class.java).equalTo("singer_id", singerID)
                .equalTo("status", "1")
                .findAllAsync()
        callback(converterRealmToArray(allMusic))
    }

    /**
     * Exports an encrypted copy of the database into the public Music folder and then closes the
     * shared realm, which makes the next getInstance call build a new instance.
     */
    fun backupRM() {
        try {
            // Creates the Music folder first when it does not exist yet.
            EXPORT_REALM_PATH.mkdirs()
            val exportRealmFile = File(EXPORT_REALM_PATH, REALM_FILE_NAME)

            // Remove old db if exist
            exportRealmFile.delete()

            // Copy db to storage
            val realm = getRealm()!!
            val key = provider!!.realmKey
            // The export uses the same key as the live database, so it can later be opened with
            // realmConfig's key.
            realm.writeEncryptedCopyTo(exportRealmFile, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try even when the export failed, so the shared realm is closed either
        // way.
        getRealm()!!.close()
    }

    /**
     * Copies the file at backupPath into the app's private files directory under fileName and
     * returns the new absolute path, or null after an IOException.
     */
    private fun copyBackupToFilesDir(backupPath: String, fileName: String?): String? {
        try {
            val file = File(activity!!.applicationContext.filesDir, fileName)
            // Both streams are closed by use, also when a read or write fails
            FileOutputStream(file).use { outputStream ->
                FileInputStream(File(backupPath)).use { inputStream ->
                    val buf = ByteArray(1024)
                    var bytesRead: Int
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the bytesRead bytes that were filled.
                    while (inputStream.read(buf).also { bytesRead = it } > 0) {
                        outputStream.write(buf, 0, bytesRead)
                    }
                }
            }
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Prompts for storage access if needed, then copies the exported backup from the public Music
     * folder into the app's files directory under the database name.
     */
    fun restoreRM() {
        checkStoragePermissions(activity!!)
        val backupPath = "$EXPORT_REALM_PATH/$REALM_FILE_NAME"
        copyBackupToFilesDir(backupPath, REALM_FILE_NAME)
    }

    fun savePlayListWithSong(name: String, allMusicRM: AllMusicRM) {
        // The next playlist number is one more than the highest stored sort, counting an empty
        // table as 1.
        val max = realm!!.where(PlaylistRM::class.java).max("sort")
        // Example: no playlists gives max null, num 1 and a new value of 2; a highest sort of 5
        // gives 6.
        val num = max?.toInt() ?: 1
        // The same number goes into the first and fourth constructor arguments, and the given song
        // starts the playlist's allMusic list.
        val playlistRM =
            PlaylistRM(num + 1, name, null, num + 1, RealmList()).apply { this.allMusic.add(allMusicRM) }
        // The write runs on a background thread through a separate realm instance, so the shared
        // realm sees the new playlist only after that transaction commits.
        Realm.getInstance(realmConfig).executeTransactionAsync {
            it.copyToRealmOrUpdate(playlistRM)
        }
    }

    /**
     * Same numbering and async write as savePlayListWithSong, but the playlist starts with an
     * empty song list.
     */
    fun savePlayList(name: String) {
        val max = realm!!.where(PlaylistRM::class.java).max("sort")
        val num = max?.toInt() ?: 1
        val playlistRM =
            PlaylistRM(num + 1, name, null, num + 1, RealmList())
        Realm.getInstance(realmConfig).executeTransactionAsync {
            it.copyToRealmOrUpdate(playlistRM)
        }
    }

    /**
     * Calls back once at once and again with new copies on every change to the playlist results,
     * newest sort first.
     */
    fun getPlayListData(callback: (ArrayList<PlaylistRM>) -> Unit) {
        val realmResults = realm!!.where(PlaylistRM::class.java).findAllAsync().sort("sort", Sort.DESCENDING)
        realmResults.addChangeListener { data ->
            callback(converterRealmToArray(data))
        }
        callback(converterRealmToArray(realmResults))
    }

    /**
     * Returns copies without a listener, so the list does not follow later changes.
     */
    fun getArrayListPlayList(): ArrayList<PlaylistRM> {
        val realmResults = realm!!.where(PlaylistRM::class.java).findAllAsync().sort("sort", Sort.DESCENDING)
        return converterRealmToArray(realmResults)
    }

    /**
     * Returns the live async results, which keep tracking the database and are usable only on the
     * realm's thread.
     */
    fun getPlayListData(): RealmResults<PlaylistRM> {
        return realm!!.where(PlaylistRM::class.java).findAllAsync().sort("sort", Sort.DESCENDING)
    }

    /**
     * copyToRealmOrUpdate writes the playlist back in a background transaction, overwriting the
     * stored row with matching primary key or inserting a new one.
     */
    fun updatePlayList(playlistRM: PlaylistRM) {
        Realm.getInstance(realmConfig).executeTransactionAsync {
            it.copyToRealmOrUpdate(playlistRM)
        }
    }

    /**
     * The added song is stored only when playlistRM is managed by the shared realm; Realm requires
     * the transaction around a change to a managed list.
     */
    fun updatePlaylistWithSong(playlistRM: PlaylistRM, allMusicRM: AllMusicRM) {
        try {
            getRealm()!!.beginTransaction()
            playlistRM.allMusic.add(allMusicRM)
            getRealm()!!.commitTransaction()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Removes only this playlist's link to the song; the song stays in the catalogue and in other
     * playlists. Only the first song with a matching id is handled.
     */
    fun deletePlaylistWithSong(playlist: PlaylistRM, allMusicRM: AllMusicRM) {
        // Re-reads the playlist from the shared realm so the list being changed is the managed
        // one, not the caller's copy.
        val savedPlaylist = realm!!.where(PlaylistRM::class.java).equalTo("id", playlist.id).findFirst()
        savedPlaylist?.allMusic?.let {
            for (song in it) {
                // Songs are matched by id, so an unmanaged copy of the song passed in still finds
                // its managed entry.
                if (allMusicRM.id == song.id) {
                    try {
                        getRealm()!!.beginTransaction()
                        it.remove(song)
                        getRealm()!!.commitTransaction()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Leaving the loop right after the removal stops iteration over the list that
                    // was just changed.
                    break
                }
            }
        }
    }

    /**
     * Deletes the stored playlist with the same id; when no row matches, the transaction commits
     * with no change.
     */
    fun deletePlaylist(playlistRM: PlaylistRM) {
        try {
            getRealm()!!.beginTransaction()
            // The row is looked up inside the open transaction, because deleteFromRealm needs one.
            realm!!.where(PlaylistRM::class.java).equalTo("id", playlistRM.id).findFirst()
                ?.deleteFromRealm()

            getRealm()!!.commitTransaction()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the downloaded file and then its LocalSongsRM row; the row is deleted even if the
     * file could not be removed.
     */
    fun deleteMusicFile(context: Context, allMusicRM: AllMusicRM) {
        // From Android 10 music_files is treated as a content Uri deleted through the
        // ContentResolver; on older versions it is treated as a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (allMusicRM.music_files != null) {
                allMusicRM.music_files?.let { removeSongFile(context, Uri.parse(it)) }
            }
        } else {
            if (allMusicRM.music_files != null) {
                allMusicRM.music_files?.let { removeSongFile(it) }
            }
        }
        // Deletes the first local row whose music_id equals the song's id.
        getRealm()!!.beginTransaction()
        realm!!.where(LocalSongsRM::class.java).equalTo("music_id", allMusicRM.id).findFirst()
            ?.deleteFromRealm()
        getRealm()!!.commitTransaction()
    }

    private fun removeSongFile(localPath: String) {
        val songFile = File(Uri.parse(localPath).path!!)
        if (songFile.exists()) songFile.delete()
    }

    /**
     * Any error from the ContentResolver, such as a security exception, is printed and swallowed.
     */
    private fun removeSongFile(context: Context, contentUri: Uri) {
        try {
            val contentResolver = context.contentResolver
            contentResolver.delete(contentUri, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Records a downloaded song as a LocalSongsRM row, copying its metadata and the singer's
     * avatar from the catalogue.
     */
    fun saveLocalSongRealm(songModel: AllMusicRM, localPath: String?) {
        // Uses a separate realm instance, so the write does not depend on the shared realm field
        // being open.
        val realm = Realm.getInstance(realmConfig)
        // A missing singer still gives a blank AllSingerRM, so singer_image ends up with whatever
        // that blank object holds.
        val allSingerRM = getSingerBySingerID(songModel.singer_id)
        val max = realm.where(LocalSongsRM::class.java).max("sort")
        // Example: with no local songs max is null, num is 1 and the new row gets sort 2; with a
        // highest sort of 4 it gets 5.
        var num = max?.toInt() ?: 1
        realm.beginTransaction()
        realm.createObject(LocalSongsRM::class.java).apply {
            this.music_id = songModel.id
            this.music_thumbs = songModel.image_album
            this.music_image = songModel.image_album
            this.singer_image = allSingerRM.imageAvatar
            this.singer_id = songModel.singer_id
            this.albums = songModel.metadata_id
            this.music_title = songModel.music_title
            this.music_path = localPath
            this.lyric = songModel.lyric
            this.music_duration = songModel.music_duration
            this.music_size = songModel.music_size
            this.update_date = songModel.update_date
            this.post_date = songModel.post_date
            this.sort = ++num
            // Local rows get "-1" for downloads and empty views and singer name, unlike the
            // catalogue rows.
            this.music_downview = "-1"
            this.music_view = ""
            this.singer_name = ""
        }
        realm.commitTransaction()
    }

    /**
     * True when a local song with the same music_id already exists; a null shared realm throws
     * here.
     */
    fun checkExistFileInRealm(songModel: AllMusicRM): Boolean {
        return realm!!.where(LocalSongsRM::class.java).equalTo("music_id", songModel.id).findFirst() != null
    }

    /**
     * Returns the local row itself, or null when it is missing, when the shared realm is null, or
     * when the query throws.
     */
    fun checkExistSongInRealm(songModel: AllMusicRM): LocalSongsRM? {
        return try {
            realm?.where(LocalSongsRM::class.java)?.equalTo("music_id", songModel.id)?.findFirst()
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Returns false as soon as any stored title contains the given name ignoring case, and true
     * otherwise; "My Mix" is found inside the title "my mix 2".
     */
    fun checkExistingPlaylistName(name: String): Boolean {
        val playlists = realm!!.where(PlaylistRM::class.java).findAllAsync()
        for (item in playlists) {
            val title: String = (item.title ?: "").lowercase()
            if (title.contains(name.lowercase())) {
                return false
            }
        }
        return true
    }

    /**
     * Applies server delete instructions in one transaction; status_delete "1" removes a song, "2"
     * an album, "3" a singer and "4" a production, each by its own id field.
     */
    fun deleteDataBase(dataList: JSONArray, timeDateUpdate: String?) {
        var statusUpdate = 1
        try {
            // Every row read here must carry all five keys, since getString throws on a missing
            // one.
            realm!!.executeTransaction {
                for (i in 0 until dataList.length()) {
                    try {
                        val data = dataList.getJSONObject(i)
                        val musicID = data.getString("music_id")
                        val albumsID = data.getString("albums_id")
                        val productionID = data.getString("production_id")
                        val singerID = data.getString("singer_id")
                        val status = data.getString("status_delete")
                        // Example: {"status_delete":"2","albums_id":"7",...} deletes the album
                        // with id "7" and leaves the other ids alone.
                        if (status == "1") {
                            if (musicID.isNotEmpty()) deleteObjectMusic(musicID)
                        }
                        if (status == "2") {
                            if (albumsID.isNotEmpty()) deleteObjectAlbums(albumsID)
                        }
                        if (status == "3") {
                            if (singerID.isNotEmpty()) deleteObjectSinger(singerID)
                        }
                        if (status == "4") {
                            if (productionID.isNotEmpty()) deleteObjectProduction(productionID)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A malformed entry stops the loop; entries already handled stay deleted
                        // when the transaction commits.
                        statusUpdate = -1
                        break
                    }
                }
            }
            // The delete timestamp is stored only when every entry was read, so a failed batch
            // leaves the old timestamp in place.
            if (statusUpdate == -1) return
            APP_PREFERENCES.updateStateDelete = timeDateUpdate
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Upserts the JSON array of songs in a background transaction; the music timestamp in
     * APP_PREFERENCES changes only on success, and an error leaves it as it was.
     */
    fun saveAllMusics(dataList: JSONArray, timeDateUpdate: String?) {
        val realm = Realm.getInstance(realmConfig)
        // createOrUpdateAllFromJson updates rows whose primary key already exists and inserts the
        // rest.
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            bgRealm.createOrUpdateAllFromJson(AllMusicRM::class.java, dataList.toString())
        }, Realm.Transaction.OnSuccess {
            APP_PREFERENCES.updateStateMusic = timeDateUpdate
        }, Realm.Transaction.OnError {

        })
    }

    /**
     * Same upsert flow as saveAllMusics for productions, recording updateStateProduction on
     * success.
     */
    fun saveAllProduction(dataList: JSONArray, timeDateUpdate: String?) {
        val realm = Realm.getInstance(realmConfig)
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            bgRealm.createOrUpdateAllFromJson(AllProductionRM::class.java, dataList.toString())
        }, Realm.Transaction.OnSuccess { APP_PREFERENCES.updateStateProduction = timeDateUpdate }, Realm.Transaction.OnError {
        })
    }

    /**
     * Same upsert flow for albums, recording updateStateAlbums on success.
     */
    fun saveAllAlbums(dataList: JSONArray, timeDateUpdate: String?) {
        val realm = Realm.getInstance(realmConfig)
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            bgRealm.createOrUpdateAllFromJson(AllAlbumsRM::class.java, dataList.toString())
        }, Realm.Transaction.OnSuccess { APP_PREFERENCES.updateStateAlbums = timeDateUpdate }, Realm.Transaction.OnError { })
    }

    /**
     * Same upsert flow for singers, recording updateStateSinger on success.
     */
    fun saveAllSingers(dataList: JSONArray, timeDateUpdate: String?) {
        val realm = Realm.getInstance(realmConfig)
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            bgRealm.createOrUpdateAllFromJson(AllSingerRM::class.java, dataList.toString())
        }, Realm.Transaction.OnSuccess { APP_PREFERENCES.updateStateSinger = timeDateUpdate }, Realm.Transaction.OnError { })
    }

    /**
     * Matches songs whose title contains the keyword, using Realm's default case-sensitive
     * contains, limited to status "1".
     */
    fun searchAllMusic(
        keyword: String?,
        listener: RealmChangeListener<RealmResults<AllMusicRM>>,
        callback: OnMusicCallback
    ) {
        val realmResults =
            realm!!.where(AllMusicRM::class.java).contains("music_title", keyword ?: "")
                .equalTo("status", "1")
                .findAllAsync()
        // The listener gets the results when the async query finishes and again on later changes;
        // the callback gets the same live results at once.
        realmResults.addChangeListener(listener)
        callback.onSuccess(realmResults)
    }

    /**
     * Active songs ordered by music_view descending, passed live to both listener and callback.
     */
    fun getPopMusicData(listener: RealmChangeListener<RealmResults<AllMusicRM>>, callback: OnMusicCallback) {
        val allMusic =
            realm!!.where(AllMusicRM::class.java).equalTo("status", "1").findAllAsync()
                .sort("music_view", Sort.DESCENDING)
        allMusic.addChangeListener(listener)
        callback.onSuccess(allMusic)
    }

    /**
     * Albums with isNew "0"; sort true orders by post_date descending and false ascending.
     */
    fun getAllAlbumsData(sort: Boolean, listener: RealmChangeListener<RealmResults<AllAlbumsRM>>, callback: OnAlbumsCallback) {
        val realmResults = if (sort) {
            realm!!.where(AllAlbumsRM::class.java).equalTo("status", "1")
                .equalTo("isNew", "0")
                .findAllAsync().sort("post_date", Sort.DESCENDING)
        } else {
            realm!!.where(AllAlbumsRM::class.java).equalTo("status", "1")
                .equalTo("isNew", "0")
                .findAllAsync()
                .sort("post_date", Sort.ASCENDING)
        }
        realmResults.addChangeListener(listener)
        callback.onSuccess(realmResults)
    }

    /**
     * Same as getAllAlbumsData but for albums with isNew "1".
     */
    fun getOldAlbumsData(sort: Boolean, listener: RealmChangeListener<RealmResults<AllAlbumsRM>>, callback: OnAlbumsCallback) {
        val realmResults = if (sort) {
            realm!!.where(AllAlbumsRM::class.java).equalTo("status", "1")
                .equalTo("isNew", "1")
                .findAllAsync().sort("post_date", Sort.DESCENDING)
        } else {
            realm!!.where(AllAlbumsRM::class.java).equalTo("status", "1")
                .equalTo("isNew", "1")
                .findAllAsync()
                .sort("post_date", Sort.ASCENDING)
        }
        realmResults.addChangeListener(listener)
        callback.onSuccess(realmResults)
    }

    /**
     * Runs inside deleteDataBase's transaction; first() throws on an empty result, so an unknown
     * id is skipped silently.
     */
    private fun deleteObjectMusic(musicID: String) {
        try {
            val music =
                realm!!.where(AllMusicRM::class.java).equalTo("id", musicID).findAllAsync().first()
            music?.deleteFromRealm()
        } catch (ignored: Exception) {

        }
    }

    /**
     * Album counterpart of deleteObjectMusic, with the same skip for unknown ids.
     */
    private fun deleteObjectAlbums(albumID: String) {
        try {
            val album =
                realm!!.where(AllAlbumsRM::class.java).equalTo("id", albumID).findAllAsync().first()
            album?.deleteFromRealm()
        } catch (ignored: Exception) {

        }
    }

    /**
     * Singer counterpart of deleteObjectMusic, with the same skip for unknown ids.
     */
    private fun deleteObjectSinger(singerID: String) {
        try {
            val singer =
                realm!!.where(AllSingerRM::class.java).equalTo("id", singerID).findAllAsync().first()
            singer?.deleteFromRealm()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Production counterpart of deleteObjectMusic, with the same skip for unknown ids.
     */
    private fun deleteObjectProduction(productionID: String) {
        try {
            val production =
                realm!!.where(AllProductionRM::class.java).equalTo("id", productionID).findAllAsync()
                    .first()
            production?.deleteFromRealm()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Deletes every downloaded-song row but leaves catalogue data and playlists untouched; the
     * audio files themselves are not removed.
     */
    fun resetAllRealmDb() {
        val realmResults =
            realm!!.where(LocalSongsRM::class.java).findAll()
        realm!!.beginTransaction()
        realmResults.deleteAllFromRealm()
        realm!!.commitTransaction()
    }

    // Returns unmanaged copies of the results, or an empty list when no realm is open
    private fun <E : RealmObject> converterRealmToArray(list: RealmResults<E>?): ArrayList<E> {
        // The result is a new list the caller owns; an empty one comes back when the realm is null
        // or no results were given.
        val realmModelArrayList = ArrayList<E>()
        val realm = this.realm
        if (realm != null) {
            val array: List<E> = if (list == null) {
                ArrayList(0)
            } else {
                // copyFromRealm detaches each object from the database, so the copies can be
                // changed without a transaction and do not follow later updates.
                realm.copyFromRealm(list)
            }
            realmModelArrayList.addAll(array)
        }
        return realmModelArrayList
    }

    /**
     * Reports the file path from the shared realm's configuration.
     */
    private fun dbPath(): String? {
        return getRealm()!!.configuration.path
    }

    /**
     * Receives the live RealmResults of a song query, not copies.
     */
    interface OnMusicCallback {
        fun onSuccess(results: RealmResults<AllMusicRM>)
    }

    /**
     * Receives the live RealmResults of an album query, not copies.
     */
    interface OnAlbumsCallback {
        fun onSuccess(results: RealmResults<AllAlbumsRM>)
    }

    companion object {
        @Volatile
        private var INSTANCE: RealmDatabaseAll? = null

        /**
         * Returns the cached instance while its realm is open, and builds a new one, with a fresh
         * realm, when it is missing or closed.
         */
        fun getInstance(context: Context): RealmDatabaseAll {
            INSTANCE?.let { instance ->
                val realm = instance.getRealm()
                // This check runs without the lock, so the common case of an open realm skips
                // synchronization.
                if (realm != null && !realm.isClosed) {
                    return instance
                }
            }
            return synchronized(this) {
                // Checked again under the lock, so a thread that waited keeps the instance opened meanwhile
                INSTANCE?.takeIf { it.getRealm()?.isClosed == false }
                    ?: RealmDatabaseAll(context).also { INSTANCE = it }
            }
        }
    }
}
