// Stand-in for the maker's translation engine (not served): language tags to Apertium's codes.
package com.cylerex.tengine.lang

fun languageTagToLangMap(): Map<String, String> = mapOf(
    "en" to "eng", "es" to "spa", "fr" to "fra", "de" to "deu", "it" to "ita", "pt" to "por",
    "ca" to "cat", "ru" to "rus", "uk" to "ukr", "ar" to "ara", "ja" to "jpn", "ko" to "kor", "zh" to "zho",
    "nl" to "nld", "da" to "dan", "fi" to "fin", "sv" to "swe", "no" to "nob", "pl" to "pol", "ro" to "ron",
    "id" to "ind", "bg" to "bul", "el" to "ell", "hi" to "hin"
)
