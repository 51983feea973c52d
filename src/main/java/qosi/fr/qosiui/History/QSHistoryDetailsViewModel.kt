package qosi.fr.qosiui.History

import java.util.ArrayList
import qosi.fr.qosiui.Test.QSTestResultItem
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSTest

/**
 * Data to display on History Details Screen.
 * Built from model (given Cycle). Not persitant.
 */
class QSHistoryDetailsViewModel (val cycle: QSCycle) {

    /**
     * Built once from the cycle at construction and not rebuilt when the cycle changes later.
     */
    var itemQS = buildResutlItemsFromCycle(cycle)

    private fun buildResutlItemsFromCycle(cycle: QSCycle): ArrayList<QSTestResultItem> {
        val lItems = ArrayList<QSTestResultItem>(0)
        // This cast throws if getTests() returns null or a list that is not an ArrayList.
        val tests = cycle.tests as ArrayList<QSTest>
        tests.forEach {
            lItems.add(QSTestResultItem(it.getAction(), it.getStatus(), it.getFinalMetrics()))
        }
        return(lItems)
    }
}
