package com.valdevex.sendo.app.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.DlgSleepMessageBinding

class SleepingDialogFragment : DialogFragment() {

    private lateinit var binding: DlgSleepMessageBinding

    companion object {

        const val MESSAGE = "message"
        /**
         * With no message, null is stored under the key. onViewCreated then leaves the layout's
         * own text in place.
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own background and shape show, without
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.LotItemDialogFragmentAnimation
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs once the window exists and is about to show, so the size sticks: full width,
        // and height wrapped to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only dismiss. No result or callback is sent back.
        binding.done.setOnClickListener { onTakeClick() }
        binding.close.setOnClickListener { onTakeClick() }
        val message = arguments?.getString(MESSAGE)
        // An absent argument keeps the message from the layout.
        if (message != null) binding.message.text = message
    }

    private fun onTakeClick() {
        dismiss()
    }
}
