/*
 * Caches searches in table search_cache, with one row per distinct keyword as the primary key.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_cache")
data class SearchCacheEntity(
    @PrimaryKey
    var keyword: String,
    var id: Long
)
