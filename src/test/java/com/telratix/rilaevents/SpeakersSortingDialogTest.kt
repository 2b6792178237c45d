/*
 * Checks the speakers sorting dialog end to end in a Robolectric activity. The test registers
 * itself on the default EventBus and collects every SortSpeakersListEvent posted. For each of the
 * three sort buttons it opens the dialog for page 5 and clicks twice. It then expects exactly one
 * event with that page and key, and expects the dialog to be gone.
 */
package com.telratix.rilaevents

import android.view.View

import com.telratix.rilaevents.eventbus.SortSpeakersListEvent
import com.telratix.rilaevents.fragment.dialogfragment.SpeakersSortingDialogFragment
import com.telratix.rilaevents.speakers.SpeakersFragment.SPEAKERS_SORT_KEY

import de.greenrobot.event.EventBus

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SpeakersSortingDialogTest {
    private val posted = ArrayList<SortSpeakersListEvent>()

    /**
     * EventBus finds this subscriber method by its onEvent name while the test is registered.
     */
    fun onEvent(event: SortSpeakersListEvent) {
        posted.add(event)
    }

    @After
    fun unregister() {
        // The default bus is process-wide, so a test instance left registered would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun eachButtonPostsItsKeyForThePageAndCloses() {
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((buttonId, key) in listOf(R.id.name_button to SPEAKERS_SORT_KEY.NAME,
                R.id.company_button to SPEAKERS_SORT_KEY.COMPANY, R.id.title_button to SPEAKERS_SORT_KEY.TITLE)) {
            posted.clear()
            SpeakersSortingDialogFragment.newInstance(5).show(activity.fragmentManager, SpeakersSortingDialogFragment.TAG)
            // The show call only queues the transaction; running it now creates the dialog's view
            // before the button lookup.
            activity.fragmentManager.executePendingTransactions()
            val button = activity.fragmentManager.findFragmentByTag(SpeakersSortingDialogFragment.TAG).view!!.requireViewById<View>(buttonId)

            button.performClick()
            // Clicking twice checks that a second tap posts nothing more, since the assertion
            // below expects a one-element list.
            button.performClick()
            activity.fragmentManager.executePendingTransactions()

            // For the name button this expects [(5, NAME)]; the Pair comparison only matches if
            // appPageId is a Long 5.
            assertEquals(listOf(5L to key), posted.map { it.appPageId to it.key })
            assertNull(activity.fragmentManager.findFragmentByTag(SpeakersSortingDialogFragment.TAG))
        }
        // The agent in this setup logs the event id followed by its parameter map; the check runs
        // once, after all three openings.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").any { it.msg == "SpeakerSortingPage {appPageId=5}" })
    }
}
