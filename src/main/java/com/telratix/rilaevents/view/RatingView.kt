package com.telratix.rilaevents.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Five stars; a tap on one sets the rating to its number. 0 means no rating.
 */
class RatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var rating = 0
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).text = if (i < value) "★" else "☆"
            }
        }

    init {
        for (star in 1..5) {
            addView(TextView(context).apply {
                textSize = 32f
                setOnClickListener { rating = star }
            })
        }
        rating = 0
    }
}
