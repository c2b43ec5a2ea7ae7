/*
 * Checks what the camera screen shows when it opens: saved language codes appear as language
 * names, the device language appears when nothing is saved, and a disk alert appears when free
 * room is under CameraActivity.MIN_FREE_BYTES. Each test builds the activity through start, which
 * first sets the free room reported for the app's files directory.
 */
package com.cylerex.translate

import android.content.Context
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bramerel.translation.R
import com.cylerex.translate.camera.CameraActivity
import com.cylerex.translate.dialog.DiskAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The default of four times the minimum leaves enough room, so no alert appears unless a test
     * asks for less.
     */
    private fun start(freeBytes: Long = CameraActivity.MIN_FREE_BYTES * 4): CameraActivity {
        freeRoom(context, freeBytes)
        return Robolectric.buildActivity(CameraActivity::class.java).setup().get()
    }

    @Test
    fun startShowsTheSavedLanguagesOnTheCameraScreen() {
        context.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE).edit()
            .putString("key_source_lang", "en").putString("key_target_lang", "es").commit()
        val activity = start()
        assertEquals("English", activity.findViewById<TextView>(R.id.tv_source_language).text)
        assertEquals("Spanish", activity.findViewById<TextView>(R.id.tv_target_language).text)
        assertNull(activity.supportFragmentManager.findFragmentByTag("disk_alert"))
    }

    @Test
    fun withNothingSavedTheDeviceLanguageIsShown() {
        val device = Locale.getDefault()
        // The default locale is swapped and then restored in finally, so other tests in the same
        // process keep the device locale.
        Locale.setDefault(Locale.FRENCH)
        try {
            val activity = start()
            val french = Locale.FRENCH.displayLanguage
            assertEquals(french, activity.findViewById<TextView>(R.id.tv_source_language).text)
            assertEquals(french, activity.findViewById<TextView>(R.id.tv_target_language).text)
        } finally {
            Locale.setDefault(device)
        }
    }

    @Test
    fun lowStorageShowsTheDiskAlertWhoseConfirmClosesTheScreen() {
        // freeRoom rounds down to whole blocks, so the reported room stays at or under 4096 bytes
        // below the minimum.
        val activity = start(CameraActivity.MIN_FREE_BYTES - 4096)
        val dialog = activity.supportFragmentManager.findFragmentByTag("disk_alert") as DiskAlertDialog
        assertNotNull(dialog.view)
        // Pressing the alert's confirm view must finish the activity.
        dialog.requireView().findViewById<TextView>(R.id.confirm).performClick()
        assertTrue(activity.isFinishing)
    }
}
