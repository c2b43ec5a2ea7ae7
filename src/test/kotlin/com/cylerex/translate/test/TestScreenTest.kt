/*
 * Robolectric tests of TestActivity, which shows a picture in imageView3 and its thresholded copy
 * in imageView4. The picture comes either from the gallery, as an ACTION_PICK request answered
 * with a file Uri, or from the camera, whose scene is the file named by the camera.scene property.
 * assertShownInBlackAndWhite waits until both views hold bitmaps, then requires equal sizes and a
 * copy made only of black and white. The property is cleared after each test so the next camera
 * opens without a scene.
 */
package com.cylerex.translate.test

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bramerel.translation.R
import com.cylerex.translate.idleUntil
import com.cylerex.translate.picture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun noScene() {
        System.clearProperty("camera.scene")
    }

    /**
     * The result is null while a view has no drawable or a drawable that isn't a bitmap, so the
     * wait below keeps polling instead of throwing.
     */
    private fun bitmap(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap

    /**
     * Waits for both image views: the picture is shown, and beside it a copy of its size in which
     * black text on white stays black on white, with nothing grey left.
     */
    private fun assertShownInBlackAndWhite(activity: TestActivity) {
        val original = activity.findViewById<ImageView>(R.id.imageView3)
        val processed = activity.findViewById<ImageView>(R.id.imageView4)
        idleUntil { bitmap(original) != null && bitmap(processed) != null }
        val picture = bitmap(original)!!
        val copy = bitmap(processed)!!
        assertEquals(picture.width to picture.height, copy.width to copy.height)
        val colours = IntArray(copy.width * copy.height).also { copy.getPixels(it, 0, copy.width, 0, 0, copy.width, copy.height) }.toSet()
        // Equality, not a subset: a picture of one flat colour would leave a single colour and
        // fail, as would any grey left behind.
        assertEquals(setOf(Color.BLACK, Color.WHITE), colours)
        assertTrue(original.isShown && processed.isShown)
    }

    @Test
    fun aGalleryPictureIsShownBesideItsNativeBlackAndWhiteCopy() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.button2).performClick()
        // The pick request the button started; receiveResult then hands the activity a result for
        // that same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture(folder.root, "Grey text"))))
        assertShownInBlackAndWhite(activity)
        // Tapping the picture hides its copy, and the next tap shows it again.
        val original = activity.findViewById<ImageView>(R.id.imageView3)
        val processed = activity.findViewById<ImageView>(R.id.imageView4)
        // Each tap on the picture toggles the copy between invisible and visible.
        original.performClick()
        assertEquals(View.INVISIBLE, processed.visibility)
        original.performClick()
        assertEquals(View.VISIBLE, processed.visibility)
    }

    @Test
    fun aPictureTakenIsShownBesideItsThresholdedImage() {
        // Set before the activity is built so the camera finds a readable scene whenever it opens;
        // without it, opening and taking a picture report a camera error.
        System.setProperty("camera.scene", picture(folder.root, "Scene").path)
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.button).performClick()
        assertShownInBlackAndWhite(activity)
    }
}
