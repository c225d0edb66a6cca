/*
 * Data holder pairing a mutable qid string with four read-only integer values.
 */
package entity

data class HwSwitchEntity(
    var qid: String,
    val state: Int,
    val b: Int,
    val l:Int,
    val x:Int
)
