package qosi.fr.qosiui.History

/**
 * The keys the history entries can be sorted by.
 */
enum class QSHistorySort {
    date, dlBitrate, score, ulBitrate, techno
}
