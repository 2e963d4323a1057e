/*
 * A ContentProvider that backs MediaStore downloads with plain files. insert returns the given URI
 * with the DISPLAY_NAME appended, openFile opens filesDir/media/ plus the URI's last segment in
 * the requested mode, and delete removes that file. query and getType return null, and update
 * returns 0.
 */
package com.jalnorex.khmerplaymusic

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The device's MediaStore for downloads (register it with
 * `Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)`):
 * an inserted row is a file under filesDir/media, deleting the row deletes the file.
 */
class MediaStoreStandIn : ContentProvider() {
    private fun file(uri: Uri) = File(context!!.filesDir, "media/" + uri.lastPathSegment)
    override fun onCreate() = true
    /**
     * Nothing is written at insert time; the file only appears when the returned URI is opened for
     * writing. Null values throw here.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = file(uri).apply { parentFile!!.mkdirs() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
    /**
     * Returns 1 only when a file was actually removed, so a missing file counts as no rows
     * deleted.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = if (file(uri).delete()) 1 else 0
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
