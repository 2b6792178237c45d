package com.telratix.rilaevents.base

/**
 * View side of a page that has the menu action button, the user avatar and a loading view.
 */
interface MenuItemView {
    companion object {
        const val ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID"
    }

    fun toast(e: Throwable)
    fun toast(stringId: Int)
    fun showLoadingView()
    fun dismissLoadingView()
    fun initUserAvatar(avatar: String?, isLogin: Boolean)
    fun navigateToMySchedulePage()
}
