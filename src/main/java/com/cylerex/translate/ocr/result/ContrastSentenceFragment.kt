/*
 * Builds the contrast list from the activity-scoped ContrastViewModel. Each time completeModel
 * changes, it pairs the recognised blocks with the translated texts by index and installs a fresh
 * adapter. Because the model belongs to the activity, the value ContrastActivity set is seen here.
 */
package com.cylerex.translate.ocr.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.translation.R
import com.bramerel.translation.databinding.ContrastItemBinding
import com.bramerel.translation.databinding.ContrastSentenceFragmentBinding
import com.cylerex.translate.base.utils.clipboard
import com.cylerex.translate.base.utils.logEvent

/**
 * The contrast list: one row per recognised line with its translation and a copy button. Its menu
 * opens the editor; its toolbar closes the screen.
 */
class ContrastSentenceFragment : Fragment(R.layout.contrast_sentence_fragment) {
    private val model: ContrastViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ContrastSentenceFragmentBinding.bind(view)
        binding.contrast.layoutManager = LinearLayoutManager(view.context)
        // Observing with viewLifecycleOwner stops updates once this view is destroyed, so the
        // captured binding is not touched afterwards.
        model.completeModel.observe(viewLifecycleOwner) { result ->
            val sources = result.ocrResult?.blocks?.map { it.text } ?: emptyList()
            val targets = result.transResponse?.result?.texts ?: emptyList()
            // Lines are paired by position. A block with no translation at its index shows an
            // empty target, translations beyond the last block are dropped, and a missing OCR
            // result gives an empty list.
            binding.contrast.adapter = ContrastAdapter(sources.mapIndexed { i, s -> s to targets.getOrElse(i) { "" } })
        }
        binding.menu.setOnClickListener {
            findNavController().navigate(R.id.contrast_edit_fragment)
            logEvent("PT_contrast_edit")
        }
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
    }

    private class ContrastHolder(val binding: ContrastItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class ContrastAdapter(private val lines: List<Pair<String, String>>) : RecyclerView.Adapter<ContrastHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ContrastHolder(ContrastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ContrastHolder, position: Int) {
            val (source, target) = lines[position]
            holder.binding.source.text = source
            holder.binding.target.text = target
            // Each bind sets a new listener that captures this row's strings, so a recycled holder
            // copies its current row.
            holder.binding.icCopy.setOnClickListener {
                // Copies source and translation as two lines, source first.
                it.context.clipboard("Contrast", "$source\n$target")
                Toast.makeText(it.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT).show()
                logEvent("PT_contrast_copy")
            }
        }

        override fun getItemCount() = lines.size
    }
}
