/*
 * Presenter for an event information screen: it renders an event and its details from the local
 * database, refreshes both from the network into that database, and routes taps on custom info
 * items to the right viewer. `init` must run first, because it injects the services that every
 * other method reads and registers this object on the default EventBus. `loadData` subscribes the
 * view to the stored pair, then starts a network refresh when online. `onDestroy` unregisters from
 * the bus and cancels both subscriptions.
 */
package com.telratix.rilaevents.event

import android.os.Bundle
import android.view.View

import com.flurry.android.FlurryAgent
import com.telratix.rilaevents.TelratixApplication
import com.telratix.rilaevents.R
import com.telratix.rilaevents.base.MenuItemView
import com.telratix.rilaevents.db.DbHandler
import com.telratix.rilaevents.di.conponent.EventServiceComponent
import com.telratix.rilaevents.eventbus.UserAvatarUpdatedEvent
import com.telratix.rilaevents.general.util.GeneralUtil
import com.telratix.rilaevents.model.CustomInfo
import com.telratix.rilaevents.model.Event
import com.telratix.rilaevents.model.EventInfo
import com.telratix.rilaevents.service.EventService
import com.telratix.rilaevents.service.UserService
import com.telratix.rilaevents.util.CustomInfoLayoutGenerator
import com.telratix.rilaevents.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.schedulers.Schedulers

class EventInfoPresenterImpl(val eventInfoView: EventInfoView) : EventInfoPresenter {

    @Inject
    lateinit var eventService: EventService
    @Inject
    lateinit var userService: UserService

    private var eventInfoDBSubscription: Subscription? = null
    private var eventInfoSubscription: Subscription? = null
    /**
     * Stays 0 when the Bundle is null or lacks the key; it is only read for analytics in onResume.
     */
    private var appPageId: Long = 0


    override fun init(args: Bundle?) {
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0
        // Must come before any use of eventService or userService, which are lateinit and throw if
        // read before injection.
        EventServiceComponent.Initializer.init().inject(this)
        // The check keeps a repeated init from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        val userProfileDTO = userService.currentUser
        val userAvatarId = userProfileDTO?.userInfo?.avatar
        eventInfoView.initUserAvatar(userAvatarId, userService.isLogin)
        eventInfoView.loadEventCoverImage(TelratixApplication.appConfigs.theme.eventBanner)
        initCustomInfoClickListeners()
    }

    private fun initCustomInfoClickListeners() {
        eventInfoView.setCustomInfoOnItemClickListener(object : CustomInfoLayoutGenerator.CustomInfoItemViewClickListener {
            override fun onCustomInfoItemViewClick(itemView: View, customInfo: CustomInfo) {
                handleCustomInfoItemClickEvent(customInfo)
            }
        })
        eventInfoView.setCustomInfoOnItemDownloadButtonClickListener(object : CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener {
            override fun onCustomInfoItemDownloadButtonClick(buttonView: View, customInfo: CustomInfo) {
                handleCustomInfoItemDownloadButtonClickEvent(customInfo)
            }
        })
    }

