package com.telratix.rilaevents.model

import io.realm.RealmObject

/**
 * type is text, rating or options; options holds the choices one a line.
 */
class SurveyQuestion(var id: Long = 0, var type: String? = null, var text: String? = null, var options: String? = null) : RealmObject() {
    fun getOptionsNormal(): List<String> = options?.lines() ?: listOf()
}
