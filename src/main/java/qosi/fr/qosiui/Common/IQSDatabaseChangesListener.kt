package qosi.fr.qosiui.Common

/**
 * Told the number of complete cycles in the database each time it changes.
 */
interface IQSDatabaseChangesListener {
    fun onDatabaseSizeChanged(value: Int)
}
