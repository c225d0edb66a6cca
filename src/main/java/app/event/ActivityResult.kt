/*
 * Bundles an activity result's request code, result code and optional returned Intent.
 */
package app.event

import android.content.Intent

data class ActivityResult(var requestCode: Int, val resultCode: Int, val data: Intent?)
