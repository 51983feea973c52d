/*
 * Maps call test modes to an integer code and an uppercase string label, and resolves either form
 * back to a constant by scanning values(); lookups return null instead of throwing when nothing
 * matches.
 */
package melnenix.TestModule.Model

enum class  QSCallTestMode {
    standard {
        override val stringValue: String
            get() {
                return "STANDARD"
            }
        override val code: Int
            get(){
            return  1
        }
    },
    dialer {
        override val stringValue: String
            get() {
                return "DIALER"
            }
        override val code: Int
            get(){
                return  2
            }
    },

    ;


    abstract val code: Int

    abstract val stringValue : String

    companion object {

        /**
         * Linear scan where the first constant whose code equals the argument wins; for example 2
         * gives dialer and 3 gives null.
         */
        @JvmStatic
        fun enumFromInt(code: Int): QSCallTestMode? {
            QSCallTestMode.values().forEach {
                if (it.code == code) { return it }
            }
            return null
        }

        @JvmStatic
        fun enumFromString(stringValue: String): QSCallTestMode? {
            QSCallTestMode.values().forEach {
                if (it.stringValue == stringValue) { return it }
            }
            return null
        }

    }

}
