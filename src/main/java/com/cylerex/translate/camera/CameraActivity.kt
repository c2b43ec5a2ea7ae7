package com.cylerex.translate.camera

import android.content.Intent
import android.os.Bundle
import android.os.StatFs
import androidx.appcompat.app.AppCompatActivity
import com.cylerex.translate.dialog.DiskAlertDialog

/**
 * The launcher: shows CameraFragment, which also takes a shared picture from this activity's
 * intent, and warns when the app's storage has less than MIN_FREE_BYTES free for a picture.
 */
class CameraActivity : AppCompatActivity(), DiskAlertDialog.Callback {
    private lateinit var fragment: CameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? CameraFragment
            ?: CameraFragment().also {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
            }
        if (savedInstanceState == null && StatFs(filesDir.path).availableBytes < MIN_FREE_BYTES) {
            DiskAlertDialog().show(supportFragmentManager, "disk_alert")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        fragment.onNewIntent(intent)
    }

    override fun onLackUsageConfirm() {
        finish()
    }

    companion object {
        /** 50 MB: room for a few full-size pictures and their overlays. */
        const val MIN_FREE_BYTES = 50L * 1024 * 1024
    }
}
