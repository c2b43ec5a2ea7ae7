package com.cylerex.translate.ocr.result

import android.os.Binder
import com.cylerex.translate.ocr.datasource.CompleteResult

/**
 * Carries a CompleteResult to ContrastActivity in the "complete_result" extra, in process.
 */
class CompleteTransfer(val completeResult: CompleteResult?) : Binder()
