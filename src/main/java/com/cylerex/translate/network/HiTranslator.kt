package com.cylerex.translate.network

import android.content.Context
import android.util.Log

import com.cylerex.tengine.Trans
import com.cylerex.tengine.lang.languageTagToLangMap
import com.cylerex.translator.link.translate

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList

class HiTranslator private constructor(val context: Context) {

    companion object {

        private const val PREFER_TRANSLATOR = "prefer_translator_data"

        private const val RELEASE_BASE_URL = "https://api.service.example/"

        private const val CONNECT_TIME_OUT = 6000
        private const val READ_TIME_OUT = 6000

        private const val REQUEST_METHOD = "POST"
        private const val CONTENT_TYPE = "application/json"

        private const val APP_KEY = "app_key"

        @Volatile
        private var mInstance: HiTranslator? = null

        const val SERVER_KEY = "YOUR_SERVER_KEY"

        const val SERVER_SECRET = "YOUR_SERVER_SECRET"


        /**
         * Double-checked locking on the volatile field. Keeps the application context so the
         * singleton never holds an activity.
         */
        fun getInstance(context: Context): HiTranslator {
            if (mInstance == null) {
                synchronized(HiTranslator::class.java) {
                    if (mInstance == null) {
                        mInstance = HiTranslator(context.applicationContext)
                    }
                }
            }
            return mInstance!!
        }
    }


    suspend fun postTranslate(
        from: String,
        to: String,
        texts: List<String>
    ): TransResponse {
        // Tags absent from the map fall back to "auto" for the source and "en" for the target.
        val languageTags = languageTagToLangMap()
        val requests = texts.map { text ->
            Trans(
                languageTags[from] ?: "auto",
                languageTags[to]?: "en", text
            )
        }
        // Requests run concurrently, each blocking for its single result. Completion order sets
        // the order of responses.
        val responses = requests.asFlow().flatMapMerge {
            val result = translate(context, it).blockingSingle()
            Log.d("HiTranslator","trans result hashcode:${result.hashCode()} "+" trans:"+result.result?.translation+"error msg:"+result.result?.errorMessage)
            flowOf(result)
        }.toList()

        // Responses arrive unordered; match each back to its request by hash, falling back to the source text
        val translations = mutableListOf<String>()
        repeat(responses.size) { index ->
            translations.add(responses.firstOrNull { it.hashCode() == requests[index].hashCode() }?.result?.translation ?: requests[index].text)
        }
        // A text with no matching response keeps its source text.
        // Code and message come from whichever response finished first. With no texts, code is 0
        // and the list is empty.
        if (responses.isNotEmpty()) {
            val firstResponse = responses[0]
            return TransResponse(firstResponse.result?.code ?: 0, firstResponse.result?.errorMessage, Result(translations))
        }
        return TransResponse(0, null, Result(mutableListOf()))
    }
}
