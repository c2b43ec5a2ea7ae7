package com.cylerex.translate.ocr.result

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.translation.R

/**
 * Shows a translated picture's lines, from the CompleteTransfer in the "complete_result" extra,
 * through the contrast navigation graph.
 */
class ContrastActivity : AppCompatActivity() {
    private val model: ContrastViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.extras?.getBinder("complete_result") as? CompleteTransfer)?.completeResult?.let {
            model.completeModel.value = it
        }
        setContentView(R.layout.contrast_activity)
    }
}
