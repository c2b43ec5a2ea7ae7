/*
 * An EditText that rewrites the editor info sent to the keyboard. It forces Done as the action
 * when the requested action shares a bit with Done. It also clears the no-enter-action flag, so
 * the keyboard may use the enter key for that action.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class MultiEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        val variation: Int = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION
        // Any action that shares a bit with Done is replaced by Done.
        if (variation and EditorInfo.IME_ACTION_DONE != 0) {
            // Done is 6, so Go (2), Send (4) or Next (5) become Done, while None (1) and
            // unspecified (0) stay as they are.
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION.inv() or EditorInfo.IME_ACTION_DONE
        }
        if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        // The editor info is edited after super has built the connection; the connection itself is
        // returned untouched.
        return connection
    }
}
