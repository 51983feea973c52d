/*
 * Defines the two request scopes, each with a raw string value, and resolves a localized short
 * label for display.
 */
package melnenix.Benchmark

import android.content.Context

enum class RequestScope(val stringValue: String) {
    country("country"),
    region("region");

    fun getLocalizedShortName(_context: Context): String {
        val res = _context.resources
        val id = when (this) {
            country -> "QosiUI.Results.Level.Scope.Country"
            region -> "QosiUI.Results.Level.Scope.Region"
        }
        // The resource is found by name at runtime; a name with no matching string resource gives
        // id 0, which getString rejects with an exception.
        return res.getString(res.getIdentifier(id, "string", _context.packageName))
    }
}
