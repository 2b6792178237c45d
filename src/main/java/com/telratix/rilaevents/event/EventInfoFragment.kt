/*
 * Passive view of the event info page. It builds EventInfoPresenterImpl with itself, forwards
 * lifecycle steps and button taps to it, and carries out the presenter's calls: it fills the
 * layout, toggles the loading indicators and starts other screens. The order is init with the
 * arguments in onCreate, then initViews and loadData once the view exists, onResume on each
 * resume, and onDestroy last. The presenter hands in the custom info listeners through the two
 * setters. initLayout reads them when it builds the rows, so they must be set before it runs.
 */
package com.telratix.rilaevents.event

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.telratix.rilaevents.R
import com.telratix.rilaevents.activity.ImageViewerActivity
import com.telratix.rilaevents.activity.SimpleTextPageActivity
import com.telratix.rilaevents.activity.WebViewActivity
import com.telratix.rilaevents.model.Event
import com.telratix.rilaevents.model.EventInfo
import com.telratix.rilaevents.model.FloorPlan
import com.telratix.rilaevents.util.CustomInfoLayoutGenerator

/**
 * The event info page: the event, its custom info items, the refresh control, the menu action
 * button and the user avatar, driven by EventInfoPresenterImpl.
 */
class EventInfoFragment : Fragment(), EventInfoView {
    companion object {
        const val ACTION_MY_SCHEDULE = "com.telratix.rilaevents.action.MY_SCHEDULE"
    }

    /**
     * Built during construction, before onCreateView has set the lateinit rootView. Any callback
     * that reaches rootView therefore fails until the view exists.
     */
    private val presenter: EventInfoPresenter = EventInfoPresenterImpl(this)
    private lateinit var rootView: View
    /**
     * Null until the presenter calls the matching setter. generate passes a null listener through,
     * and taps on those rows then do nothing.
     */
    private var customInfoItemViewClickListener: CustomInfoLayoutGenerator.CustomInfoItemViewClickListener? = null
    private var customInfoItemDownloadButtonClickListener: CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are the launching intent's extras, as MainActivity sets them. They are
        // null when the intent carried no extras.
        presenter.init(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_event_info, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh indicator shows at once on tap and stays until the presenter calls
        // dismissPullRefreshLoadingView.
        rootView.requireViewById<View>(R.id.refresh_button).setOnClickListener {
            rootView.requireViewById<View>(R.id.refresh_indicator).visibility = View.VISIBLE
            presenter.updateEventAndEventInfoToDb(false)
        }
        rootView.requireViewById<View>(R.id.menu_action_button).setOnClickListener { presenter.onMenuActionButtonClick() }
        // Both run only after the view is created and the tap listeners are attached.
        presenter.initViews()
        presenter.loadData()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        // The presenter is told before the fragment's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Each call rebuilds the custom info rows from scratch. A listener set after this call does
     * not reach rows already built.
     */
    override fun initLayout(event: Event, eventInfo: EventInfo) {
        rootView.requireViewById<TextView>(R.id.event_name).text = event.name
        CustomInfoLayoutGenerator.generate(rootView.requireViewById(R.id.custom_info_container), eventInfo.customInfos,
                customInfoItemViewClickListener, customInfoItemDownloadButtonClickListener)
    }

    /**
     * Does nothing on this page.
     */
    override fun showMapDialogPage(lat: Double, lng: Double) {}

    /**
     * Does nothing on this page.
     */
    override fun showFloorPlansDialogPage(floorPlans: List<FloorPlan>) {}

    /**
     * Does nothing on this page.
     */
    override fun hideMapTemporary() {}

    override fun navigateToSimpleTextPageActivity(title: String, text: String) {
        startActivity(Intent(activity, SimpleTextPageActivity::class.java)
                .putExtra(SimpleTextPageActivity.EXTRA_TITLE, title)
                .putExtra(SimpleTextPageActivity.EXTRA_TEXT, text))
    }

    /**
     * The share URL travels separately from the loaded URL, so a viewer page can share the
     * underlying file.
     */
    override fun navigateToWebViewActivity(title: String, urlString: String, isShowWebViewButtons: Boolean, isOnlyShareButton: Boolean, shareUrl: String) {
        startActivity(Intent(activity, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_TITLE, title)
                .putExtra(WebViewActivity.EXTRA_URL, urlString)
                .putExtra(WebViewActivity.EXTRA_IS_SHOW_WEB_VIEW_BUTTONS, isShowWebViewButtons)
                .putExtra(WebViewActivity.EXTRA_IS_ONLY_SHARE_BUTTON, isOnlyShareButton)
                .putExtra(WebViewActivity.EXTRA_SHARE_URL, shareUrl))
    }

    override fun navigateToImageViewerActivity(urlString: String) {
        startActivity(Intent(activity, ImageViewerActivity::class.java).putExtra(ImageViewerActivity.EXTRA_URL, urlString))
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. If no app does, startActivity
     * throws ActivityNotFoundException.
     */
    override fun openUrlWithIntent(url: String?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun navigateToMySchedulePage() {
        // An implicit intent by action name. An activity must declare this action in an intent
        // filter, or startActivity throws.
        startActivity(Intent(ACTION_MY_SCHEDULE))
    }

    /**
     * Hides the refresh indicator that the refresh button showed.
     */
    override fun dismissPullRefreshLoadingView() {
        rootView.requireViewById<View>(R.id.refresh_indicator).visibility = View.GONE
    }

    /**
     * The loading view is looked up in the hosting activity, and requireViewById throws if that
     * layout has none. BlurDialogFragment.isLoadingViewShowing checks the same view.
     */
    override fun showLoadingView() {
        activity.requireViewById<View>(R.id.loading_view).visibility = View.VISIBLE
    }

    override fun dismissLoadingView() {
        activity.requireViewById<View>(R.id.loading_view).visibility = View.GONE
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        Picasso.with(activity).load(imageUrl).into(rootView.requireViewById<ImageView>(R.id.event_cover))
    }

    /**
     * When logged out, the avatar is hidden and no image is requested. When logged in, Picasso
     * loads the avatar URL into the view.
     */
    override fun initUserAvatar(avatar: String?, isLogin: Boolean) {
        val avatarView = rootView.requireViewById<ImageView>(R.id.user_avatar)
        avatarView.visibility = if (isLogin) View.VISIBLE else View.GONE
        if (isLogin) {
            Picasso.with(activity).load(avatar).into(avatarView)
        }
    }

    override fun setCustomInfoOnItemClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemViewClickListener) {
        customInfoItemViewClickListener = listener
    }

    override fun setCustomInfoOnItemDownloadButtonClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener) {
        customInfoItemDownloadButtonClickListener = listener
    }

    /**
     * A throwable without a message shows the text "null".
     */
    override fun toast(e: Throwable) {
        Toast.makeText(activity, e.message.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun toast(stringId: Int) {
        Toast.makeText(activity, stringId, Toast.LENGTH_SHORT).show()
    }
}
