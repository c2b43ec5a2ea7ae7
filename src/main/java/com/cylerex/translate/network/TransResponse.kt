/*
 * Holds a translation reply: its code, an optional error message and an optional result.
 */
package com.cylerex.translate.network

data class TransResponse(var code: Int, var errorMessage: String?, var result: Result?)
