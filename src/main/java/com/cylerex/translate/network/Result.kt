/*
 * Holds the list of translated texts, which defaults to null.
 */
package com.cylerex.translate.network

import androidx.annotation.Keep

@Keep
data class Result(var texts: List<String>? = null)
