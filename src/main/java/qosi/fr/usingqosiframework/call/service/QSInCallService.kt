/*
 * Runs as the telecom in-call service: it tracks calls, passes their state changes to
 * QSCurrentCallHolder and broadcasts them. When a call is added, the shared callback is registered
 * on it, the call is stored in the holder, and a dialing or connecting call opens the call screen.
 * Each state change then fires one broadcast with the state and a timestamp, and the holder's
 * dialing, picked-up or disconnected listener is called where one is set. When the call is
 * removed, the callback is unregistered and the holder is cleared, so holder actions stop reaching
 * it.
 */
package qosi.fr.usingqosiframework.call.service

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log
import qosi.fr.melnenix.R
import qosi.fr.usingqosiframework.call.QSCallActivity
import qosi.fr.usingqosiframework.call.callholder.QSCurrentCallHolder
import melnenix.Call.call.QSCallState
import melnenix.Call.call.QSCallStateListener

@TargetApi(Build.VERSION_CODES.M)
class QSInCallService : InCallService() {

    //========================================================================================================================================
    // region Variable management.
    private val callCallback = object : Call.Callback() {
        // One intent is built for each change and sent after the when, so every state, unknown
        // ones included, is broadcast.
        override fun onStateChanged(call: Call, state: Int) {

            val intent = Intent("fr.sylevel.framework.listen_call_state")

            intent.putExtra("state", state)
            intent.putExtra("time", System.currentTimeMillis())
            // This flag lets receivers in packages that are in the stopped state still get the
            // broadcast.
            intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES

            when (state) {
                Call.STATE_NEW                      -> Log.d("inCallService", "Call.STATE_NEW")
                Call.STATE_DIALING                  -> { Log.d("inCallService", "Call.STATE_DIALING") ; QSCurrentCallHolder.onDialingState?.invoke() }
                Call.STATE_RINGING                  -> Log.d("inCallService", "Call.STATE_RINGING")
                Call.STATE_HOLDING                  -> Log.d("inCallService", "Call.STATE_HOLDING")
                Call.STATE_ACTIVE                   -> { Log.d("inCallService", "Call.STATE_ACTIVE") ; QSCurrentCallHolder.onPickedUpState?.invoke() }
                Call.STATE_DISCONNECTED             -> {
                    // The reason string joins the disconnect cause's code and reason, for example
                    // code 2 and reason "X" give "Code=2|Reason=X".
                    val reason = "Code=" + call.details.disconnectCause.code + "|Reason=" + call.details.disconnectCause.reason

                    QSCurrentCallHolder.onDisconnectedState?.invoke(reason)

                    // Only the disconnected broadcast carries the extra disconnectCauseCode.
                    intent.putExtra("disconnectCauseCode", call.details.disconnectCause.code)
                }
                Call.STATE_SELECT_PHONE_ACCOUNT     -> Log.d("inCallService", "Call.STATE_SELECT_PHONE_ACCOUNT")
                Call.STATE_CONNECTING               -> Log.d("inCallService", "Call.STATE_CONNECTING")
                Call.STATE_DISCONNECTING            -> Log.d("inCallService", "Call.STATE_DISCONNECTING")
                Call.STATE_PULLING_CALL             -> Log.d("inCallService", "Call.STATE_PULLING_CALL")
                else                                -> Log.d("inCallService", "Unknown Call.STATE_XXX: $state")
            }
            sendBroadcast(intent)
        }
    }

    private var callStateListener                   : QSCallStateListener? = null
    // endregion

    //========================================================================================================================================
    // region Method
    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        call.also { currentCall ->

            // Only one call is handled at a time: drop every call when more than one is present
            val calls = getCalls()
            // With more than one call present, the loop disconnects every call, the newly added
            // one included, and execution still goes on to register and store it.
            if (calls.size > 1) {
                for (i in 0 until calls.size) {
                    calls[i].disconnect()
                }
                getCalls()
            }

            // Registering here makes later state changes of this call reach the broadcast and the
            // holder listeners; onCallRemoved unregisters it.
            currentCall.registerCallback(callCallback)
            QSCurrentCallHolder.setCurrentCall(currentCall)

            // Only outgoing calls in the connecting or dialing state open the call screen; any
            // other state, ringing included, logs an error and shows nothing.
            when(currentCall.state) {
                Call.STATE_CONNECTING, Call.STATE_DIALING -> {
                    Log.d("QosiInCallService", "<<<<<<<<<< state : ${QSCallState.enumFromInt(currentCall.state)}")
                    startActivity(QSCallActivity.makeCallActivityIntent(this, getString(R.string.activity_call_outgoing_call_label)))
                }
                else -> {
                    Log.e("QosiInCallService", "<<<<<<<<<<Wrong call state : ${QSCallState.enumFromInt(currentCall.state)}")
                }
            }
        }
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)

        // Unregistering stops the shared callback from firing for a call that is gone.
        call.unregisterCallback(callCallback)

        Log.d("inCallService", "We should end the call here " +
                "|||||||| code(${call.details.disconnectCause.code} " +
                "| label(${call.details.disconnectCause.label} " +
                "| description(${call.details.disconnectCause.description} " +
                "| reason(${call.details.disconnectCause.reason})\"")

        // Clearing the holder makes pickUp and hangUp no-ops until the next call is added.
        QSCurrentCallHolder.setCurrentCall(null)
    }

    override fun onCanAddCallChanged(canAddCall: Boolean) {
        Log.d("inCallService", "onCanAddCallChanged $canAddCall")
        // Logs the flag and then leaves the handling to the default implementation.
        super.onCanAddCallChanged(canAddCall)
    }
    // endregion

    //========================================================================================================================================
}
