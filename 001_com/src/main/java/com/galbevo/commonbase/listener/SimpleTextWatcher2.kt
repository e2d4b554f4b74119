/*
 * Abstract TextWatcher whose two earlier callbacks do nothing, so subclasses still have to write
 * afterTextChanged themselves.
 */
package com.galbevo.commonbase.listener

import android.text.TextWatcher

/**
 * Leaves only afterTextChanged to implement.
 */
abstract class SimpleTextWatcher2 : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
