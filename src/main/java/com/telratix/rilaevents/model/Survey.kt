/*
 * A Realm-stored survey: id, name, welcome and thanks texts, and its questions.
 */
package com.telratix.rilaevents.model

import io.realm.RealmObject

class Survey(var id: Long = 0, var name: String? = null, var welcomeText: String? = null, var thanksText: String? = null,
             var surveyQuestions: List<SurveyQuestion> = listOf()) : RealmObject()
