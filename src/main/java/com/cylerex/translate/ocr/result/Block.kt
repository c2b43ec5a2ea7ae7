/*
 * One recognised text block: its text and its rectangle in the picture.
 */
package com.cylerex.translate.ocr.result

import android.graphics.Rect

data class Block(val text: String, val rect: Rect)
