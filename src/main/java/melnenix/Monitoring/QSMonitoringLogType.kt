/*
 * Kinds of monitoring log entry, each with an integer code and an uppercase string; no entry uses
 * code 3.
 */
package melnenix.Monitoring

enum class QSMonitoringLogType (val code: Int, val stringValue: String) {
    timer(1,"TIMER"),
    event(2,"EVENT"),
    location_change(4,"LOCATION_CHANGE"),
    call_endcause(5,"CALL_ENDCAUSE"),
    call_userstate(6,"CALL_USERSTATE"),
    call_mos(7,"CALL_MOS")
}
