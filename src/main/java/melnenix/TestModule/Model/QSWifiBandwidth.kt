package melnenix.TestModule.Model

/**
 * The channel width of a wifi connection.
 */
enum class QSWifiBandwidth {
    _20MHz,
    _40MHz,
    _80MHz,
    _160MHz,
    _80MHzPlus80MHz,
    unknown
}
