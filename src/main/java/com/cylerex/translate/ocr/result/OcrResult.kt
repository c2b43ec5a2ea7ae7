/*
 * The recognised text of one picture, as an ordered list of blocks.
 */
package com.cylerex.translate.ocr.result

data class OcrResult(val blocks: List<Block>)
