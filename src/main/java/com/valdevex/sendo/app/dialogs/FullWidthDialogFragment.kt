package com.valdevex.sendo.app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdevex.sendo.app.R

/**
 * The window set-up the app's dialogs share: full width at the given gravity, with a transparent
 * window background so the layout's own background and shape show instead of the default frame.
 */
open class FullWidthDialogFragment(private val gravity: Int) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.LotItemDialogFragmentAnimation
        dialog.window?.attributes?.gravity = gravity
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Set again once the window exists and is about to show, so the size sticks: full width,
        // and height wrapped to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
