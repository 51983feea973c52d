package melnenix.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Observer;

import melnenix.Call.call.QSCallStateListener;
import melnenix.QOSI;

/**
 * Follows a call test: the phone-state broadcasts become states 0 (idle), 1 (ringing) and 2 (off
 * hook) for the observer set with setObserver, an outgoing call is logged, and the in-call
 * service's call-state broadcasts go to the listener given at construction.
 */
public class QSCallTestBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "QSCallTestBR";

    private final QSCallTestPhoneListener.MyPhoneStateObservable phoneStateObservable = new QSCallTestPhoneListener.MyPhoneStateObservable();
    private QSCallStateListener callStateListener;
    /**
     * Start of the test, in seconds since the epoch; 0 until set.
     */
    private long testAbsoluteTime = 0;

    public QSCallTestBroadcastReceiver() {
    }

    public QSCallTestBroadcastReceiver(QSCallStateListener callStateListener) {
        this.callStateListener = callStateListener;
    }

    public void setObserver(Observer observer) {
        phoneStateObservable.addObserver(observer);
    }

    public void setTestAbsoluteTime(long testAbsoluteTime) {
        this.testAbsoluteTime = testAbsoluteTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_NEW_OUTGOING_CALL:
                Log.d(TAG, "outgoing call to " + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) + elapsedSinceTestStart());
                break;

            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                int phoneState;
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    phoneState = TelephonyManager.CALL_STATE_IDLE;
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    phoneState = TelephonyManager.CALL_STATE_RINGING;
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
                } else {
                    Log.w(TAG, "unknown phone state " + state);
                    return;
                }
                Log.d(TAG, "phone state " + state + elapsedSinceTestStart());
                phoneStateObservable.publishState(phoneState);
                break;

            case QOSI.ACTION_LISTEN_CALL_STATE:
                if (callStateListener != null && intent.hasExtra("state")) {
                    callStateListener.onStateChanged(intent.getIntExtra("state", -1), null);
                }
                break;
        }
    }

    private String elapsedSinceTestStart() {
        if (testAbsoluteTime <= 0) {
            return "";
        }
        return " (" + (System.currentTimeMillis() / 1000L - testAbsoluteTime) + " s after the test start)";
    }
}
