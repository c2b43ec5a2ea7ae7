// Stand-in for the maker's translation engine (not served): one text to translate between two
// engine languages, and its result once the link has run it.
package com.cylerex.tengine

data class Trans(val from: String, val to: String, val text: String) {
    var result: TransResult? = null
}

/** code 0 with a translation, or an error code with its message. */
class TransResult(val translation: String?, val errorMessage: String?, val code: Int)
