package melnenix.TestModule.Model

import java.io.Serializable

/**
 * A test's techno: its type and the value of the QSNetworkFamily it was run on. Stored as
 * "TYPE###value".
 */
data class QSTestTechno(
        var type: QSNetworkTestTechnoType,
        var value: Int
) : Serializable
