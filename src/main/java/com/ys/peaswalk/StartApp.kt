/*
 * Switches off debug mode and sets the install channel on Constants before the base context
 * attaches.
 */
package com.ys.peaswalk

import android.content.Context
import app.MyApplication
import configs.Constants

class StartApp :MyApplication(){
    override fun attachBaseContext(base: Context?) {
        val constants = Constants
        constants.setDebugMode(false)

        constants.setChannel("ylyyKing")

        super.attachBaseContext(base)
    }
}
