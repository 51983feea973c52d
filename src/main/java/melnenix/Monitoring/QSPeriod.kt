/*
 * Gson date range, serialized as "from", "to" and an optional "week".
 */
package melnenix.Monitoring

import com.google.gson.annotations.SerializedName

import java.util.Date

data class QSPeriod (
    @SerializedName("from") val from: Date,
    @SerializedName("to") val to: Date,
    @SerializedName("week") val week: Int?
)
