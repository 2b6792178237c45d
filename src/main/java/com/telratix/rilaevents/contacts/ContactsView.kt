/*
 * Declares what the contacts screen must render: contact items, a relationship request banner with
 * a count, search bar state, an empty-data layout, an export dialog and navigation targets.
 */
package com.telratix.rilaevents.contacts

import com.telratix.rilaevents.adapter.item.ContactItem
import com.telratix.rilaevents.base.MenuItemView
import com.telratix.rilaevents.model.UserRelationship

interface ContactsView : MenuItemView {

    fun dismissPullRefreshLoadingView()
    fun setItems(contactItems: List<ContactItem>)
    fun showRelationshipRequestBanner(count: Int)
    fun hideRelationshipRequestBanner()
    fun navigateToFriendRequestsPage()
    fun navigateToContactProfilePage(userRelationship: UserRelationship)
    fun openSearchBar()
    fun collapseSearchBar()
    /**
     * Paired with hideNoDataLayout; the interface itself does not decide when either is called.
     */
    fun showNoDataLayout()
    fun hideNoDataLayout()
    fun showExportDialog()

}
