/*
 * Declares a memberless interface that @Keep preserves through code shrinking.
 */
package com.cylerex.translate.network.service

import androidx.annotation.Keep

@Keep
interface ApiService
