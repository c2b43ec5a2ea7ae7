package com.cylerex.translate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.translate.camera.CameraActivity
import com.cylerex.translate.camera.CameraFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** Gives the app's storage the free room, in bytes, that StatFs reports. */
fun freeRoom(context: Context, bytes: Long) {
    val blocks = (bytes / ShadowStatFs.BLOCK_SIZE).toInt()
    ShadowStatFs.registerStats(context.filesDir, blocks + 1, blocks, blocks)
}

/** Runs the main looper until [done], while background work (OCR, translation) finishes. */
fun idleUntil(timeoutMillis: Long = 60_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A picture of the given lines, black on the page colour, as a camera or a gallery would hand it over. */
fun picture(dir: File, vararg lines: String, page: Int = Color.WHITE): File {
    val bitmap = Bitmap.createBitmap(640, 120 + 70 * lines.size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(page)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f; color = Color.BLACK }
    lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 100f + 70 * i, paint) }
    return File.createTempFile("scene", ".png", dir).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

/** Starts the camera screen with the given languages saved (null: none) and the scene before the camera. */
internal fun launchCamera(context: Context, scene: File?, source: String? = "en", target: String? = "es", intent: Intent? = null): CameraFragment {
    freeRoom(context, CameraActivity.MIN_FREE_BYTES * 4)
    context.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE).edit().clear()
        .putString("key_source_lang", source).putString("key_target_lang", target).commit()
    System.setProperty("camera.scene", scene?.path ?: "")
    val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.findFragmentById(android.R.id.content) as CameraFragment
}

/** Waits until the screen leaves its translating state. */
internal fun awaitResult(fragment: CameraFragment) = idleUntil {
    fragment.currentStatus != CameraFragment.STATE_TRANSLATING_CAMERA && fragment.currentStatus != CameraFragment.STATE_TRANSLATING_GALLERY
}

/** Presses the shutter once the anti-shake interval has passed, and waits for the result. */
internal fun shoot(fragment: CameraFragment) {
    SystemClock.sleep(1000)
    fragment.binding.btnControl.performClick()
    awaitResult(fragment)
}

/** What Apertium itself gives for a text. */
fun apertium(pair: String, text: String): String {
    val process = ProcessBuilder("apertium", "-u", pair).start()
    process.outputStream.bufferedWriter().use { it.write(text) }
    return process.inputStream.bufferedReader().readText().trim()
}

/** The usage events (ACTION_DATA_ANALYSIS) sent from now on: each id with its params. */
fun recordEvents(context: Context): MutableList<Pair<String, Map<*, *>?>> {
    val events = mutableListOf<Pair<String, Map<*, *>?>>()
    LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            events += intent.getStringExtra("EXTRA_EVENT_ID")!! to (intent.getSerializableExtra("EXTRA_EVENT_PARAMS") as? Map<*, *>)?.toMap()
        }
    }, IntentFilter("ACTION_DATA_ANALYSIS"))
    return events
}
