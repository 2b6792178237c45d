package com.telratix.rilaevents.model

import io.realm.RealmObject

/**
 * The signed-in user, kept in the user DB by sign-in.
 */
class UserProfileDTO(var id: Long = 0, var email: String? = null, var token: Token? = null, var userInfo: UserInfo? = null) : RealmObject() {
    class Token(var value: String? = null)
    class UserInfo(var avatar: String? = null)
}
