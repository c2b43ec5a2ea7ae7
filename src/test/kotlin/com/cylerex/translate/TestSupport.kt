package com.cylerex.translate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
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

/** A picture of the given lines, black on white, as a camera or a gallery would hand it over. */
fun picture(dir: File, vararg lines: String): File {
    val bitmap = Bitmap.createBitmap(640, 120 + 70 * lines.size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f; color = Color.BLACK }
    lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 100f + 70 * i, paint) }
    return File.createTempFile("scene", ".png", dir).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
