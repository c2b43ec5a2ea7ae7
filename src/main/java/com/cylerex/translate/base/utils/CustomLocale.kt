package com.cylerex.translate.base.utils

/**
 * A language as the pickers offer it: its tag and the name shown for it.
 */
data class CustomLocale(val languageTag: String, val displayName: String) {
    override fun toString() = displayName
}
