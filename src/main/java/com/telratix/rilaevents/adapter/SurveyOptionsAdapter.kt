/*
 * An ArrayAdapter of single-choice rows that also remembers one selected index.
 */
package com.telratix.rilaevents.adapter

import android.content.Context
import android.widget.ArrayAdapter

class SurveyOptionsAdapter(context: Context, options: List<String>) :
        ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, options) {

    /**
     * -1 means nothing is selected, and getSelectedOption then returns null. setSelectedIndex does
     * not check range, so the index must be below getCount.
     */
    private var selectedPosition = -1

    fun setSelectedIndex(index: Int) {
        selectedPosition = index
    }

    fun getSelectedOption(): String? = if (selectedPosition < 0) null else getItem(selectedPosition)
}
