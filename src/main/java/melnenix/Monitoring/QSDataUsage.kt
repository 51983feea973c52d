/*
 * Pairs each wifi or cellular down/up state with an integer code and a lowercase string.
 */
package melnenix.Monitoring

enum class QSDataUsage(val code:Int, val stringValue: String) {
    wifiDown(1,"wifidown"),
    wifiUp(2,"wifiup"),
    cellDown(3,"celldown"),
    cellUp(4,"cellup")
}
