/*
 * Data holder for content text, an answer_pos number and a mutable ArrayList select_list.
 */
package com.zm.king.bean

data class TczzHomeEntity(
    val id:Int,
    val answer_pos:Int,
    val content:String,
    val select_list:ArrayList<String>
){

    override fun toString(): String {
        return "TczzHomeEntity(id=$id, answer_pos=$answer_pos, content=$content, select_list=$select_list)"
    }
}
