package com.dorvinia.cylavik.itnet2.utils.print

import android.os.Bundle

/**
 * A Bundle as "{key=value, ...}" for the logs.
 */
object BundleFormat {
    @JvmStatic
    fun toString(bundle: Bundle?): String {
        if (bundle == null) return "null"
        return bundle.keySet().joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" }
    }
}
