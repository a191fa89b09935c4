/*
 * A centered, full-width dialog that shows an optional message passed in its arguments.
 * createBundle stores that message under MESSAGE. onViewCreated reads it back and sets it only
 * when it is present; otherwise the layout's own text stays. Both the done and close buttons
 * dismiss the dialog.
 */
package com.valdevex.sendo.app.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.valdevex.sendo.app.databinding.DlgSleepMessageBinding
import com.valdevex.sendo.app.dialogs.FullWidthDialogFragment

class SleepingDialogFragment : FullWidthDialogFragment(Gravity.CENTER) {

    private lateinit var binding: DlgSleepMessageBinding

    companion object {

        const val MESSAGE = "message"
        /**
         * The message defaults to null; e.g. createBundle("Back soon") shows "Back soon", while
         * createBundle() keeps the text from the layout.
         */
        fun createBundle(message: String? = null): Bundle {
            return bundleOf(Pair(MESSAGE, message))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DlgSleepMessageBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.done.setOnClickListener { onTakeClick() }
        binding.close.setOnClickListener { onTakeClick() }
        // The safe call covers a dialog opened with no arguments at all, which is treated the same
        // as a null message.
        val message = arguments?.getString(MESSAGE)
        if (message != null) binding.message.text = message
    }

    private fun onTakeClick() {
        dismiss()
    }
}
