/*
 * Holds an optional ad info and its view together as one mutable slot.
 */
package app.ads

import base.AdView
import base.repository.AdInfo

class AdSlot {
    var adInfo: AdInfo? = null
    var adView: AdView? = null
}
