/*
 * Names two launch modes, each with an integer code and a string label, and resolves either form
 * back to a constant, returning null when nothing matches.
 */
package melnenix.TestModule.Model

enum class QSLaunchMode {


    normal {
        override val code: Int
            get(){
                return 1
            }
        override val stringValue: String
            get() {
                return "normal"
            }
    },
    auto {
        override val code: Int
            get(){ return 2 }
        override val stringValue: String
            get() {
                return "autolaunch"
            }
    };

    abstract val code : Int
    abstract val stringValue : String


    companion object {

        @JvmStatic
        fun enumFromInt(code: Int): QSLaunchMode? {
            QSLaunchMode.values().forEach {
                if (it.code == code) { return it }
            }
            return null
        }

        /**
         * Matches the label exactly, not the constant name: "autolaunch" gives auto, but "auto"
         * gives null.
         */
        @JvmStatic
        fun enumFromString(stringValue: String): QSLaunchMode? {
            QSLaunchMode.values().forEach {
                if (it.stringValue == stringValue) { return it }
            }
            return null
        }

    }
}
