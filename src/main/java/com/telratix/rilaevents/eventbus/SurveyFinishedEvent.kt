/*
 * Holds a survey and a flag. TelratixApplication.onEvent records the survey's id.
 */
package com.telratix.rilaevents.eventbus

import com.telratix.rilaevents.model.Survey

class SurveyFinishedEvent(val survey: Survey, val isFinished: Boolean)
