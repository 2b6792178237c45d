/*
 * Shows EXTRA_TITLE as the window title and EXTRA_TEXT in a padded TextView inside a ScrollView.
 */
package com.telratix.rilaevents.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows a title and a text.
 */
class SimpleTextPageActivity : Activity() {
    companion object {
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_TEXT = "EXTRA_TEXT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val textView = TextView(this)
        // setPadding takes pixels, so the 32 is not scaled for screen density.
        textView.setPadding(32, 32, 32, 32)
        textView.text = intent.getStringExtra(EXTRA_TEXT)
        // The ScrollView lets a text taller than the screen scroll.
        setContentView(ScrollView(this).apply { addView(textView) })
    }
}
