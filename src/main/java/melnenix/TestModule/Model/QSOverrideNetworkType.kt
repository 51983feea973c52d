/*
 * Classifies the override network type that Android exposes through TelephonyDisplayInfo into this
 * module's constants, each with a code from 0 to 4 and an uppercase label. The Android conversion
 * compares its argument against the platform override constants and picks the matching entry.
 * enumFromInt and enumFromString resolve a code or a label back to a constant and return null when
 * nothing matches.
 */
package melnenix.TestModule.Model

import android.util.Log

enum class QSOverrideNetworkType {
    none {
        // none's code is 0, the value that enumFromInt(0) resolves to.
        override var code: Int = 0

        override val stringValue: String
            get() {
                return "NONE"
            }
    },
    lte_ca {
        override val code: Int
            get() {
                return 1
            }
        override val stringValue: String
            get() {
                return "LTE_CA"
            }
    },

    lte_advanced_pro {
        override val code: Int
            get() {
                return 2
            }
        override val stringValue: String
            get() {
                return "LTE_ADVANCED_PRO"
            }
    },
    nr_nsa {
        override val code: Int
            get() {
                return 3
            }
        override val stringValue: String
            get() {
                return "NR_NSA"
            }
    },
    nr_nsa_mmwave {
        override val code: Int
            get() {
                return 4
            }
        override val stringValue: String
            get() {
                return "NR_NSA_MMWAVE"
            }
    },


    ;

    abstract val code: Int

    abstract val stringValue: String

    companion object {

        /**
         * Linear scan where the first match wins; 3 gives nr_nsa and 5 gives null.
         */
        @JvmStatic
        fun enumFromInt(code: Int): QSOverrideNetworkType? {
            QSOverrideNetworkType.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun enumFromString(stringValue: String): QSOverrideNetworkType? {
            QSOverrideNetworkType.values().forEach {
                if (it.stringValue == stringValue) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun getQSOverrideNetworkTypeFromAndroidOverrideNetworkType(techno: Int): QSOverrideNetworkType {
            // Compares against the platform's named constants rather than literals. Only the
            // explicit NONE branch writes a log line. Any unlisted value also yields none, but
            // without logging, so this conversion never returns null.
            return when (techno) {
                android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE -> {
                    Log.i("getQSTechnoFromAndroid", "UNKNOWN OVERRIDE NETWORKTYPE")
                    QSOverrideNetworkType.none
                }

                android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO -> {
                    QSOverrideNetworkType.lte_advanced_pro
                }
                android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA -> {
                    QSOverrideNetworkType.lte_ca
                }
                android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA -> {
                    QSOverrideNetworkType.nr_nsa
                }
                android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE -> {
                    QSOverrideNetworkType.nr_nsa_mmwave
                }
                else -> {
                    QSOverrideNetworkType.none
                }
            }
        }
    }


}
