package com.telratix.rilaevents.service

import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.telratix.rilaevents.Constant
import com.telratix.rilaevents.R
import com.telratix.rilaevents.TelratixApplication
import com.telratix.rilaevents.general.util.GeneralUtil
import com.telratix.rilaevents.model.Event
import com.telratix.rilaevents.model.EventInfo

import io.realm.Realm

import java.io.IOException

import rx.Observable

class EventService {

    /** The stored event, now and after each change of the DB; nothing while there is none. */
    fun getEventFromDB(realm: Realm): Observable<Event> =
            realm.asObservable().flatMap { Observable.from(it.allObjects(Event::class.java).take(1)) }

    fun getEventInfoFromDB(realm: Realm): Observable<EventInfo> =
            realm.asObservable().flatMap { Observable.from(it.allObjects(EventInfo::class.java).take(1)) }

    fun getEvent(eventId: Long): Observable<Event> = fetch("/Events/$eventId", Event::class.java)

    fun getEventInfo(eventId: Long): Observable<EventInfo> = fetch("/Events/$eventId/EventInfo", EventInfo::class.java)
}

/** The client of every API GET, made with the keystore loaded once, at the first request. */
private val apiClient by lazy {
    OkHttpClient().also { GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.appContext, R.raw.ssl_keystore, "<keystore-password>", it) }
}

/**
 * GETs the path from the API server when subscribed, on the subscriber's thread.
 */
internal fun <T> fetch(path: String, type: Class<T>): Observable<T> = Observable.fromCallable {
    val response = apiClient.newCall(Request.Builder().url(Constant.SERVER_API_URL + path).build()).execute()
    response.body().use { body ->
        if (!response.isSuccessful) {
            throw IOException("GET $path: HTTP ${response.code()}")
        }
        TelratixApplication.GSON.fromJson(body.charStream(), type)
    }
}
