package com.telratix.rilaevents.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class LetterSpacingTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /** Sets the space between letters, in pixels. */
    fun setSpacing(spacing: Float) {
        letterSpacing = spacing / textSize
    }
}
