/*
 * Search result holding the reported total count and the returned albums.
 */
package com.zm.module.walk.data

import java.util.ArrayList

data class SearchEntity(val total_count:Int,val data:ArrayList<ClassifyAlbumsEntity>)