    private fun handleCustomInfoItemClickEvent(customInfo: CustomInfo) {
        val params = FlurryParamBuilder().put("customInfoId", customInfo.id).create()
        FlurryAgent.logEvent("EventInfoCustomInfoClick", params)
        // The type is lowercased, so "TEXT" and "text" both match; a null type throws here. Title
        // and content must be non-null for the text and webview branches, and unknown types do
        // nothing.
        when (customInfo.type!!.toLowerCase()) {
            "text" -> eventInfoView.navigateToSimpleTextPageActivity(customInfo.title!!, customInfo.content!!)
            "webview" -> eventInfoView.navigateToWebViewActivity(customInfo.title!!, customInfo.content!!, true)
            "file" -> {
                // Files without a known type are ignored
                if (customInfo.metadata?.fileType != null) {
                    // Lowercased as well, so "PDF" takes the pdf branch, while an unlisted type
                    // such as "docx" falls to opening the content URL with an intent.
                    when (customInfo.metadata?.fileType?.toLowerCase()) {
                        "jpg", "png" -> eventInfoView.navigateToImageViewerActivity(customInfo.content!!)
                        "mp4" -> eventInfoView.navigateToWebViewActivity(customInfo.title!!, customInfo.content!!, false, true)
                        "pdf" -> {
                            // The viewer URL is generated from content, and the raw content is
                            // passed along as the last argument.
                            eventInfoView.navigateToWebViewActivity(customInfo.title!!, GeneralUtil.generateGoogleDocUrl(customInfo.content), false, true, customInfo.content)
                        }
                        else -> eventInfoView.openUrlWithIntent(customInfo.content)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The download button always hands the content URL to an external intent, whatever the item
     * type.
     */
    private fun handleCustomInfoItemDownloadButtonClickEvent(customInfo: CustomInfo) {
        eventInfoView.openUrlWithIntent(customInfo.content)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Either subscription can still be null if loadData or a refresh never ran; cancelling
        // stops later main-thread callbacks from touching the destroyed view.
        eventInfoDBSubscription?.unsubscribe()
        eventInfoSubscription?.unsubscribe()
    }


    override fun loadData() {
        // Binding to the database first lets stored data render before, or without, the network
        // refresh.
        bindLayoutWithDb()
        if (GeneralUtil.haveInternet(TelratixApplication.appContext)) {
            updateEventAndEventInfoToDb(true)
        }
    }

    private fun bindLayoutWithDb() {
        val getEventObservable = eventService.getEventFromDB(DbHandler.getInstance().defaultRealm)
        val getEventInfoObservable = eventService.getEventInfoFromDB(DbHandler.getInstance().defaultRealm)
        // combineLatest emits only once both sources have emitted, then again whenever either
        // changes. The 200 ms debounce keeps only the last pair of a burst, for example when both
        // tables are rewritten one right after the other, and rendering happens on the main
        // thread.
        eventInfoDBSubscription = Observable.combineLatest<Event, EventInfo, Pair<Event, EventInfo>>(getEventObservable, getEventInfoObservable, Func2<Event, EventInfo, Pair<Event, EventInfo>>({ event, eventInfo -> Pair(event, eventInfo) })).debounce(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Pair<Event, EventInfo>> {
            override fun call(eventAndEventInfo: Pair<Event, EventInfo>) {
                // Skips objects that are invalid: not yet loaded, or their table was cleared.
                if (eventAndEventInfo.first.isValid() && eventAndEventInfo.second.isValid()) {
                    eventInfoView.initLayout(eventAndEventInfo.first, eventAndEventInfo.second)
                }
            }
        })
    }


    /**
     * With false, no full loading view is shown, but the pull-to-refresh indicator is still
     * dismissed at the end.
     */
    override fun updateEventAndEventInfoToDb(isShowLoadingView: Boolean) {
        if (isShowLoadingView) {
            eventInfoView.showLoadingView()
        }

        val getEventObservable = eventService.getEvent(TelratixApplication.eventId.toLong()).subscribeOn(Schedulers.io())
        val getEventInfoObservable = eventService.getEventInfo(TelratixApplication.eventId.toLong()).subscribeOn(Schedulers.io())
        // Both requests run on the io scheduler, and zip pairs the first Event with the first
        // EventInfo; if either request fails, onError runs instead of onNext.
        eventInfoSubscription = Observable.zip<Event, EventInfo, Pair<Event, EventInfo>>(getEventObservable, getEventInfoObservable, Func2<Event, EventInfo, Pair<Event, EventInfo>>({ event, eventInfo -> Pair(event, eventInfo) })).debounce(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Pair<Event, EventInfo>> {
            override fun onCompleted() {
                dismissLoadingView()
            }

            override fun onError(e: Throwable) {
                Logger.e("getEventClearAndSave combine getEventInfoClearAndSave error: " + e.message)
                eventInfoView.toast(e)
                dismissLoadingView()
            }

            override fun onNext(eventAndEventInfo: Pair<Event, EventInfo>) {
                // Runs on the main thread because of observeOn, so the database writes happen
                // there.
                clearAndSaveToDb(eventAndEventInfo.first, eventAndEventInfo.second)
            }

            fun clearAndSaveToDb(event: Event, eventInfo: EventInfo) {
                // Each table is cleared and refilled with a one-item list, so the database keeps
                // only the latest event and event info.
                DbHandler.getInstance().clearAndSave(DbHandler.getInstance().defaultConfig, Event::class.java, arrayListOf(event))
                DbHandler.getInstance().clearAndSave(DbHandler.getInstance().defaultConfig, EventInfo::class.java, arrayListOf(eventInfo))
            }

            fun dismissLoadingView() {
                if (isShowLoadingView) {
                    eventInfoView.dismissLoadingView()
                }
                // This runs after both success and failure, so the pull-to-refresh spinner never
                // stays visible.
                eventInfoView.dismissPullRefreshLoadingView()
            }
        })
    }

    override fun onMenuActionButtonClick() {
        // Only logged-in users reach their schedule; others get a toast explaining that login is
        // required.
        if (userService.isLogin) {
            eventInfoView.navigateToMySchedulePage()
        } else {
            eventInfoView.toast(R.string.need_to_login_to_create_my_schedule)
        }
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread. This one repeats the avatar
     * setup from initViews, so the header follows a changed or cleared avatar.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val userProfileDTO = userService.currentUser
        val userAvatarId = userProfileDTO?.userInfo?.avatar
        eventInfoView.initUserAvatar(userAvatarId, userService.isLogin)
    }

    override fun onResume() {
        // Logs a page view on every resume, tagged with the appPageId read in init.
        val params = FlurryParamBuilder().put("appPageId", appPageId).create()
        FlurryAgent.logEvent("EventInfoPage", params)
    }
}
