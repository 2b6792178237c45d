/*
 * Turns a list of CustomInfo into one inflated row each, in list order, replacing what the
 * container held. A tap on a row, or on a file row's download button, reports that row's
 * CustomInfo to the matching listener. Null listeners leave the taps without effect.
 */
package com.telratix.rilaevents.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telratix.rilaevents.R
import com.telratix.rilaevents.model.CustomInfo

/**
 * Builds the item views of custom infos; file items get a download button.
 */
object CustomInfoLayoutGenerator {

    interface CustomInfoItemViewClickListener {
        fun onCustomInfoItemViewClick(itemView: View, customInfo: CustomInfo)
    }

    interface CustomInfoItemDownloadButtonClickListener {
        fun onCustomInfoItemDownloadButtonClick(buttonView: View, customInfo: CustomInfo)
    }

    fun generate(container: ViewGroup, customInfos: List<CustomInfo>, itemViewClickListener: CustomInfoItemViewClickListener?,
                 downloadButtonClickListener: CustomInfoItemDownloadButtonClickListener?) {
        // Clearing first makes repeat calls replace the rows instead of appending. An empty list
        // leaves the container empty.
        container.removeAllViews()
        for (customInfo in customInfos) {
            val itemView = LayoutInflater.from(container.context).inflate(R.layout.item_custom_info, container, false)
            itemView.requireViewById<TextView>(R.id.custom_info_title).text = customInfo.title
            // The row is clickable even when the listener is null.
            itemView.setOnClickListener { itemViewClickListener?.onCustomInfoItemViewClick(it, customInfo) }
            // Case-insensitive, so "FILE" and "File" match and a null type does not. Other rows
            // keep the layout's own button visibility, which the test expects to be GONE.
            if ("file".equals(customInfo.type, true)) {
                val downloadButton = itemView.requireViewById<View>(R.id.download_button)
                downloadButton.visibility = View.VISIBLE
                downloadButton.setOnClickListener { downloadButtonClickListener?.onCustomInfoItemDownloadButtonClick(it, customInfo) }
            }
            container.addView(itemView)
        }
    }
}
