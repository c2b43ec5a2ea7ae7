/*
 * Runs the camera screen end to end under Robolectric. A generated picture becomes the camera
 * scene, shoot presses the shutter, and the tests check the fragment's state, its mCompleteResult,
 * the overlay and the usage events collected by recordEvents. Translations are compared with the
 * output of the apertium command, so that command must be on the PATH, and the drawn overlay is
 * read back with Tesseract. A 1000 ms sleep comes before each later click, so that click falls
 * outside the anti-shake interval.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bramerel.translation.R
import com.cylerex.translate.apertium
import com.cylerex.translate.camera.view.controls.Flash
import com.cylerex.translate.launchCamera
import com.cylerex.translate.picture
import com.cylerex.translate.recordEvents
import com.cylerex.translate.shoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Tesseract
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The page is cream rather than white, so the cover check below can tell the page's own colour
     * from a plain white fill.
     */
    private val cream = Color.rgb(0xF4, 0xF1, 0xE8)

    /**
     * Shared setup: two English lines on a cream page, photographed and translated.
     */
    private fun translated(): CameraFragment {
        val fragment = launchCamera(context, picture(folder.root, "The red car is fast", "I like the blue house", page = cream))
        shoot(fragment)
        return fragment
    }

    @Test
    fun aPhotographedPageIsShownWithItsSpanishTranslationDrawnOverIt() {
        val events = recordEvents(context)
        val fragment = translated()
        assertEquals(CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS, fragment.currentStatus)
        val result = fragment.mCompleteResult!!
        val lines = result.ocrResult!!.blocks.map { it.text }
        // Each recognised line is run through the eng-spa pair on its own, so the app's texts must
        // match Apertium line by line.
        assertEquals(lines.map { apertium("eng-spa", it) }, result.transResponse!!.result!!.texts)
        assertTrue(result.transResponse!!.result!!.texts!!.joinToString(" ").contains("coche"))
        // The overlay shown reads as that Spanish.
        assertEquals(View.VISIBLE, fragment.binding.overlay.visibility)
        val overlay = File(folder.root, "overlay.png")
        overlay.outputStream().use { result.renderResult!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The rendered bitmap is saved as a PNG and read in Spanish and English, and a word
        // containing "coche" shows that the translation was drawn.
        assertTrue(Tesseract.words(overlay, "spa+eng").any { it.text.contains("coche") })
        // Each line's cover, just around its text area, takes the page's own colour.
        for (rect in result.ocrResult!!.blocks.map { it.rect }) {
            // One pixel is sampled just above and left of each block's rect and one at its right
            // and bottom edge, which Rect treats as exclusive, so both lie just outside the text
            // area.
            for (pixel in listOf(result.renderResult!!.getPixel(rect.left - 1, rect.top - 1), result.renderResult!!.getPixel(rect.right, rect.bottom))) {
                // The red, green and blue bytes (shifts 16, 8 and 0) must each be within 3 of
                // cream's 244, 241 and 232: a red of 0xF2 passes and 0xF0 fails. The failure
                // message is the pixel in hex.
                assertTrue(Integer.toHexString(pixel), listOf(16, 8, 0).all { abs((pixel shr it and 0xFF) - (cream shr it and 0xFF)) <= 3 })
            }
        }
        // The result state: the shutter shows its restart face and the torch became the contrast button.
        assertTrue(fragment.binding.ivSelectImage.visibility != View.VISIBLE)
        assertTrue(fragment.binding.torchSelector.hasOnClickListeners())
        // List equality, so the four events must arrive exactly in this order, with nothing
        // between them.
        assertEquals(listOf("PT_camera_click", "Trans_start_translate", "PT__camera_click_success", "Trans_translate_success"),
            events.map { it.first })
    }

    @Test
    fun holdingTheResultHidesTheOverlayAndReleasingShowsIt() {
        val fragment = translated()
        val preview = fragment.binding.ivPreview
        // Touches at (10, 10) with zero down and event times, sent to the preview.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(View.GONE, fragment.binding.overlay.visibility)
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.VISIBLE, fragment.binding.overlay.visibility)
    }

    @Test
    fun shutterCloseAndBackReturnToTheCameraFromAResultAndCloseTheScreenOtherwise() {
        val fragment = translated()
        SystemClock.sleep(1000)
        // From a result, the shutter returns to the camera and clears the complete result.
        fragment.binding.btnControl.performClick()
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)
        assertNull(fragment.mCompleteResult)

        shoot(fragment)
        SystemClock.sleep(1000)
        fragment.binding.ivFinish.performClick()
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)

        shoot(fragment)
        // The first back press leaves the result without finishing; the second, made in the camera
        // state, finishes the activity.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)
        assertFalse(fragment.requireActivity().isFinishing)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun theShutterWithNoStateMeasuresAsAPlainView() {
        val button = launchCamera(context, picture(folder.root, "Shutter")).binding.btnControl
        button.setState(null)
        // With a null state and exact 50 by 50 specs, the button must take exactly that size.
        button.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        assertEquals(50 to 50, button.measuredWidth to button.measuredHeight)
    }

    @Test
    fun theTorchButtonSwitchesTheCameraFlashAndFollowsIt() {
        val events = recordEvents(context)
        val fragment = launchCamera(context, picture(folder.root, "Torch"))
        val camera = fragment.binding.previewContainer
        fragment.binding.torchSelector.performClick()
        assertEquals(Flash.TORCH, camera.flash)
        assertTrue(fragment.binding.torchSelector.isChecked)
        SystemClock.sleep(1000)
        fragment.binding.torchSelector.performClick()
        assertEquals(Flash.OFF, camera.flash)
        assertFalse(fragment.binding.torchSelector.isChecked)
        // The camera's own change (the torch goes off on pause) unchecks it.
        SystemClock.sleep(1000)
        fragment.binding.torchSelector.performClick()
        // onPause is called directly; the flash change it causes must uncheck the selector without
        // a click.
        fragment.onPause()
        assertFalse(fragment.binding.torchSelector.isChecked)
        // The three flash events are counted only after the main looper is idled, since local
        // broadcasts are delivered through it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, events.count { it.first == "PT_flash_click" })
    }

    @Test
    fun withoutNetworkTheShutterShowsTheSnackbarAndTakesNoPicture() {
        val fragment = launchCamera(context, picture(folder.root, "No network"))
        // The network is removed only after launch, so only the shutter press meets the missing
        // network.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        fragment.binding.btnControl.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)
        val snackbarText = fragment.requireActivity().findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(context.getString(R.string.network_unavailable), snackbarText.text.toString())
    }

    @Test
    fun aBlankPageEndsInTheFailureStateWithTheNoContentMessage() {
        val events = recordEvents(context)
        // No lines gives a blank white 640 by 120 page.
        val fragment = launchCamera(context, picture(folder.root))
        shoot(fragment)
        assertEquals(CameraFragment.STATE_RESULT_FROM_CAMERA_FAIL, fragment.currentStatus)
        assertEquals(View.VISIBLE, fragment.binding.failToast.visibility)
        assertEquals(context.getString(R.string.no_content_identified), fragment.binding.failToastText.text.toString())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single fails unless the fail event was sent exactly once, and its params must be exactly
        // this map.
        assertEquals(mapOf("errorcode" to "translation_fail"), events.single { it.first == "PT__camera_click_fail" }.second)
        assertTrue(events.any { it.first == "PT_camera_click" })
    }

    @Test
    fun aCameraErrorShowsTheUnavailableAlertWhoseOkClosesTheScreen() {
        // A null scene sets camera.scene to an empty string, which this test expects to end in the
        // camera-unavailable alert.
        val fragment = launchCamera(context, null)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.camera_unavailable), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(fragment.requireActivity().isFinishing)
    }
}
