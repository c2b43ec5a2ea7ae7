/*
 * Checks that CaptureResult.readFromParcel replaces the receiver's rects with the written ones,
 * whether the receiver held no rects or other rects, and clears them when none were written. It
 * also checks that reading consumes exactly what writeToParcel wrote.
 */
package com.cylerex.translate.record

import android.graphics.Rect
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureResultTest {
    private fun readInto(result: CaptureResult, written: CaptureResult): CaptureResult {
        val parcel = Parcel.obtain()
        written.writeToParcel(parcel, 0)
        // This marker must be the next int after readFromParcel returns, which fails if the read
        // took more or fewer bytes than were written.
        parcel.writeInt(42)
        parcel.setDataPosition(0)
        result.readFromParcel(parcel)
        assertEquals(42, parcel.readInt())
        return result
    }

    @Test
    fun readingAParcelTakesTheStoredRectsWhateverTheResultHeld() {
        val rects = listOf(Rect(1, 2, 3, 4), Rect(5, 6, 7, 8))
        assertEquals(rects, readInto(CaptureResult(), CaptureResult(CAPTURE_BITMAP_SUCCESS, null, rects)).rects)
        assertEquals(rects, readInto(CaptureResult(rects = listOf(Rect())), CaptureResult(CAPTURE_BITMAP_SUCCESS, null, rects)).rects)
        // A result written with no rects reads back with null, dropping the two rects the receiver
        // held.
        val stored = readInto(CaptureResult(rects = rects), CaptureResult(PROCESSOR_BITMAP_FAIL))
        assertEquals(PROCESSOR_BITMAP_FAIL, stored.status)
        assertNull(stored.rects)
    }
}
