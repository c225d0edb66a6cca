package entity

/**
 * The act and code columns of one big_data_report row.
 */
class ReportTuple {
    var act: String? = null
    var code: String? = null
}
