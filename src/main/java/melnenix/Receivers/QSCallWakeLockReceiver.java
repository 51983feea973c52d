package melnenix.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import melnenix.Services.QSCallWakeLockService;

/**
 * Receives the call tester's "fr.sylevel.WAKEFUL_LOCK_INTENT": with "shouldAcquireWakeLock" it
 * starts QSCallWakeLockService, which keeps the device awake while it runs; with
 * "releaseWakeLock" it lets that service end.
 */
public class QSCallWakeLockReceiver extends BroadcastReceiver {

    static final String ACTION_WAKEFUL_LOCK = "fr.sylevel.WAKEFUL_LOCK_INTENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_WAKEFUL_LOCK.equals(intent.getAction())) {
            return;
        }
        if (intent.getBooleanExtra("releaseWakeLock", false)) {
            Log.d("QSCallWakeLockReceiver", "releasing wake lock");
            QSCallWakeLockService.releaseWakeLock();
        } else if (intent.getBooleanExtra("shouldAcquireWakeLock", false)) {
            Log.d("QSCallWakeLockReceiver", "acquiring wake lock");
            QSCallWakeLockService.enqueueWork(context, intent);
        }
    }
}
