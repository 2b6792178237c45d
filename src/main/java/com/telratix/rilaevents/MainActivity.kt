/*
 * Hosts the event info page and, on first creation only, fetches the event's surveys on an IO
 * thread, stores them in the user DB on the main thread, and then asks the application to offer a
 * survey whether the fetch worked or failed.
 */
package com.telratix.rilaevents

import android.app.Activity
import android.os.Bundle

import com.orhanobut.logger.Logger
import com.telratix.rilaevents.db.DbHandler
import com.telratix.rilaevents.event.EventInfoFragment
import com.telratix.rilaevents.model.Survey
import com.telratix.rilaevents.service.UserService

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The launcher: shows the event info page, syncs the event's surveys into the user DB and then
 * offers the first survey still open.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Null only on first creation. After a configuration change the fragment manager restores
        // the fragment, so adding one here again would stack a second page and start a second
        // survey sync.
        if (savedInstanceState == null) {
            val eventInfoFragment = EventInfoFragment()
            eventInfoFragment.arguments = intent.extras
            fragmentManager.beginTransaction().add(R.id.page_container, eventInfoFragment).commit()

            // eventId is a string from app_configs.json, so a non-numeric value throws here.
            // onNext replaces the whole Survey table, and both onError and onCompleted offer a
            // survey, so after a failed fetch the surveys stored by an earlier run are still
            // offered.
            UserService().getSurveys(TelratixApplication.eventId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ surveys ->
                        DbHandler.getInstance().clearAndSave(DbHandler.getInstance().userConfig, Survey::class.java, surveys)
                    }, { e ->
                        Logger.e("getSurveys error: " + e.message)
                        (application as TelratixApplication).checkSurveyDialog(this)
                    }, {
                        (application as TelratixApplication).checkSurveyDialog(this)
                    })
        }
    }
}
