/*
 * Fills the screen with a single ImageView and has Picasso load the URL from EXTRA_URL into it.
 */
package com.telratix.rilaevents.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView

import com.squareup.picasso.Picasso

/**
 * Shows the image at a URL.
 */
class ImageViewerActivity : Activity() {
    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        setContentView(imageView)
        // Picasso loads off the main thread, so the view stays empty until the image arrives.
        Picasso.with(this).load(intent.getStringExtra(EXTRA_URL)).into(imageView)
    }
}
