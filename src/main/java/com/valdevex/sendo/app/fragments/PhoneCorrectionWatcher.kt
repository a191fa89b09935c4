package com.valdevex.sendo.app.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a Russian phone starting with +7: a leading 8 becomes +7, a leading 7 gets its +, a leading
 * 9 gets +7. The result starts with +, so the rewrite's own change leaves it alone.
 */
class PhoneCorrectionWatcher(editText: EditText) : TextWatcher {

    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        when (s.firstOrNull()) {
            '8' -> s.replace(0, 1, "+7")
            '7' -> s.insert(0, "+")
            '9' -> s.insert(0, "+7")
        }
    }
}
