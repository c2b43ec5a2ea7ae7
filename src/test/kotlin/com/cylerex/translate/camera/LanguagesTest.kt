/*
 * Robolectric tests of the camera screen's source and target languages: each test launches the
 * camera fragment with a pair through launchCamera, works its views, and checks the labels, the
 * saved preferences and the recorded analytics event. The picker is the bottom sheet that a click
 * on the target label opens, taken as the latest dialog once the main looper has idled. Its two
 * wheels are moved by synthetic touch drags, so the wheel's own scrolling and selection code runs.
 * One test shoots a picture before changing the target so that a result already on screen gets
 * retranslated. Another sets TranslationController's languages and resets them to null in finally,
 * so other tests start without them.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bramerel.translation.R
import com.cylerex.TranslationController
import com.cylerex.translate.apertium
import com.cylerex.translate.awaitResult
import com.cylerex.translate.shoot
import com.cylerex.translate.base.utils.CustomLocale
import com.cylerex.translate.base.view.wheel.WheelView
import com.cylerex.translate.launchCamera
import com.cylerex.translate.picture
import com.cylerex.translate.recordEvents
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanguagesTest {
    /**
     * A fresh directory for each test, removed afterwards, handed to picture for the images it
     * makes.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun openSheet(fragment: CameraFragment): BottomSheetDialog {
        SystemClock.sleep(1000)
        // The click opens the sheet through posted work, so the main looper is idled before the
        // dialog is looked up.
        fragment.binding.tvTargetLanguage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no dialog has been shown or the latest one is another kind.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** Drags the wheel slowly by [items] rows (positive: to later items) and releases it. */
    private fun drag(wheel: WheelView, items: Int) {
        // Two moves of step each carry the finger 40dp times items upward, so one row is taken as
        // 40dp. For items = 1 at density 1, y goes 200, 180, 160. A negative count moves the
        // finger down, toward earlier items, and the 500 ms gaps keep the drag slow.
        val step = 40f * wheel.resources.displayMetrics.density * items / 2
        var y = 200f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        for (t in 1..2) {
            y -= step
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, t * 500L, MotionEvent.ACTION_MOVE, 10f, y, 0))
        }
        // Repeating the last y half a second later leaves no motion in the stretch just before
        // ACTION_UP, so the release should not fling the wheel past the target row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1500L, MotionEvent.ACTION_MOVE, 10f, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000L, MotionEvent.ACTION_UP, 10f, y, 0))
    }

    /**
     * Reads the item under the wheel's selection; the cast fails if the wheel holds anything but
     * CustomLocale entries.
     */
    private fun selected(wheel: WheelView) = (wheel.data[wheel.selectedItemPosition] as CustomLocale).languageTag

    @Test
    fun aPairChosenOnTheWheelsIsSavedAndShown() {
        // Recording starts before the launch, so events raised while the screen opens are caught
        // too.
        val events = recordEvents(context)
        val fragment = launchCamera(context, null, "en", "es")
        val sheet = openSheet(fragment)
        val source = sheet.findViewById<WheelView>(R.id.np_source_picker)!!
        val target = sheet.findViewById<WheelView>(R.id.np_target_picker)!!
        assertEquals("en", selected(source))
        assertEquals("es", selected(target))
        // Cloud OCR languages are offered as sources while it is enabled.
        assertTrue(source.data.any { (it as CustomLocale).languageTag == "ru" })
        // The asserts below rely on Spanish following English on the source wheel, and French
        // following Spanish on the target wheel.
        drag(source, 1)
        drag(target, 1)
        assertEquals("es", selected(source))
        assertEquals("fr", selected(target))
        // The wheel movement is expected to leave the vibrator running.
        assertTrue(shadowOf(context.getSystemService(android.os.Vibrator::class.java)).isVibrating)
        sheet.findViewById<View>(R.id.submit_language)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        val preferences = context.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE)
        assertEquals("es", preferences.getString("key_source_lang", null))
        assertEquals("fr", preferences.getString("key_target_lang", null))
        assertEquals("Spanish", fragment.binding.tvSourceLanguage.text)
        assertEquals("French", fragment.binding.tvTargetLanguage.text)
        // single throws unless exactly one event has this name; its parameter joins the two tags
        // as source-target.
        assertEquals(mapOf("source_target_language" to "es-fr"), events.single { it.first == "PT_lan_click_success" }.second)
    }

    @Test
    fun aNewTargetRetranslatesTheShownResult() {
        // English to French is no pair the engine has, so the result keeps the English lines.
        val fragment = launchCamera(context, picture(folder.root, "I like the blue house"), "en", "fr")
        shoot(fragment)
        val lines = fragment.mCompleteResult!!.ocrResult!!.blocks.map { it.text }
        assertEquals(lines, fragment.mCompleteResult!!.transResponse!!.result!!.texts)

        val sheet = openSheet(fragment)
        // Moving one row back takes the target from French to Spanish, which the eng-spa
        // expectation below confirms.
        drag(sheet.findViewById(R.id.np_target_picker)!!, -1)
        sheet.findViewById<View>(R.id.submit_language)!!.performClick()
        awaitResult(fragment)
        assertEquals(CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS, fragment.currentStatus)
        // The expected lines come from the same engine command the app calls, so they match only
        // if each OCR line was sent for English to Spanish.
        assertEquals(lines.map { apertium("eng-spa", it) }, fragment.mCompleteResult!!.transResponse!!.result!!.texts)
        assertEquals(View.VISIBLE, fragment.binding.overlay.visibility)
    }

    @Test
    fun swapExchangesAndSavesThePairOnlyWhileTheTargetIsReadOnTheDevice() {
        val fragment = launchCamera(context, null, "en", "es")
        assertTrue(fragment.binding.ivExchange.isEnabled)
        assertEquals(1f, fragment.binding.ivExchange.alpha)
        fragment.binding.ivExchange.performClick()
        assertEquals("Spanish", fragment.binding.tvSourceLanguage.text)
        assertEquals("English", fragment.binding.tvTargetLanguage.text)
        assertEquals("es", context.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE).getString("key_source_lang", null))

        val russian = launchCamera(context, null, "en", "ru")
        // With Russian as the target, the swap button is disabled and drawn at half opacity.
        assertFalse(russian.binding.ivExchange.isEnabled)
        assertEquals(0.5f, russian.binding.ivExchange.alpha)
    }

    @Test
    fun savedLanguagesComeBeforeTheControllersDefaults() {
        TranslationController.setSourceLanguage("de")
        TranslationController.setTargetLanguage("es")
        try {
            // With no saved pair, the labels fall back to the controller's German and Spanish.
            val defaults = launchCamera(context, null, null, null)
            assertEquals("German", defaults.binding.tvSourceLanguage.text)
            assertEquals("Spanish", defaults.binding.tvTargetLanguage.text)

            val saved = launchCamera(context, null, "fr", "en")
            assertEquals("French", saved.binding.tvSourceLanguage.text)
            assertEquals("English", saved.binding.tvTargetLanguage.text)
        } finally {
            TranslationController.setSourceLanguage(null)
            TranslationController.setTargetLanguage(null)
        }
    }
}
