package melnenix.TestModule.Model

import android.content.Context

/**
 * Bit units (bps, kbps, mbps) scale by 1000 and byte units (ops, kops, mops) by 1024, as QSBitrate
 * converts them.
 */
enum class QSBitrateUnit(val stringValue: String) {
    bps("bps"),
    kbps("kbps"),
    mbps("mbps"),
    ops("ops"),
    kops("kops"),
    mops("mops");

    /**
     * Looks up the string resource QosiFmk.BitrateUnit.<name> in the calling context's package.
     */
    fun getLocalizedShortName(_context: Context): String {
        val res = _context.resources
        return res.getString(res.getIdentifier("QosiFmk.BitrateUnit.$name", "string", _context.packageName))
    }

    companion object {
        @JvmStatic
        fun enumFromString(stringValue: String?): QSBitrateUnit? {
            return values().firstOrNull { it.stringValue == stringValue }
        }
    }
}
