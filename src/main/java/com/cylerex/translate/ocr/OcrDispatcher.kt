package com.cylerex.translate.ocr

import android.content.Context
import com.cylerex.translate.base.utils.getFirebaseSourceSupportLanguages
import com.cylerex.translate.factory.TranslatorFactory

/**
 * Picks the recogniser for a source language: the on-device one for the languages it reads, the
 * cloud one for the others while googleOcrEnable.
 */
object OcrDispatcher {
    var googleOcrEnable = true

    fun dispatchOcrTranslator(context: Context, sourceLanguage: String): Recognizer {
        return if (googleOcrEnable && !getFirebaseSourceSupportLanguages().contains(sourceLanguage)) {
            TranslatorFactory.getGoogleRecognizer(context)
        } else {
            TranslatorFactory.getFirebaseRecognizer(context)
        }
    }
}
