/*
 * A class that holds only the SPEAKERS_SORT_KEY values NAME, COMPANY and TITLE.
 */
package com.telratix.rilaevents.speakers

class SpeakersFragment {
    enum class SPEAKERS_SORT_KEY { NAME, COMPANY, TITLE }
}
