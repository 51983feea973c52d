/*
 * Enumerates how a server can be picked, giving each option a code from 1 to 3, an uppercase label
 * and a human-readable description. Lookups go from a code or a label back to a constant by linear
 * scan and return null when nothing matches. The description never takes part in any lookup.
 */
package melnenix.TestModule.Model

enum class QSServerChoicePolicy {

    none {
        override val code: Int
            get() {
                return 1
            }
        override val stringValue: String
            get() {
                return "NONE"
            }
        // The description is a fixed English literal, not a string resource, so it is not
        // localized.
        override val description: String
            get() {
                return "Use default Server"
            }
    },
    random {
        override val code: Int
            get() {
                return 2
            }
        override val stringValue: String
            get() {
                return "RANDOM"
            }
        override val description: String
            get() {
                return "Use random Server"
            }
    },
    closest {
        override val code: Int
            get() {
                return 3
            }
        override val stringValue: String
            get() {
                return "CLOSEST"
            }
        override val description: String
            get() {
                return "Use closest Server"
            }
    },

    ;


    abstract val code: Int

    abstract val description: String

    abstract val stringValue: String

    companion object {

        @JvmStatic
        fun enumFromInt(code: Int): QSServerChoicePolicy? {
            QSServerChoicePolicy.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }

        /**
         * Exact, case-sensitive match on the label: "CLOSEST" gives closest, while "closest" or
         * "Use closest Server" return null.
         */
        @JvmStatic
        fun enumFromString(stringValue: String): QSServerChoicePolicy? {
            QSServerChoicePolicy.values().forEach {
                if (it.stringValue == stringValue) {
                    return it
                }
            }
            return null
        }

    }
}
