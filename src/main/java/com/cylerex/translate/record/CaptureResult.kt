/*
 * Carries a capture's status code, bitmap and optional list of rects, and moves them across a
 * Parcel. writeToParcel writes the status, the bitmap, a 1/0 presence flag, then the count and
 * each rect; CREATOR and readFromParcel read them back in that same order, so all three must
 * change together. readFromParcel refills an existing instance, while CREATOR builds a new one.
 */
package com.cylerex.translate.record

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

const val START_CAPTURE_PERMISSION_REQUEST = 0

const val CAPTURE_BITMAP_SUCCESS = 1

const val PROCESSOR_BITMAP_FAIL = 2

class CaptureResult(status: Int = 0, var bitmap: Bitmap? = null, var rects: List<Rect>? = null):
    Parcelable {
    /**
     * Only the constructor or readFromParcel can change status.
     */
    var status: Int = status
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeParcelable(bitmap, flags)
        // The flag separates null rects from an empty list: null writes 0, while an empty list
        // writes 1 and then size 0.
        if (rects != null) {
            dest.writeInt(1)
            val rs = rects!!
            dest.writeInt(rs.size)
            for (rect in rs) {
                rect.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    // Reads into the rects already held when the stored count matches, else into new ones; a 0
    // flag gives null rects.
    fun readFromParcel(reply: Parcel) {
        status = reply.readInt()
        bitmap = reply.readParcelable(Bitmap::class.java.classLoader)
        if (reply.readInt() != 0) {
            val size = reply.readInt()
            // For example, with three rects held and a stored count of 3, those objects are
            // overwritten in place; a count of 2 builds two new rects.
            val rs = rects?.takeIf { it.size == size } ?: List(size) { Rect() }
            for (rect in rs) {
                rect.readFromParcel(reply)
            }
            rects = rs
        } else {
            rects = null
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptureResult> = object : Parcelable.Creator<CaptureResult> {
            override fun createFromParcel(source: Parcel): CaptureResult {
                val status = source.readInt()
                val bitmap: Bitmap? = source.readParcelable(Bitmap::class.java.classLoader)
                val rects: List<Rect>? = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<Rect>(size)
                    for (i in 0 until size) {
                        list.add(Rect.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                }
                return CaptureResult(status, bitmap, rects)
            }

            override fun newArray(size: Int): Array<CaptureResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
