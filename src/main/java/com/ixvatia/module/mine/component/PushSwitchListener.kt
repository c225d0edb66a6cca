/*
 * Saves each check change of the notification switch as the "push_open" boolean in
 * Kue.kue.files(). The edit block's default uses apply, so the write finishes asynchronously.
 */
package com.ixvatia.module.mine.component

import android.widget.CompoundButton
import androidx.core.content.edit
import com.zm.base.Kue
import configs.files

object PushSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            Kue.kue.files().edit {
                putBoolean("push_open", true)
            }
        } else {
            Kue.kue.files().edit {
                putBoolean("push_open", false)
            }
        }
    }
}
