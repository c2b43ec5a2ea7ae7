package com.cylerex.translate.test

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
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

    private fun processed(activity: TestActivity, original: ImageView): Bitmap {
        val view = activity.findViewById<ImageView>(R.id.imageView4)
        idleUntil { (view.drawable as? BitmapDrawable)?.bitmap != null && original.drawable != null }
        return (view.drawable as BitmapDrawable).bitmap
    }

    /** Black text on white stays black on white, with nothing grey left. */
    private fun assertBlackAndWhite(bitmap: Bitmap) {
        val colours = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.toSet()
        assertEquals(setOf(Color.BLACK, Color.WHITE), colours)
    }

    @Test
    fun aGalleryPictureIsShownBesideItsNativeBlackAndWhiteCopy() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.button2).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture(folder.root, "Grey text"))))
        val original = activity.findViewById<ImageView>(R.id.imageView3)
        assertBlackAndWhite(processed(activity, original))
        assertTrue(original.drawable != null)
    }

    @Test
    fun aPictureTakenIsShownBesideItsThresholdedImage() {
        System.setProperty("camera.scene", picture(folder.root, "Scene").path)
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.button).performClick()
        assertBlackAndWhite(processed(activity, activity.findViewById(R.id.imageView3)))
    }
}
