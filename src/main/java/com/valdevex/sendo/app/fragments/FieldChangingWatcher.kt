/*
 * Constructing it registers it on the field, so no reference needs keeping.
 */
package com.valdevex.sendo.app.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Clears the box's error as soon as the field's text changes.
 */
class FieldChangingWatcher(editText: EditText, private val box: TextInputLayout) : TextWatcher {

    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every change, programmatic ones included, so any setText also clears the error.
        box.error = null
    }

    override fun afterTextChanged(s: Editable?) {}
}
