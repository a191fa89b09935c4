package com.valdevex.sendo.app.fragments.order

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.FmtOrderCreatedBinding

/**
 * Bottom-anchored confirmation dialog. Either close control dismisses it and posts CREATED to the
 * parent fragment manager.
 */
class OrderCreatedDialogFragment : DialogFragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FmtOrderCreatedBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.window?.attributes?.windowAnimations = R.style.LotItemDialogFragmentAnimation
		dialog.window?.attributes?.gravity = Gravity.BOTTOM
		dialog.window?.attributes?.width =
			ViewGroup.LayoutParams.MATCH_PARENT

		return dialog
	}

	override fun onStart() {
		super.onStart()
		// Set again once the window is showing. The width fills the screen and the height follows
		// the content.
		dialog?.window?.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.close.setOnClickListener { close() }
		binding.okBtn.setOnClickListener { close() }
	}

	private fun close() {
		// The result bundle is empty, so a listener learns only that the dialog was closed.
		dismiss()
		setFragmentResult(CREATED, Bundle())
	}

	/**
	 * Assigned in onCreateView. Any access before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: FmtOrderCreatedBinding

	companion object {
		const val CREATED = "created"
	}
}
