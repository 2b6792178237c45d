package com.telratix.rilaevents

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import apiserver.ApiServer
import com.telratix.rilaevents.db.DbHandler
import com.telratix.rilaevents.model.UserProfileDTO

import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

import java.io.File

/** The API server stand-in on this machine, seeded with stubs/api-seed.json, where Constant points. */
fun startApiServer() = ApiServer(8089, File("stubs/api-seed.json"))

/** Signs in user 7, ana@example.com, with the token token-7 and an avatar, as sign-in keeps it in the user DB. */
fun signIn() {
    val user = UserProfileDTO(7, "ana@example.com", UserProfileDTO.Token("token-7"), UserProfileDTO.UserInfo("file:///android_asset/event_banner.png"))
    DbHandler.getInstance().clearAndSave(DbHandler.getInstance().userConfig, UserProfileDTO::class.java, listOf(user))
}

/** Runs the main looper until the condition holds, while the io threads and debounces do their work. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}

/** The texts that a person sees in the view tree, in order. */
fun screenTexts(view: View): List<String> = when {
    !view.isShown -> listOf()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    else -> listOf()
}
