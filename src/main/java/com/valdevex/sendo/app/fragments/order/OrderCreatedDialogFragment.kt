/*
 * A bottom-anchored dialog confirming a created order: the close icon and the OK button both
 * dismiss it and then publish an empty fragment result under CREATED, so the host can react
 * however the dialog was closed.
 */
package com.valdevex.sendo.app.fragments.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.valdevex.sendo.app.databinding.FmtOrderCreatedBinding
import com.valdevex.sendo.app.dialogs.FullWidthDialogFragment

class OrderCreatedDialogFragment : FullWidthDialogFragment(Gravity.BOTTOM) {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FmtOrderCreatedBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.close.setOnClickListener { close() }
		binding.okBtn.setOnClickListener { close() }
	}

	/**
	 * Dismissal comes first and the result follows; the bundle is empty because listeners only
	 * need to know that the dialog ended, not which button was pressed.
	 */
	private fun close() {
		dismiss()
		setFragmentResult(CREATED, Bundle())
	}

	private lateinit var binding: FmtOrderCreatedBinding

	companion object {
		const val CREATED = "created"
	}
}
