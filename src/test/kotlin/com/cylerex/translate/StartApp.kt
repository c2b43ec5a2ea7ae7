/*
 * Starts the app by hand under Robolectric, driven by system properties: start sets the free
 * storage room, saved languages, a vision service URL and a camera scene, then builds
 * CameraActivity or the test screen and waits on the main looper for its work. save draws the
 * window, and any dialog showing over it, into one bitmap. Each optional step runs only when its
 * property is set, and the test screen path skips the share and offline steps.
 */
package com.cylerex.translate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bramerel.translation.R
import com.cylerex.translate.camera.CameraActivity
import com.cylerex.translate.camera.CameraFragment
import com.cylerex.translate.test.TestActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.VisionServer
import java.io.File
import java.time.Duration

/**
 * The start (see README): launches CameraActivity (or, with start.screen=test, TestActivity) as
 * Android would and saves what it shows to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The app's storage is this machine's disk.
        freeRoom(app, File(".").usableSpace)
        // Languages are written only for the properties given. commit writes them synchronously,
        // before the activity is built.
        val preferences = app.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE).edit()
        System.getProperty("start.source")?.let { preferences.putString("key_source_lang", it) }
        System.getProperty("start.target")?.let { preferences.putString("key_target_lang", it) }
        preferences.commit()
        // A local VisionServer is started only when no URL is given, and the second element of its
        // result is used as the URL.
        if (System.getProperty("vision.root.url").isNullOrEmpty()) {
            System.setProperty("vision.root.url", VisionServer.start().second)
        }
        // Without a scene named, the camera faces a page of English lines.
        if (System.getProperty("camera.scene").isNullOrEmpty()) {
            // createTempFile needs the target directory to exist already, and save writes there
            // too.
            System.setProperty("camera.scene", picture(File("target"), "The red car is fast", "The blue house is big").path)
        }
        if (System.getProperty("start.screen") == "test") return startTestScreen()
        val intent = Intent(app, CameraActivity::class.java).setAction(Intent.ACTION_MAIN)
        // A non-empty start.share turns the launch into an ACTION_SEND of that file as an image,
        // as a share from another app would arrive.
        System.getProperty("start.share")?.takeIf { it.isNotEmpty() }?.let {
            intent.setAction(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(it)))
        }
        // Clearing the active network before the build means the screen starts with none.
        if (System.getProperty("start.offline") == "true") {
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        }
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        val progress = activity.findViewById<View>(R.id.progress)
        // idleUntil fails with "timed out" after its default 60 seconds if the progress view stays
        // visible.
        idleUntil { progress.visibility != View.VISIBLE }
        if (System.getProperty("start.shutter") == "true") {
            // The shutter is pressed only after loading ends, and the wait lasts until the
            // fragment leaves both translating states.
            activity.findViewById<View>(R.id.btn_control).performClick()
            awaitResult(activity.supportFragmentManager.findFragmentById(android.R.id.content) as CameraFragment)
        }
        save(activity)
    }

    /**
     * The test screen, started by an explicit intent as nothing in the app routes to it: its first
     * button takes a picture of the scene, its second one picks the picture `start.gallery` names.
     */
    private fun startTestScreen() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val processed = activity.findViewById<ImageView>(R.id.imageView4)
        if (System.getProperty("start.shutter") == "true") {
            activity.findViewById<View>(R.id.button).performClick()
            idleUntil { processed.drawable != null }
        }
        System.getProperty("start.gallery")?.takeIf { it.isNotEmpty() }?.let {
            val before = processed.drawable
            activity.findViewById<View>(R.id.button2).performClick()
            // The pick that the activity started is answered with RESULT_OK and the file's URI as
            // data, as a gallery would answer it.
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(it))))
            // The check is by identity, so it waits until the image view holds a different
            // drawable object from the one before the pick.
            idleUntil { processed.drawable !== before }
        }
        save(activity)
    }

    private fun save(activity: Activity) {
        // Lets the screen settle: Glide's loads, the preview's 500 ms fade.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so the window must already have been
        // measured and laid out.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        root.draw(canvas)
        // A dialog has its own window, so the latest one, if showing, is drawn centred on top: a
        // 1080-wide root and an 800-wide dialog shift it right by 140.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        File("target/start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
    }
}
