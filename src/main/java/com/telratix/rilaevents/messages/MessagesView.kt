/*
 * Declares the display operations a messages presenter can drive on top of MenuItemView: showing
 * headline items, search bar control, contact picking, refresh and empty-state handling, and
 * navigation to announcements or conversations.
 */
package com.telratix.rilaevents.messages

import com.telratix.rilaevents.adapter.item.MessageHeadlineItem
import com.telratix.rilaevents.base.MenuItemView
import com.telratix.rilaevents.fragment.dialogfragment.SelectingContactDialogFragment
import com.telratix.rilaevents.model.MessageHeadline
import com.telratix.rilaevents.model.UserRelationship

interface MessagesView : MenuItemView {
    fun collapseSearchBar()

    fun setItems(messageHeadlineItems: List<MessageHeadlineItem>)

    /**
     * Returns nothing, so the chosen contact comes back only through the given listener.
     */
    fun showSelectContactsDialog(onSelectListener: SelectingContactDialogFragment.OnContactSelectListener)

    fun dismissPullRefreshLoadingView()

    fun navigateToAnnouncementPage(messageHeadline: MessageHeadline)

    fun navigateToConversationPage(userRelationship: UserRelationship)

    fun openSearchBar()

    fun showNoDataLayout()

    fun hideNoDataLayout()
}
