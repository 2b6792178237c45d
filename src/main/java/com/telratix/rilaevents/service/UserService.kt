package com.telratix.rilaevents.service

import com.telratix.rilaevents.db.DbHandler
import com.telratix.rilaevents.model.Survey
import com.telratix.rilaevents.model.UserProfileDTO

import io.realm.Realm

import rx.Observable

class UserService {

    /** The signed-in user, whom sign-in keeps in the user DB; null when nobody is signed in. */
    val currentUser: UserProfileDTO?
        get() = DbHandler.getInstance().userRealm.allObjects(UserProfileDTO::class.java).firstOrNull()

    val isLogin: Boolean
        get() = currentUser != null

    /** The stored survey of that id, now and after each change of the DB. */
    fun getSurveysByIdFromDB(realm: Realm, surveyId: Long): Observable<Survey> =
            realm.asObservable().flatMap { Observable.from(it.allObjects(Survey::class.java).filter { survey -> survey.id == surveyId }) }

    /** The event's surveys from the server. */
    fun getSurveys(eventId: Long): Observable<List<Survey>> =
            fetch("/Events/$eventId/Surveys", Array<Survey>::class.java).map { it.toList() }
}
