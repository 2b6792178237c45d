/*
 * Realm-stored event info: an id and the CustomInfo rows the info page builds.
 */
package com.telratix.rilaevents.model

import io.realm.RealmObject

class EventInfo(var id: Long = 0, var customInfos: List<CustomInfo> = listOf()) : RealmObject()
