/*
 * Gives each session end cause an integer code and a lowercase string form.
 */
package melnenix.Monitoring

enum class QSEndCause(val code:Int, val stringValue: String) {
    normal(1,"normal"),
    error(2,"error"),
    unknown(3,"unknown")
}
