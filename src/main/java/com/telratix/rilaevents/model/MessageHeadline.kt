/*
 * A RealmObject subclass with no fields.
 */
package com.telratix.rilaevents.model

import io.realm.RealmObject

class MessageHeadline : RealmObject()
