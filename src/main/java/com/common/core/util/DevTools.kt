package com.common.core.util

import android.content.Context
import android.widget.Toast
import configs.Constants

/** The hidden developer switch of the settings page: debug mode on or off, and what it shows. */
object DevTools {

    fun setDebugEnabled(context: Context, enabled: Boolean) {
        Constants.setDebugMode(enabled)
    }

    fun showDebugInfo(context: Context) {
        val info = "debug:" + Constants.isDebugMode() + "\n" +
                "version:" + Constants.versionName + "\n" +
                "channel:" + Constants.channel + "\n" +
                "qid:" + Constants.getQid() + "\n" +
                "udi:" + Constants.getUdi() + "\n" +
                "uid:" + Constants.getUid()
        Toast.makeText(context, info, Toast.LENGTH_LONG).show()
    }
}
