/*
 * Keeps a queue of report rows in big_data_report, read oldest-first by id in batches of a given
 * size and then removed by the same rule.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BigDataReportEntity
import entity.ReportTuple

@Dao
interface BigDataReportDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReport(data: BigDataReportEntity)

    @Query("SELECT act,code FROM big_data_report ORDER BY id ASC LIMIT:limit")
    fun getReportTuples(limit: Int): List<ReportTuple>

    /**
     * With the same limit and no inserts in between, this deletes the rows that getReportTuples
     * just returned.
     */
    @Query("DELETE FROM big_data_report WHERE id IN(SELECT id FROM big_data_report ORDER BY id ASC LIMIT :limit)")
    fun deleteReportsUpTo(limit: Int)
}
