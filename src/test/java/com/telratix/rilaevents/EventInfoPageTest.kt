/*
 * Drives MainActivity's event info page under Robolectric against the local API server from
 * startApiServer, and also drives WebViewActivity directly. Each test builds an activity, then
 * calls waitFor, which idles the main looper until background loads arrive, before it asserts on
 * views, started intents, toasts and FlurryAgent log lines. startPage is the shared entry point:
 * it returns once the seeded event's seven custom info rows exist, so click tests can index them 0
 * to 6. signIn writes a user to the DB between steps, which switches the page from guest to
 * signed-in behaviour.
 */
package com.telratix.rilaevents

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import apiserver.ApiServer
import com.telratix.rilaevents.activity.ImageViewerActivity
import com.telratix.rilaevents.activity.SimpleTextPageActivity
import com.telratix.rilaevents.activity.WebViewActivity
import com.telratix.rilaevents.eventbus.UserAvatarUpdatedEvent

import de.greenrobot.event.EventBus

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EventInfoPageTest {
    /**
     * Nullable because two tests run without a server; the After hook stops a server only if one
     * was started.
     */
    private var server: ApiServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun startPage(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for all seven rows, rather than for the loading view, guarantees the rows are
        // inflated before a test clicks them by index.
        waitFor { activity.requireViewById<ViewGroup>(R.id.custom_info_container).childCount == 7 }
        return activity
    }

    @Test
    fun startShowsTheEventAndItsCustomInfos() {
        server = startApiServer()
        val activity = startPage()
        // Texts are read only after the loading view hides, so the captured screen reflects the
        // loaded event.
        waitFor { activity.requireViewById<View>(R.id.loading_view).visibility == View.GONE }

        val texts = screenTexts(activity.window.decorView)
        println("Screen: $texts")
        // The page also opens a dialog over itself; its texts are printed for inspection but not
        // asserted.
        waitFor { ShadowDialog.getLatestDialog() != null }
        println("Dialog over it: " + screenTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals("Rila Tech Summit 2026", activity.requireViewById<TextView>(R.id.event_name).text.toString())
        assertTrue(texts.containsAll(listOf("About", "Venue", "Floor map", "Programme", "My Schedule")))

        activity.requireViewById<View>(R.id.refresh_button).performClick()
        // This check runs before any looper idling, so the indicator must appear synchronously on
        // click; once it hides, the absence of a toast means the refresh succeeded.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.refresh_indicator).visibility)
        waitFor { activity.requireViewById<View>(R.id.refresh_indicator).visibility == View.GONE }
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun failedRefreshToastsAndHidesBothLoadingViews() {
        // No server is started here, so the event requests fail, and the test expects an error
        // toast, both loading views hidden and no event name filled in.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.loading_view).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.refresh_indicator).visibility)
        assertEquals("", activity.requireViewById<TextView>(R.id.event_name).text.toString())
    }

    @Test
    fun customInfoClicksOpenTheirPages() {
        server = startApiServer()
        val activity = startPage()
        val items = activity.requireViewById<ViewGroup>(R.id.custom_info_container)
        // Clicks one row and returns the intent it started, or null if it started none;
        // nextStartedActivity consumes the intent, so each call sees only its own click.
        fun clickItem(index: Int): Intent? {
            items.getChildAt(index).performClick()
            return shadowOf(activity).nextStartedActivity
        }

        // By position, the rows are text, web page, image, video, PDF, other file, and one that
        // starts nothing, each checked through the intent it produces.
        val text = clickItem(0)!!
        assertEquals(SimpleTextPageActivity::class.java.name, text.component!!.className)
        assertEquals("Two days of talks at Rila.", text.getStringExtra(SimpleTextPageActivity.EXTRA_TEXT))

        val webView = clickItem(1)!!
        assertEquals("https://example.com/venue", webView.getStringExtra(WebViewActivity.EXTRA_URL))
        assertTrue(webView.getBooleanExtra(WebViewActivity.EXTRA_IS_SHOW_WEB_VIEW_BUTTONS, false))
        assertEquals("https://example.com/venue", webView.getStringExtra(WebViewActivity.EXTRA_SHARE_URL))

        assertEquals("https://example.com/map.PNG", clickItem(2)!!.getStringExtra(ImageViewerActivity.EXTRA_URL))

        val video = clickItem(3)!!
        assertEquals(WebViewActivity::class.java.name, video.component!!.className)
        assertTrue(video.getBooleanExtra(WebViewActivity.EXTRA_IS_ONLY_SHARE_BUTTON, false))

        val pdf = clickItem(4)!!
        // The PDF is opened through a document viewer URL whose url parameter is the
        // percent-encoded file URL, while sharing keeps the plain file URL.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fexample.com%2Fprogramme.pdf",
                pdf.getStringExtra(WebViewActivity.EXTRA_URL))
        assertEquals("https://example.com/programme.pdf", pdf.getStringExtra(WebViewActivity.EXTRA_SHARE_URL))

        val other = clickItem(5)!!
        // A file of another type is handed to the system with ACTION_VIEW instead of an in-app
        // page.
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals("https://example.com/sponsors.xlsx", other.dataString)

        assertNull(clickItem(6))

        // The PDF row's download button opens the raw file URL, while the text row keeps its
        // download button hidden.
        items.getChildAt(4).requireViewById<View>(R.id.download_button).performClick()
        assertEquals("https://example.com/programme.pdf", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(View.GONE, items.getChildAt(0).requireViewById<View>(R.id.download_button).visibility)
        // One of the clicks above is expected to log its custom info id under the FlurryAgent tag.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").any { it.msg == "EventInfoCustomInfoClick {customInfoId=17}" })
    }

    @Test
    fun webViewPageShowsItsButtonsByFlagAndSharesTheShareUrl() {
        // Launched directly, without MainActivity, to check how the extras that the info rows set
        // are read.
        val withButtons = Robolectric.buildActivity(WebViewActivity::class.java, Intent()
                .putExtra(WebViewActivity.EXTRA_URL, "https://example.com/venue")
                .putExtra(WebViewActivity.EXTRA_IS_SHOW_WEB_VIEW_BUTTONS, true)).setup().get()
        assertEquals(View.VISIBLE, withButtons.requireViewById<View>(R.id.back_button).visibility)

        val onlyShare = Robolectric.buildActivity(WebViewActivity::class.java, Intent()
                .putExtra(WebViewActivity.EXTRA_URL, "https://docs.example.com/view")
                .putExtra(WebViewActivity.EXTRA_IS_ONLY_SHARE_BUTTON, true)
                .putExtra(WebViewActivity.EXTRA_SHARE_URL, "https://example.com/programme.pdf")).setup().get()
        // The web view loads EXTRA_URL, but the share button sends EXTRA_SHARE_URL, wrapped as the
        // chooser intent's EXTRA_INTENT.
        assertEquals("https://docs.example.com/view", shadowOf(onlyShare.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(View.GONE, onlyShare.requireViewById<View>(R.id.back_button).visibility)
        onlyShare.requireViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(onlyShare).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://example.com/programme.pdf", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menuActionButtonNeedsASignedInUser() {
        server = startApiServer()
        val activity = startPage()
        val menuActionButton = activity.requireViewById<View>(R.id.menu_action_button)

        // Before signIn the button only shows a toast and starts nothing; the same button then
        // opens the schedule action, so the user is checked at click time.
        menuActionButton.performClick()
        assertEquals(activity.getString(R.string.need_to_login_to_create_my_schedule), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        signIn()
        menuActionButton.performClick()
        assertEquals("com.telratix.rilaevents.action.MY_SCHEDULE", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun avatarShowsForTheSignedInUserAfterAnUpdate() {
        server = startApiServer()
        val activity = startPage()
        val avatar = activity.requireViewById<View>(R.id.user_avatar)
        assertEquals(View.GONE, avatar.visibility)

        signIn()
        // The assertion follows the post directly, without waitFor, so the page must show the
        // avatar as soon as the event is delivered on the default EventBus.
        EventBus.getDefault().post(UserAvatarUpdatedEvent())
        assertEquals(View.VISIBLE, avatar.visibility)
    }

    @Test
    fun resumeLogsThePageView() {
        server = startApiServer()
        // The page id passed in the intent extra must appear in the page view log, which setup
        // produces by running the activity through resume.
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("ARG_PARAM_APP_PAGE_ID", 42L)).setup()
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").any { it.msg == "EventInfoPage {appPageId=42}" })
    }
}
