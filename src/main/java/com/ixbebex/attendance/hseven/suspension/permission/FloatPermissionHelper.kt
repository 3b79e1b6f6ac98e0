/*
 * Checks the overlay permission directly; when it is missing, it starts the settings screen and
 * attaches a one-shot lifecycle observer to the activity, which checks again when the user comes
 * back.
 */
package com.ixbebex.attendance.hseven.suspension.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs block once drawing over other apps is allowed, sending the user to the setting if needed.
 */
object FloatPermissionHelper {

    @JvmStatic
    fun request(activity: FragmentActivity, block: () -> Unit) {
        if (Settings.canDrawOverlays(activity)) {
            block()
            return
        }
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            // Adding an observer replays events up to the current state, ON_RESUME included, so a
            // resume counts only after a pause has been seen. Without this flag, the replayed
            // resume would remove the observer at once, and block would never run.
            private var left = false

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> left = true
                    Lifecycle.Event.ON_RESUME -> if (left) {
                        activity.lifecycle.removeObserver(this)
                        if (Settings.canDrawOverlays(activity)) {
                            block()
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> activity.lifecycle.removeObserver(this)
                    else -> {}
                }
            }
        })
    }
}
