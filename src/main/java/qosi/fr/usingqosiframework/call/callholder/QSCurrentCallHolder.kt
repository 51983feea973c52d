/*
 * Keeps one telecom call for the whole process and lets the UI answer or end it. The in-call
 * service stores each call here with setCurrentCall and calls the nullable state listeners below.
 * pickUp and hangUp do nothing while no call is stored.
 */
package qosi.fr.usingqosiframework.call.callholder

import android.annotation.TargetApi
import android.os.Build
import android.telecom.Call
import android.util.Log

@TargetApi(Build.VERSION_CODES.M)
object QSCurrentCallHolder {

    //========================================================================================================================================
    // region Basic management
    private var currentCall   : Call? = null
    /**
     * This lambda is the only writer of currentCall; passing null clears it, so pickUp and hangUp
     * turn into no-ops.
     */
    val setCurrentCall        : (Call?) -> Unit = {
                                    currentCall = it
                                }

    // endregion

    //========================================================================================================================================
    // region Incoming / Outgoing call handling
    var onDialingState        : (() -> Unit)? = null
    var onPickedUpState       : (() -> Unit)? = null

    /**
     * The in-call service passes a string built as "Code=<code>|Reason=<reason>", for example
     * "Code=2|Reason=X".
     */
    var onDisconnectedState   : ((String) -> Unit)? = null

    fun pickUp() {
        Log.d("callHolder", "======= pickUp() ==========")
        currentCall?.let {
            // Answers with the video state the call already reports, so the call is accepted in
            // the mode it arrived in.
            it.answer(it.details.videoState)
        }
    }

    fun hangUp() {
        Log.d("callHolder", "======= hangUp() ==========")
        currentCall?.let {
            // A ringing call is rejected with no text message (false, empty text); a call in any
            // other state is disconnected.
            if (it.state == Call.STATE_RINGING) { it.reject(false, "") }
            else                                { it.disconnect() }
        }
    }

    // endregion

    //========================================================================================================================================
}
