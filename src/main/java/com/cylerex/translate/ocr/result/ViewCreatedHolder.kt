/*
 * Wraps a ContrastEditFragment reference in a holder object.
 */
package com.cylerex.translate.ocr.result

class ViewCreatedHolder(val fragment: ContrastEditFragment)
