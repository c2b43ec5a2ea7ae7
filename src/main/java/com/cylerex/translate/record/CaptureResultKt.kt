@file:JvmName("CaptureResultKt")

package com.cylerex.translate.record

/**
 * Each code has its own value, 0 to 2, so they can be told apart.
 */
const val START_CAPTURE_PERMISSION_REQUEST = 0

const val CAPTURE_BITMAP_SUCCESS = 1

const val PROCESSOR_BITMAP_FAIL = 2
