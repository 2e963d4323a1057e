/*
 * Checks and asks for read access to external storage. hasToAskForReadStoragePermission tells
 * whether asking is needed; manageAskForReadStoragePermission then either requests at once or
 * first shows a rationale dialog that touching outside cannot close, and both paths end in one
 * request tagged with Constants.PERMISSION_REQUEST_READ_EXTERNAL_STORAGE.
 */
package com.jalnorex.khmerplaymusic.helpers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.ui.UIControlInterface

object PermissionsHelper {

    /**
     * True while the permission is not granted.
     */
    @JvmStatic
    fun hasToAskForReadStoragePermission(activity: Activity) =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permission, first explaining why when the user has refused it before; refusing
     * the explanation is reported through onDenyPermission.
     */
    @JvmStatic
    fun manageAskForReadStoragePermission(activity: Activity, uiControlInterface: UIControlInterface) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MaterialDialog(activity).show {
                // A stray touch outside does not dismiss the dialog without an answer.
                cancelOnTouchOutside(false)
                title(R.string.app_name)
                message(R.string.perm_rationale)
                positiveButton(android.R.string.ok) { askForReadStoragePermission(activity) }
                negativeButton(android.R.string.cancel) { uiControlInterface.onDenyPermission() }
            }
        } else {
            askForReadStoragePermission(activity)
        }
    }

    private fun askForReadStoragePermission(activity: Activity) {
        // The outcome arrives later in the activity's permission result callback under this
        // request code.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            Constants.PERMISSION_REQUEST_READ_EXTERNAL_STORAGE
        )
    }
}
