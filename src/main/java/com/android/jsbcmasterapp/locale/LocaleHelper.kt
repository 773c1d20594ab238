/*
 * Switches the app's language. For a non-null locale, setLocale sets the JVM default, applies the
 * locale to the resources' configuration through setCurrentLocale, and then pushes that
 * configuration back with updateConfiguration.
 */
package com.android.jsbcmasterapp.locale

import android.content.Context
import java.util.Locale

/**
 * 切换应用语言
 */
object LocaleHelper {

    /**
     * A null locale leaves the current one in place.
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, locale: Locale?) {
        if (locale == null) return
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        setCurrentLocale(config, locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
