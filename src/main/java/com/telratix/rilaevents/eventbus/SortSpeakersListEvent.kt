/*
 * Holds an app page id and one SPEAKERS_SORT_KEY value.
 */
package com.telratix.rilaevents.eventbus

import com.telratix.rilaevents.speakers.SpeakersFragment

class SortSpeakersListEvent(val appPageId: Long, val key: SpeakersFragment.SPEAKERS_SORT_KEY)
