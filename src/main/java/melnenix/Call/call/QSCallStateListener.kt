package melnenix.Call.call

/**
 * Told each new state of a call placed through the dialer role (a android.telecom.Call state),
 * with the id of the call when one is known.
 */
interface QSCallStateListener {
    fun onStateChanged(callState: Int, callId: Int?)
}
