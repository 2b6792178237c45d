/*
 * Declares what a messages presenter adds to MenuItemPresenter: setup, loading, search, composing,
 * headline clicks and deletes, lifecycle hooks and database updates.
 */
package com.telratix.rilaevents.messages

import android.os.Bundle

import com.telratix.rilaevents.adapter.item.MessageHeadlineItem
import com.telratix.rilaevents.base.MenuItemPresenter

interface MessagesPresenter : MenuItemPresenter {
    /**
     * args is nullable, so implementations must handle a missing Bundle.
     */
    fun init(args: Bundle?)

    fun initViews()

    fun loadData()

    fun onSearchTextChanged(text: CharSequence)

    fun composeMessage()

    fun onMessageHeadlineItemClick(messageHeadlineItem: MessageHeadlineItem)

    fun onResume()

    fun onDestroy()

    fun deleteMessageHeadlineItem(messageHeadlineItem: MessageHeadlineItem)

    fun updateMessageHeadlinesToDb(isShowLoadingView: Boolean)
}
