/*
 * Pairs an optional QSSwitchableType with an optional string value; both are mutable, and the
 * class is Serializable.
 */
package melnenix.TestModule.Model

import java.io.Serializable

data class QSSwitchable(
        var type : QSSwitchableType? = null,
        var value : String? = null

): Serializable
