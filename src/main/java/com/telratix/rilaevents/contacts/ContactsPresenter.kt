/*
 * Declares the contacts screen's presenter contract: handlers for lifecycle events, search text,
 * permission results, item clicks, the request banner and export, plus operations that load data
 * and sync contacts and requests to the database.
 */
package com.telratix.rilaevents.contacts

import android.os.Bundle
import com.telratix.rilaevents.adapter.item.ContactItem
import com.telratix.rilaevents.base.MenuItemPresenter

interface ContactsPresenter : MenuItemPresenter {

    fun init(args: Bundle?)
    fun initViews()
    fun onResume()
    fun onDestroy()
    fun onSearchTextChanged(text: CharSequence)
    /**
     * The parameters match Android's standard permission result callback, so the screen can
     * forward its own callback arguments unchanged.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    fun onContactItemClick(contactItem: ContactItem)
    fun onRequestBannerClick()
    fun deleteContactItem(contactItem: ContactItem)
    fun onExportButtonClick()
    fun updateContactsAndRequestsToDb(isShowLoadingView: Boolean)
    fun loadData()
}
