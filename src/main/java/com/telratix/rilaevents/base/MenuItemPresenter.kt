package com.telratix.rilaevents.base

/**
 * Presenter of a page that has the menu action button.
 */
interface MenuItemPresenter {
    fun onMenuActionButtonClick()
}
