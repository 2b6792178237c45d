/*
 * A Realm-stored event with an id and a nullable name.
 */
package com.telratix.rilaevents.model

import io.realm.RealmObject

class Event(var id: Long = 0, var name: String? = null) : RealmObject()
