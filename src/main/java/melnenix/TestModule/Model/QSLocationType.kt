/*
 * Lists location types, each with a code from 1 to 7 and an uppercase label, and turns a constant
 * into user-facing text read from the app's string resources. Localization builds a resource name
 * for the constant, looks up its id at runtime by that name, then reads the string. The companion
 * lookups scan values() and return null when nothing matches.
 */
package melnenix.TestModule.Model

import android.content.Context

enum class QSLocationType {

    unspecified {
        override val code: Int
            get(){
            return 1
        }
        override val stringValue: String
            get() {
                return "NOTSPECIFIED"
            }
    },
    indoor {
        override val code: Int
            get(){
                return 2
            }
        override val stringValue: String
            get() {
                return "INDOOR"
            }
    },
    outdoor {
        override val code: Int
            get(){
                return 3
            }
        override val stringValue: String
            get() {
                return "OUTDOOR"
            }
    },
    car {
        override val code: Int
            get(){
                return 4
            }
        override val stringValue: String
            get() {
                return "CAR"
            }
    },
    metro {
        override val code: Int
            get(){
                return 5
            }
        override val stringValue: String
            get() {
                return "METRO"
            }
    },
    train {
        override val code: Int
            get(){
                return 6
            }
        override val stringValue: String
            get() {
                return "TRAIN"
            }
    },
    repeated {
        override val code: Int
            get(){ return 7 }
        override val stringValue: String
            get() {
                return "REPEATED"
            }
    };



    abstract val code: Int

    abstract val stringValue : String

    fun getLocalizedName(_context: Context):String {
        // The when is used as an expression, so it must cover every constant; adding a constant
        // without a branch here fails to compile. Each branch's name must exist as a string
        // resource in the running package.
        var identifier = when(this) {
            unspecified -> "QosiFmk.LocationType.unspecified"
            indoor -> "QosiFmk.LocationType.indoor"
            outdoor -> "QosiFmk.LocationType.outdoor"
            car -> "QosiFmk.LocationType.car"
            metro -> "QosiFmk.LocationType.metro"
            train -> "QosiFmk.LocationType.train"
            repeated -> "QosiFmk.LocationType.repeated"
        }


        val res = _context.resources
        // getIdentifier resolves by name at runtime and returns 0 when no string with that name
        // exists; getString then throws Resources.NotFoundException instead of returning a
        // fallback.
        return res.getString(res.getIdentifier(identifier, "string", _context.packageName))
    }


    companion object {

        @JvmStatic
        fun enumFromInt(code: Int): LocationType? {
            LocationType.values().forEach {
                if (it.code == code) { return it }
            }
            return null
        }

        @JvmStatic
        fun enumFromString(stringValue: String): LocationType? {
            LocationType.values().forEach {
                if (it.stringValue == stringValue) { return it }
            }
            return null
        }

    }
}
