package com.magic.others

import android.content.Context
import android.os.PowerManager

object BatteryUtils {
    /** The app is exempt from battery optimisation (Doze). */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.isIgnoringBatteryOptimizations(context.packageName) == true
}
