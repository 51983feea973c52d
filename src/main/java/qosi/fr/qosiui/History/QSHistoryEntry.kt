package qosi.fr.qosiui.History

import android.location.Location
import java.util.Date
import melnenix.Database.room.Entities.QSCycle
import melnenix.TestModule.Model.QSBitrate
import melnenix.TestModule.Model.QSNetworkFamily

/**
 * One row of the history: a cycle with its date, score, download and upload bitrates, network
 * family and location.
 */
class QSHistoryEntry(
    val cycle: QSCycle,
    val date: Date,
    val score: Int,
    val dl: QSBitrate,
    val ul: QSBitrate,
    val techno: QSNetworkFamily,
    val location: Location
)
