// Stand-in for ML Kit's recognised text (ML Kit is not served here): its blocks, each with its text
// and bounding box.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(val textBlocks: List<TextBlock>) {
    val text: String get() = textBlocks.joinToString("\n") { it.text }

    class TextBlock(val text: String, val boundingBox: Rect?)
}
