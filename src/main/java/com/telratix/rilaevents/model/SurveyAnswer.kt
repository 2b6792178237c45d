/*
 * A plain answer record, not a RealmObject. Every field but surveyQuestionId may be null.
 */
package com.telratix.rilaevents.model

class SurveyAnswer {
    var userId: Long? = null
    var interviewee: String? = null
    var surveyQuestionId: Long = 0
    var answer: String? = null
    var rating: Int? = null
    var option: String? = null
}
