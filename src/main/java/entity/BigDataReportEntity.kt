/*
 * Room row in big_data_report; id 0 lets Room generate the key on insert.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "big_data_report")
data class BigDataReportEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Int = 0,
        var act: String = "",
        var code: String = ""
)
