/*
 * Shows the disk_usage_alert layout on a transparent window and, when its confirm view is clicked,
 * tells the host activity through Callback.
 */
package com.cylerex.translate.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bramerel.translation.R

class DiskAlertDialog : DialogFragment() {

    /**
     * The host activity implements this to receive the confirm click.
     */
    interface Callback {
        fun onLackUsageConfirm()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val contentView = inflater.inflate(R.layout.disk_usage_alert, container)
        contentView.findViewById<View>(R.id.confirm).setOnClickListener {
            // If the activity does not implement Callback, the cast yields null and the click does
            // nothing.
            val callback = activity as? Callback
            callback?.onLackUsageConfirm()
        }
        return contentView
    }
}
