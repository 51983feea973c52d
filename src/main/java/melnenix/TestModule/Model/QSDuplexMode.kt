/*
 * Represents a cell duplex mode with an integer code and a string label, and converts back to a
 * constant from either form or from Android's integer duplex value. The two int paths fail
 * differently: enumFromInt yields null for an unmatched code, while the Android conversion falls
 * back to unknown.
 */
package melnenix.TestModule.Model

enum class  QSDuplexMode {
    unknown {
            override val stringValue : String
            get() {
                return "UNKNOWN"
            }
        // unknown's code is 0, so enumFromInt(0) resolves to it.
        override var code: Int = 0
    },

    fdd {
        override val stringValue: String
            get() {
                return "FDD"
            }
        override val code: Int
            get(){
            return  1
        }
    },

    tdd {
        override val stringValue: String
            get() {
                return "TDD"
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

        @JvmStatic
        fun enumFromInt(code: Int): QSDuplexMode? {
            QSDuplexMode.values().forEach {
                if (it.code == code) { return it }
            }
            return null
        }

        @JvmStatic
        fun enumFromString(stringValue: String): QSDuplexMode? {
            QSDuplexMode.values().forEach {
                if (it.stringValue == stringValue) { return it }
            }
            return null
        }

        /**
         * Never returns null: any value other than 1 or 2, such as 5 or -1, lands on unknown,
         * whereas enumFromInt(5) would return null.
         */
        @JvmStatic
        fun getQSDuplewModeFromAndroidDuplexMode (duplexMode: Int):QSDuplexMode {
            // Android duplex mode values: 0 unknown, 1 FDD, 2 TDD
            return when(duplexMode) {
                1 -> QSDuplexMode.fdd
                2 -> QSDuplexMode.tdd
                0 -> QSDuplexMode.unknown
                else -> QSDuplexMode.unknown
            }
        }
    }

}
