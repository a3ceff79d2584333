package com.garterex.base

import android.util.Log

object MyLog {
    // Logging is disabled for elog, info and debugThrow.
    @JvmStatic
    fun elog(str:String) {
    }

    @JvmStatic
    fun info(str:String) {
    }

    @JvmStatic
    fun debugThrow(str:String) {
    }

    /**
     * The only method that writes to Logcat, under the tag "MyLog-Error".
     */
    fun error(str:String) {
        Log.e("MyLog-Error", str)
    }
}
