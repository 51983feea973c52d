package melnenix.SystemMetrics.Job

/**
 * Radio technology of the serving cell, as found by QSCellInfos; none for a cell of another type.
 */
enum class QSCellInfoType {
    wcdma, cdma, gsm, lte, nr, none
}
