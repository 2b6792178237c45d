/*
 * Exercises the survey dialogs that MainActivity offers on start, against a fresh API server for
 * each test. Tests walk a dialog through its buttons and then read what the server recorded at
 * /SurveyAnswers, or they follow the chain of dialogs. When one dialog closes, the next survey
 * opens as a new dialog, and nextSurveyName tells the two apart by identity. Dialog.click idles
 * the looper after each click, so UI changes are visible to the next assertion.
 */
package com.telratix.rilaevents

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import apiserver.ApiServer
import com.telratix.rilaevents.view.RatingView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SurveyDialogTest {
    /**
     * lateinit suffices because every test gets a server from the Before hook, and the After hook
     * stops it.
     */
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApiServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Starts the app and returns the survey dialog that it offers. */
    private fun startSurvey(): Dialog {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the dialog is showing, not merely created.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.click(id: Int) {
        requireViewById<View>(id).performClick()
        // An always-true condition makes waitFor idle the main looper once and return, flushing
        // any work the click queued.
        waitFor { true }
    }

    private fun Dialog.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun nextSurveyName(previous: Dialog): String? {
        waitFor { !previous.isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        // If no new dialog was shown, the latest is still the closed one, meaning the sequence
        // ended, so null is returned.
        return if (dialog === previous) null else dialog.text(R.id.event_name)
    }

    /**
     * Answers the first survey's three questions: an empty submit is refused with a toast and the
     * first question stays, then the text answer is entered with surrounding spaces, and the
     * rating view's fourth child and the options list's third row are picked.
     */
    private fun answerDayOne(dialog: Dialog) {
        dialog.click(R.id.start_btn)
        assertEquals("Question 1 of 3", dialog.text(R.id.question_number))
        dialog.click(R.id.submit_btn)
        assertEquals(dialog.context.getString(R.string.type_something), ShadowToast.getTextOfLatestToast())
        assertEquals("What did you like most?", dialog.text(R.id.question))

        dialog.requireViewById<EditText>(R.id.answer_text).setText(" The talks ")
        dialog.click(R.id.submit_btn)
        assertEquals("How was the venue?", dialog.text(R.id.question))
        dialog.requireViewById<RatingView>(R.id.rating_view).getChildAt(3).performClick()
        dialog.click(R.id.submit_btn)
        assertEquals("Will you come again?", dialog.text(R.id.question))
        dialog.requireViewById<ListView>(R.id.options_list).performItemClick(null, 2, 2)
        dialog.click(R.id.submit_btn)
        assertEquals(View.VISIBLE, dialog.requireViewById<View>(R.id.thanks_text).visibility)
    }

    @Test
    fun answeredSurveyIsUploadedAndTheNextOneFollows() {
        val dialog = startSurvey()
        assertEquals("Day one", dialog.text(R.id.event_name))
        assertEquals("Tell us about day one.", dialog.text(R.id.welcome_text))
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").any { it.msg == "SurveyPage {surveyId=21}" })
        answerDayOne(dialog)

        waitFor { server.get("/SurveyAnswers") != null }
        // The server records each request as an object holding its headers and body; exactly one
        // upload is expected, carrying all answers as one array.
        val upload = server.get("/SurveyAnswers").asJsonArray.single().asJsonObject
        assertEquals("1", upload["Telratix-Event-Id"].asString)
        assertEquals("Basic c3VydmV5LXVwbG9hZGVyOnVwbG9hZGVyLXBhc3M=", upload["Authorization"].asString)
        // Without a user, each answer names an anonymous interviewee; the text arrives trimmed,
        // the fourth rating child becomes rating 4, and list position 2 becomes the option Maybe.
        assertEquals("[{\"interviewee\":\"anonymous\",\"surveyQuestionId\":31,\"answer\":\"The talks\"}," +
                "{\"interviewee\":\"anonymous\",\"surveyQuestionId\":32,\"rating\":4}," +
                "{\"interviewee\":\"anonymous\",\"surveyQuestionId\":33,\"option\":\"Maybe\"}]", upload["body"].toString())

        dialog.click(R.id.complete_btn)
        assertEquals("Catering", nextSurveyName(dialog))
    }

    @Test
    fun signedInUserUploadsWithItsToken() {
        val dialog = startSurvey()
        // Signing in after the dialog opened still changes the upload, so the user is read when
        // the answers are sent: the token replaces the Basic header, and each answer carries the
        // user's id and email.
        signIn()
        answerDayOne(dialog)

        waitFor { server.get("/SurveyAnswers") != null }
        val upload = server.get("/SurveyAnswers").asJsonArray.single().asJsonObject
        assertEquals("token-7", upload["Authorization"].asString)
        assertEquals(7, upload["body"].asJsonArray[0].asJsonObject["userId"].asInt)
        assertEquals("ana@example.com", upload["body"].asJsonArray[0].asJsonObject["interviewee"].asString)
    }

    @Test
    fun skipShowsTheNextSurveyAndTheLastOneClosesTheSequence() {
        // Skipping the last survey leaves no newer dialog, so the sequence ends with the catering
        // dialog hidden.
        val dayOne = startSurvey()
        dayOne.click(R.id.skip_btn)
        assertEquals("Catering", nextSurveyName(dayOne))

        val catering = ShadowDialog.getLatestDialog()
        catering.click(R.id.skip_btn)
        assertEquals(null, nextSurveyName(catering))
        assertFalse(catering.isShowing)
    }
}
