/*
 * Builds a map marker from a history entry: the entry's location, its download bitrate as text for
 * the title, and its network family.
 */
package qosi.fr.qosiui.History

import android.location.Location
import melnenix.TestModule.Model.QSNetworkFamily

data class QSHistoryMapAnnotation(var family: QSNetworkFamily, var location: Location, var title: String?) {

    constructor(entry: QSHistoryEntry) : this(QSNetworkFamily.unknownFamily, Location(""), null) {
        this.location = entry.location
        this.title = entry.dl.toString()
        this.family = entry.techno
    }
}
