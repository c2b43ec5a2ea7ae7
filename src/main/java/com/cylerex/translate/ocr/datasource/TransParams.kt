/*
 * Pairs a picture's FrameMetadata with the language passed to a recogniser's setup.
 */
package com.cylerex.translate.ocr.datasource

import com.cylerex.translate.base.common.FrameMetadata

class TransParams(val metaData: FrameMetadata, val language: String)
