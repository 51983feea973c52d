/*
 * Names three SMS states (sent, delivered and received) with codes 1 to 3 and uppercase labels.
 * Either form maps back to a constant by scanning values(), which yields null when nothing
 * matches.
 */
package melnenix.TestModule.Model

enum class QSSmsMode {

    sent {
        override val code: Int
            get(){
                return 1
            }
        override val stringValue: String
            get() {
                return "SENT"
            }
    },
    delivered {
        override val code: Int
            get() {
                return 2
            }
        override val stringValue: String
            get() {
                return "DELIVERED"
            }
    },
    received {
        override val code: Int
            get() {
                return 3
            }
        override val stringValue: String
            get() {
                return "RECEIVED"
            }
    },

    ;

    abstract val code: Int

    abstract val stringValue : String

    companion object {

        /**
         * First match wins; codes outside 1 to 3, including 0, return null, so callers must handle
         * the nullable result.
         */
        @JvmStatic
        fun enumFromInt(code: Int): QSSmsMode? {
            QSSmsMode.values().forEach {
                if (it.code == code) { return it }
            }
            return null
        }

        @JvmStatic
        fun enumFromString(stringValue: String): QSSmsMode? {
            // Case-sensitive: "DELIVERED" resolves, "delivered" does not.
            QSSmsMode.values().forEach {
                if (it.stringValue == stringValue) { return it }
            }
            return null
        }

    }
}
