/*
 * Groups an album's chapter entries with its title, counts and cover.
 */
package entity

data class ChapterData(
    var data: List<ChapterListData>,
    val count: Int,
    val free: Int,
    val album_id: Long,
    val album_title:String,
    val category_id:String,
    val cover_url_large:String
    )
