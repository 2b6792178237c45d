package com.telratix.rilaevents.model

import io.realm.RealmObject

/**
 * One item of the event info page: type is text, webview or file, content the text or the URL.
 */
class CustomInfo(var id: Long = 0, var type: String? = null, var title: String? = null, var content: String = "",
                 var metadata: Metadata? = null) : RealmObject() {
    class Metadata(var fileType: String? = null)
}
