// Stand-in for the vendored Leptonica wrapper (its native code can't load here): an image.
package com.cylerex.translate.ocr.thirdpart.leptonica

import android.graphics.Bitmap

class Pix(val bitmap: Bitmap)
