/*
 * Lists the reasons a call was disconnected, each with an integer code and an uppercase string,
 * and looks a constant up from either value.
 */
package melnenix.Call.call

import kotlin.jvm.JvmStatic

/**
 * Codes do not follow declaration order (local is 2, error is 1), so the position of a constant
 * does not match its code and must not stand in for it.
 */
enum class QSCallDisconnectReason{

    unknown {
        override val code: Int get() = 0
        override val stringValue: String get()= "UNKNOWN"
    },
    local {
        override val code: Int get() = 2
        override val stringValue: String get()= "LOCAL"
    },
    error {
        override val code: Int get() = 1
        override val stringValue: String get()= "ERROR"
    },
    remote {
        override val code: Int get() = 3
        override val stringValue: String get()= "REMOTE"
    },
    canceled {
        override val code: Int get() = 4
        override val stringValue: String get()= "CANCELED"
    },
    missed {
        override val code: Int get() = 5
        override val stringValue: String get()= "MISSED"
    },
    rejected {
        override val code: Int get() = 6
        override val stringValue: String get()= "REJECTED"
    },
    busy {
        override val code: Int get() = 7
        override val stringValue: String get()= "BUSY"
    },
    restricted {
        override val code: Int get() = 8
        override val stringValue: String get()= "RESTRICTED"
    },
    other {
        override val code: Int get() = 9
        override val stringValue: String get()= "OTHER"
    },
    connection_manager_not_supported {
        override val code: Int get() = 10
        override val stringValue: String get()= "CONNECTION_MANAGER_NOT_SUPPORTED"
    },
    answered_elsewhere {
        override val code: Int get() = 11
        override val stringValue: String get()= "ANSWERED_ELSEWHERE"
    },
    call_pulled {
        override val code: Int get() = 12
        override val stringValue: String get()= "CALL_PULLED"
    };

    abstract val code : Int
    abstract val stringValue : String

    companion object {

        @JvmStatic
        fun enumFromInt(code: Int): QSCallDisconnectReason? {
            // Linear scan over all thirteen constants; enumFromInt(1) returns error, and a code
            // with no match, such as 13, returns null.
            return values().firstOrNull { it.code == code }
        }

        @JvmStatic
        fun enumFromString(stringValue: String): QSCallDisconnectReason? {
            // Matching is exact and case-sensitive: "LOCAL" returns local, "local" returns null.
            return values().firstOrNull { it.stringValue == stringValue }
        }
    }

}
