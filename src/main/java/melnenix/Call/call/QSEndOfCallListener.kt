package melnenix.Call.call

/**
 * Told when the end-of-call broadcast of a call test arrives (QSEndOfCallTestReceiver).
 */
interface QSEndOfCallListener {
    fun onCallEnded()
}
