/*
 * An Exception that carries only a message, with no cause or other state.
 */
package com.cylerex.translate.ocr.exception

class NoContentException(message: String) : Exception(message)
