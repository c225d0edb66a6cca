/*
 * Data holder for an item's id, image, name, voice, author and tag strings.
 */
package com.zm.king.bean

data class TypeListEntity(
    val id:Int,
    val image:String,
    val name:String,
    val voice:String,
    val author:String,
    val tag:String,
    var isplay:Int = 0
)
{
    override fun toString(): String {
        return "Typelist(id=$id, image='$image', name='$name', voice='$voice')"
    }
}
