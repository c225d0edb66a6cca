/*
 * Groups TypeListEntity items under an id and a typename.
 */
package com.zm.king.bean

data class HwVoiceEntity(
    val id:Int,
    val typelist:List<TypeListEntity>,
    val typename:String
)
{
    /**
     * Leaves out id, unlike the generated data-class toString.
     */
    override fun toString(): String {
        return "HwVoiceEntity(typelist=$typelist, typename='$typename')"
    }
}
