/*
 * Static helpers that build renderers and recognizers, each call returning a new instance made
 * from the given context, with the renderer also taking an analyzer.
 */
package com.cylerex.translate.factory

import android.content.Context

import com.cylerex.translate.ocr.FirebaseRecognizer
import com.cylerex.translate.ocr.GoogleRecognizer
import com.cylerex.translate.ocr.IAnalyzer
import com.cylerex.translate.ocr.Recognizer
import com.cylerex.translate.render.Render
import com.cylerex.translate.render.TranslatorRender

class TranslatorFactory {
    companion object {

        fun getRender(context: Context, analyzer: IAnalyzer): Render {
            return TranslatorRender(context, analyzer)
        }

        /**
         * Both recognizer helpers return the Recognizer type, so callers can swap one for the
         * other.
         */
        fun getFirebaseRecognizer(context: Context): Recognizer {
            return FirebaseRecognizer(context)
        }

        fun getGoogleRecognizer(context: Context): Recognizer {
            return GoogleRecognizer(context)
        }

    }
}
