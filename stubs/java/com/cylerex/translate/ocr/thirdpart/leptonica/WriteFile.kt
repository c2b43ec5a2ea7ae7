// Stand-in for the vendored Leptonica wrapper (its native code can't load here).
package com.cylerex.translate.ocr.thirdpart.leptonica

import android.graphics.Bitmap

object WriteFile {
    @JvmStatic
    fun writeBitmap(pix: Pix): Bitmap = pix.bitmap.copy(Bitmap.Config.ARGB_8888, false)
}
