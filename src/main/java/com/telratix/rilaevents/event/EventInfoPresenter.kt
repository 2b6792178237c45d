/*
 * Contract for the event info screen's presenter: setup, loading and refreshing data, lifecycle
 * hooks, plus the inherited menu action.
 */
package com.telratix.rilaevents.event

import android.os.Bundle

import com.telratix.rilaevents.base.MenuItemPresenter

interface EventInfoPresenter : MenuItemPresenter {
    fun init(args: Bundle?)
    fun initViews()
    fun onDestroy()
    fun loadData()
    fun updateEventAndEventInfoToDb(isShowLoadingView: Boolean)
    fun onResume()
}
