/*
 * Declares what the event info presenter needs from its screen: rendering an Event with its
 * EventInfo, dismissing loading indicators, opening text, web, image or external targets for
 * custom info items, and accepting the listeners that report custom info taps and download taps.
 */
package com.telratix.rilaevents.event

import com.telratix.rilaevents.base.MenuItemView
import com.telratix.rilaevents.model.Event
import com.telratix.rilaevents.model.EventInfo
import com.telratix.rilaevents.model.FloorPlan
import com.telratix.rilaevents.util.CustomInfoLayoutGenerator

interface EventInfoView : MenuItemView {

    fun initLayout(event: Event, eventInfo: EventInfo)
    fun showMapDialogPage(lat: Double, lng: Double)
    fun showFloorPlansDialogPage(floorPlans: List<FloorPlan>)
    fun navigateToSimpleTextPageActivity(title: String, text: String)
    /**
     * shareUrl defaults to the loaded urlString, and isOnlyShareButton defaults to false.
     */
    fun navigateToWebViewActivity(title: String, urlString: String, isShowWebViewButtons: Boolean, isOnlyShareButton: Boolean = false, shareUrl: String = urlString)
    fun navigateToImageViewerActivity(urlString: String)
    fun openUrlWithIntent(url: String?)
    fun dismissPullRefreshLoadingView()
    fun hideMapTemporary()
    fun loadEventCoverImage(imageUrl: String?)
    fun setCustomInfoOnItemClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemViewClickListener)
    fun setCustomInfoOnItemDownloadButtonClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener)
}
