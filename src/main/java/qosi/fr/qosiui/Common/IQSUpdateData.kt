package qosi.fr.qosiui.Common

/**
 * Implemented by the view models whose data can be rebuilt on demand.
 */
interface IQSUpdateData {
    fun update()
}
