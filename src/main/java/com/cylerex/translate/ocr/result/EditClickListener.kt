/*
 * Reacts to each click by opening the soft keyboard through the holder's fragment, then logging an
 * event.
 */
package com.cylerex.translate.ocr.result

import android.view.View
import com.cylerex.translate.base.utils.logEvent

class EditClickListener(private val owner: ViewCreatedHolder): View.OnClickListener {
    override fun onClick(view: View) {
        owner.fragment.showSoftKeyboard()
        // The event is logged after the keyboard request, once per click.
        logEvent("PT_edit_edit")
    }

}
