package melnenix.Call.call

import android.telecom.Call
import kotlin.jvm.JvmStatic

/**
 * The states of a call placed through the dialer role, by their android.telecom.Call code.
 */
enum class QSCallState(val code: Int) {
    new(Call.STATE_NEW),
    dialing(Call.STATE_DIALING),
    ringing(Call.STATE_RINGING),
    holding(Call.STATE_HOLDING),
    active(Call.STATE_ACTIVE),
    disconnected(Call.STATE_DISCONNECTED),
    select_phone_account(Call.STATE_SELECT_PHONE_ACCOUNT),
    connecting(Call.STATE_CONNECTING),
    disconnecting(Call.STATE_DISCONNECTING),
    pulling_call(Call.STATE_PULLING_CALL),
    audio_processing(Call.STATE_AUDIO_PROCESSING),
    simulated_ringing(Call.STATE_SIMULATED_RINGING);

    companion object {

        /** The state with this code, or null for a code the platform does not define. */
        @JvmStatic
        fun enumFromInt(code: Int): QSCallState? {
            return values().firstOrNull { it.code == code }
        }
    }
}
