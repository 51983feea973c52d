package melnenix.TestModule.Model

import android.content.Context

/**
 * The kinds of test action. stringValue is the type name the backend sends and the extra
 * configuration converter stores; direction tells which way the action's traffic flows.
 */
enum class QSActionType(val stringValue: String, val description: String, val direction: QSTrafficDirection) {
    download("download", "Download", QSTrafficDirection.download),
    wait("wait", "Wait", QSTrafficDirection.stationary),
    latency("latency", "Latency", QSTrafficDirection.bidirectional),
    ping("ping", "Ping", QSTrafficDirection.bidirectional),
    pingTCP("pingTCP", "TCP ping", QSTrafficDirection.bidirectional),
    uploadEmbedded("uploadEmbedded", "Upload", QSTrafficDirection.upload),
    uploadGenerated("uploadGenerated", "Upload", QSTrafficDirection.upload),
    youtube("youtube", "YouTube", QSTrafficDirection.download),
    stream("stream", "Stream", QSTrafficDirection.download),
    streaming("streaming", "Streaming", QSTrafficDirection.download),
    call("call", "Call", QSTrafficDirection.bidirectional),
    sms("sms", "SMS", QSTrafficDirection.bidirectional),
    web("web", "Web", QSTrafficDirection.download),
    request("request", "Request", QSTrafficDirection.download),
    audioLive("audioLive", "Audio live", QSTrafficDirection.download),
    twitterPost("twitterPost", "Twitter post", QSTrafficDirection.upload),
    tvLive("tvLive", "TV live", QSTrafficDirection.download),
    zoom("zoom", "Zoom", QSTrafficDirection.bidirectional),
    unhandled("unhandled", "Unhandled", QSTrafficDirection.stationary);

    /**
     * Looks up the string resource QosiFmk.ActionType.<name> in the calling context's package.
     */
    fun getLocalizedShortName(_context: Context): String {
        val res = _context.resources
        return res.getString(res.getIdentifier("QosiFmk.ActionType.$name", "string", _context.packageName))
    }

    companion object {
        @JvmStatic
        fun enumFromString(stringValue: String): QSActionType? {
            return values().firstOrNull { it.stringValue == stringValue }
        }
    }
}
