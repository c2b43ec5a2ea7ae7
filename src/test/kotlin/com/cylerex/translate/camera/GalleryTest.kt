/*
 * Tests the ways a picture reaches the camera screen other than the camera itself: a gallery pick,
 * a share intent and a screenshot URI, plus a file that won't decode, a cancelled pick and a
 * device with no gallery app. pick clicks the gallery button, checks the ACTION_PICK request that
 * Robolectric recorded, answers it and waits out translation. assertTranslated then checks the
 * gallery success state, line-by-line Apertium output and the visible overlay. Most tests pass a
 * null scene, so the camera has nothing to shoot.
 */
package com.cylerex.translate.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.bramerel.translation.R
import com.cylerex.translate.apertium
import com.cylerex.translate.awaitResult
import com.cylerex.translate.idleUntil
import com.cylerex.translate.launchCamera
import com.cylerex.translate.picture
import com.cylerex.translate.shoot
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun pick(fragment: CameraFragment, picked: Intent?) {
        fragment.binding.ivSelectImage.performClick()
        val activity = shadowOf(fragment.requireActivity())
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // A null picked answers RESULT_CANCELED with no data; otherwise RESULT_OK carries the
        // file's URI.
        activity.receiveResult(request.intent, if (picked == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, picked)
        awaitResult(fragment)
    }

    private fun assertTranslated(fragment: CameraFragment) {
        assertEquals(CameraFragment.STATE_RESULT_FROM_GALLERY_SUCCESS, fragment.currentStatus)
        val result = fragment.mCompleteResult!!
        assertEquals(result.ocrResult!!.blocks.map { apertium("eng-spa", it.text) }, result.transResponse!!.result!!.texts)
        // "house" on the picked page must come out as "casa".
        assertTrue(result.transResponse!!.result!!.texts!!.joinToString(" ").contains("casa"))
        assertEquals(View.VISIBLE, fragment.binding.overlay.visibility)
    }

    @Test
    fun aPictureFromTheGalleryIsTranslatedAndShownWithItsOverlay() {
        val fragment = launchCamera(context, null)
        pick(fragment, Intent().setData(Uri.fromFile(picture(folder.root, "I like the blue house"))))
        assertTranslated(fragment)
    }

    @Test
    fun aPictureFromTheGalleryAfterAPhotographIsReadWhole() {
        // A photo is taken and left first, so the later pick runs after an earlier recognition.
        val fragment = launchCamera(context, picture(folder.root, "The red car"))
        shoot(fragment)
        SystemClock.sleep(1000)
        fragment.binding.btnControl.performClick()
        SystemClock.sleep(1000)
        val lines = listOf("The red car", "The blue house", "The dog is big", "The cat is small", "The sun is hot", "The sea is blue")
        // All six lines must come back in order, so the earlier photo limits neither the number of
        // blocks nor their order.
        pick(fragment, Intent().setData(Uri.fromFile(picture(folder.root, *lines.toTypedArray()))))
        assertEquals(lines, fragment.mCompleteResult!!.ocrResult!!.blocks.map { it.text })
    }

    @Test
    fun aSharedPictureIsTranslatedWhenTheScreenOpens() {
        val shared = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture(folder.root, "I like the blue house")))
        // Only awaitResult follows the launch: the share is expected to start translating as the
        // screen opens, with no click.
        val fragment = launchCamera(context, null, intent = shared)
        awaitResult(fragment)
        assertTranslated(fragment)
    }

    @Test
    fun leavingAScreenshotResultClosesTheActivity() {
        val fragment = launchCamera(context, null)
        // In screenshot mode, leaving the result with the shutter must finish the activity instead
        // of returning to the camera.
        fragment.setScreenShotMode(true)
        fragment.setImageFromShot(Uri.fromFile(picture(folder.root, "I like the blue house")))
        awaitResult(fragment)
        assertTranslated(fragment)
        SystemClock.sleep(1000)
        fragment.binding.btnControl.performClick()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun aFileThatIsNoPictureShowsTheLoadFailedToastAndReturnsToTheCamera() {
        // Plain text under a .png name, so the file can be opened but not decoded.
        val broken = File(folder.root, "broken.png").apply { writeText("not a picture") }
        val fragment = launchCamera(context, null)
        pick(fragment, Intent().setData(Uri.fromFile(broken)))
        idleUntil { fragment.binding.failToast.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.load_image_fail), fragment.binding.failToastText.text.toString())
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)
        // Advancing the clock by 2 seconds hides the toast, so it stays up no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, fragment.binding.failToast.visibility)
    }

    @Test
    fun aCancelledPickChangesNothingAndWithoutAGalleryAppTheToastShows() {
        val fragment = launchCamera(context, null)
        pick(fragment, null)
        assertEquals(CameraFragment.STATE_CAMERA, fragment.currentStatus)
        assertFalse(fragment.binding.failToast.visibility == View.VISIBLE)

        // Robolectric now checks that a started intent resolves, so with no gallery app installed
        // the pick cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // The sleep places the click outside the anti-shake interval.
        SystemClock.sleep(1000)
        fragment.binding.ivSelectImage.performClick()
        assertEquals(View.VISIBLE, fragment.binding.failToast.visibility)
        assertEquals(context.getString(R.string.gallery_not_found), fragment.binding.failToastText.text.toString())
    }
}
