/*
 * Reads and writes the primary locale of a Configuration, using the locale list on Android N and
 * later and the older single locale field before that.
 */
package com.android.jsbcmasterapp.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/*
 * Android Configuration 扩展
 */

fun getCurrentLocale(context: Context): Locale {
    // The Context overload only reads the resources' current configuration and passes it on.
    val config: Configuration = context.resources.configuration
    return getCurrentLocale(config)
}

@Suppress("DEPRECATION")
fun getCurrentLocale(config: Configuration): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Index 0 is the highest-priority locale in the list.
        config.locales[0]
    } else {
        config.locale
    }
}

fun setCurrentLocale(config: Configuration, locale: Locale) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.setLocale(locale)
    } else {
        @Suppress("DEPRECATION")
        config.locale = locale
    }
}
