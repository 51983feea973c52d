package melnenix.Call.call.callholder

import android.telecom.Call
import android.util.Log

/**
 * Singleton data store for current active [Call].
 *
 * @property setCurrentCall Assigns or clears the active [Call].
 * @property pickUp Answers the active call with its current video state.
 * @property hangUp Rejects the active call if ringing, otherwise disconnects it.
 */
object QSCurrentCallHolder {
    private var currentCall: Call? = null

    var onDialingState: (() -> Unit)? = null
    var onPickedUpState: (() -> Unit)? = null
    var onDisconnectedState: ((String) -> Unit)? = null


    /**
     * Set by QSInCallService when a call is added, and reset to null when a call is removed.
     */
    val setCurrentCall: (Call?) -> Unit = { call: Call? -> currentCall = call }

    fun hangUp() {
        Log.d("callHolder", "======= hangUp() ==========")

        // A ringing call is rejected without a text reply; with no current call, nothing happens.
        if (currentCall?.state == Call.STATE_RINGING) {
            currentCall?.reject(false, "")
        } else {
            currentCall?.disconnect()
        }
    }

    fun pickUp() {
        Log.d("callHolder", "======= pickUp() ==========")

        currentCall?.let { it.answer(it.details.videoState) }
    }
}
