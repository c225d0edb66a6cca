/*
 * A titled recommendation section of albums, always reporting item type 0.
 */
package com.zm.module.walk.data

data class RecommendEntity(val number:Int,val list:List<ClassifyAlbumsEntity>,val title:String):BaseRecommendEntity(){
    override val itemType: Int get() = 0
}
