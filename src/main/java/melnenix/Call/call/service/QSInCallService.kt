/*
 * Receives calls from the telecom framework while the app is the default dialer. When a call is
 * added, this service tracks it in QSCurrentCallHolder, attaches one shared callback and starts
 * the call screen. On each state change, the callback runs the holder's dialing, picked-up or
 * disconnected hooks and sends a package-restricted broadcast with the new state. When the call is
 * removed, the callback is detached and the holder is cleared, so hangUp and pickUp in the holder
 * do nothing until the next call is added.
 */
package melnenix.Call.call.service

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log

import qosi.fr.melnenix.R

import melnenix.Call.call.QSCallActivity
import melnenix.Call.call.QSCallState
import melnenix.Call.call.QSCallStateListener
import melnenix.Call.call.callholder.QSCurrentCallHolder

/**
 * InCallService
 *
 * This Android Service is responsible for monitoring and responding to changes in [Call]
 * state.
 */
class QSInCallService : InCallService() {

    private var callStateListener: QSCallStateListener? = null

    /**
     * One callback instance is shared by every call; it is registered in onCallAdded and
     * unregistered in onCallRemoved.
     */
    private val callCallback = object : Call.Callback() {

        override fun onStateChanged(call: Call, state: Int) {
            Log.d("inCallService", "★★★ onStateChanged called: state=$state ★★★")
            val callStateIntent = Intent("fr.sylevel.framework.listen_call_state")
            callStateIntent.putExtra("state", state)
            callStateIntent.putExtra("time", System.currentTimeMillis())
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers even in a stopped
            // app, and setPackage restricts delivery to this app's own package.
            callStateIntent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            callStateIntent.setPackage(this@QSInCallService.packageName)

            when (state) {
                Call.STATE_NEW -> {
                    Log.d("inCallService", "Call.STATE_NEW")
                }
                Call.STATE_DIALING -> {
                    Log.d("inCallService", "Call.STATE_DIALING")
                    QSCurrentCallHolder.onDialingState?.let { it() }
                }
                Call.STATE_RINGING -> {
                    Log.d("inCallService", "Call.STATE_RINGING")
                }
                Call.STATE_HOLDING -> {
                    Log.d("inCallService", "Call.STATE_HOLDING")
                }
                Call.STATE_ACTIVE -> {
                    Log.d("inCallService", "Call.STATE_ACTIVE")
                    QSCurrentCallHolder.onPickedUpState?.let { it() }
                }
                Call.STATE_SELECT_PHONE_ACCOUNT -> {
                    Log.d("inCallService", "Call.STATE_SELECT_PHONE_ACCOUNT")
                }
                Call.STATE_CONNECTING -> {
                    Log.d("inCallService", "Call.STATE_CONNECTING")
                }
                Call.STATE_DISCONNECTING -> {
                    Log.d("inCallService", "Call.STATE_DISCONNECTING")
                }
                Call.STATE_DISCONNECTED -> {
                    // Builds a string such as "Code=<code>|Reason=<reason>" from the
                    // DisconnectCause for the UI's disconnected hook; the code alone is also added
                    // to the broadcast.
                    val reason = "Code=${call.details.disconnectCause.code}|Reason=${call.details.disconnectCause.reason}"
                    QSCurrentCallHolder.onDisconnectedState?.let { it(reason) }

                    callStateIntent.putExtra("disconnectCauseCode", call.details.disconnectCause.code)
                }
                Call.STATE_PULLING_CALL -> {
                    Log.d("inCallService", "Call.STATE_PULLING_CALL")
                }
                else -> {
                    Log.d("inCallService", "Unknown Call.STATE_XXX: $state")
                }
            }

            // Runs for every state, including unknown ones, so each change is broadcast with
            // "state" and "time". "disconnectCauseCode" is added only on STATE_DISCONNECTED.
            sendBroadcast(callStateIntent)
        }
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        val calls = this.calls
        // When a new call arrives while another call exists, each call in the list at that moment
        // is disconnected. Registration and the activity launch below still run for the new call.
        if (calls.size > 1) {
            // More than one call present: disconnect all of them
            for (i in 0 until calls.size) {
                calls[i].disconnect()
            }
        }

        call.registerCallback(callCallback)
        // Replaces any call the holder was tracking, so the holder's hangUp and pickUp always act
        // on the most recently added call.
        QSCurrentCallHolder.setCurrentCall(call)

        // Only calls that are still being set up open the call screen. A call added in any other
        // state, such as active or holding, is only logged.
        if (call.state == Call.STATE_CONNECTING
            || call.state == Call.STATE_DIALING
            || call.state == Call.STATE_RINGING) {
            Log.d("QosiInCallService", "<<<<<<<<<< state : " + QSCallState.enumFromInt(call.state))
            // The outgoing-call label is passed for ringing incoming calls as well as for outgoing
            // ones.
            val callIntent = QSCallActivity
                .makeCallActivityIntent(this, getString(R.string.activity_call_outgoing_call_label))
            // A Service is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(callIntent)
        } else {
            Log.e("QosiInCallService", "<<<<<<<<<<Wrong call state : " + QSCallState.enumFromInt(call.state))
        }
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)

        // detach call events
        call.unregisterCallback(callCallback)

        // The disconnect cause fields are only logged here; the UI gets its disconnect notice from
        // the STATE_DISCONNECTED branch of the callback.
        val causeCode = call.details.disconnectCause.code
        val causeLabel = call.details.disconnectCause.label
        val causeDescription = call.details.disconnectCause.description
        val causeReason = call.details.disconnectCause.reason
        Log.d("inCallService", "We should end the call here |||||||| code($causeCode | label($causeLabel | description($causeDescription | reason($causeReason)\"")

        // detach call from Singleton
        QSCurrentCallHolder.setCurrentCall(null)
    }

    /**
     * Only logs the change and keeps the base behavior.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun onCanAddCallChanged(canAddCall: Boolean) {
        Log.d("inCallService", "onCanAddCallChanged $canAddCall")
        super.onCanAddCallChanged(canAddCall)
    }
}
