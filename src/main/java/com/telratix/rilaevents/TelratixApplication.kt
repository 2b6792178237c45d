/*
 * Reads the app configuration from an asset at start and keeps the application context in a static
 * field for code that has no Context. It also decides which stored survey to offer. Skipped survey
 * ids live in memory for the process. Finished ids persist in the "surveys" preferences file,
 * where onEvent adds each survey it receives through the default EventBus. checkSurveyDialog reads
 * both sets to pick the survey.
 */
package com.telratix.rilaevents

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.gson.Gson
import com.telratix.rilaevents.db.DbHandler
import com.telratix.rilaevents.eventbus.SurveyFinishedEvent
import com.telratix.rilaevents.fragment.dialogfragment.SurveyDialogFragment
import com.telratix.rilaevents.model.Survey

import de.greenrobot.event.EventBus

class TelratixApplication : Application() {

    class AppConfigs(val eventId: String, val theme: Theme) {
        class Theme(val eventBanner: String?)
    }

    /**
     * Held in memory only, so a skipped survey is offered again after the process restarts.
     */
    private val skipedSurveys = HashSet<Long>()

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // A missing asset makes open throw and stops the app at start. The JSON's eventId and
        // theme fill AppConfigs.
        appConfigs = GSON.fromJson(assets.open("app_configs.json").reader(), AppConfigs::class.java)
        EventBus.getDefault().register(this)
    }

    /**
     * Shows, in sequence, the first stored survey that was neither skipped nor finished.
     */
    fun checkSurveyDialog(activity: Activity) {
        val finished = finishedSurveys()
        // Ids are compared as strings because the preferences hold a string set. For example,
        // survey 12 counts as finished when "12" is stored. With no survey left, nothing is shown.
        val survey = DbHandler.getInstance().userRealm.allObjects(Survey::class.java)
                .firstOrNull { it.id !in skipedSurveys && it.id.toString() !in finished } ?: return
        SurveyDialogFragment.newInstance(survey.id, true).show(activity.fragmentManager, SurveyDialogFragment.TAG)
    }

    fun onEvent(surveyFinishedEvent: SurveyFinishedEvent) {
        // Copies the stored set, since the set getStringSet returns must not be modified.
        // isFinished is not read, so every event marks its survey as finished.
        val finished = HashSet(finishedSurveys())
        finished.add(surveyFinishedEvent.survey.id.toString())
        surveyPreferences().edit().putStringSet(FINISHED_SURVEYS, finished).apply()
    }

    private fun surveyPreferences() = getSharedPreferences("surveys", Context.MODE_PRIVATE)

    /**
     * Before the first finished survey the key is absent, and the empty default comes back.
     */
    private fun finishedSurveys() = surveyPreferences().getStringSet(FINISHED_SURVEYS, emptySet())!!

    companion object {
        private const val FINISHED_SURVEYS = "finished"

        /**
         * Set in onCreate. Reading it earlier throws, because it is lateinit.
         */
        @JvmStatic
        lateinit var appContext: Context
        lateinit var appConfigs: AppConfigs
        @JvmField
        val GSON = Gson()

        @JvmStatic
        val eventId: String
            get() = appConfigs.eventId

        @JvmStatic
        fun getResString(id: Int): String = appContext.getString(id)

        /**
         * The cast holds because onCreate stores the application itself in appContext.
         */
        @JvmStatic
        fun addSkipedSurveys(id: Long) {
            (appContext as TelratixApplication).skipedSurveys.add(id)
        }
    }
}
