/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.cylerex.translate.ocr

class CropHelper
