package com.telratix.rilaevents.util

/**
 * Builds the parameters of an analytics event.
 */
class FlurryParamBuilder {
    private val params = HashMap<String, String>()

    fun put(key: String, value: Any?): FlurryParamBuilder {
        params[key] = value.toString()
        return this
    }

    fun create(): Map<String, String> = params
}
