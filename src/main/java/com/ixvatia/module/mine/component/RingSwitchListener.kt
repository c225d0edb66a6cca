/*
 * Stores each check change of the ring switch as the "ring_open" boolean in Kue.kue.files(): true
 * when checked, false otherwise. It keeps no state and does nothing else.
 */
package com.ixvatia.module.mine.component

import android.widget.CompoundButton
import androidx.core.content.edit
import com.zm.base.Kue
import configs.files

object RingSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            Kue.kue.files().edit {
                putBoolean("ring_open", true)
            }
        } else {
            Kue.kue.files().edit {
                putBoolean("ring_open", false)
            }
        }
    }
}
