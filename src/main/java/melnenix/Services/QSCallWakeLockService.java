/*
 * Holds a queued work item open until told to let go: when the extras carry shouldAcquireWakeLock
 * as true, onHandleWork polls the static running flag every 500 ms and returns only after
 * releaseWakeLock clears it, so the service stays active until then.
 */
package melnenix.Services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

public class QSCallWakeLockService extends JobIntentService {
    /**
     * Shared static flag, set from the extra and cleared by releaseWakeLock; if the extra is false
     * the loop never runs.
     */
    public static boolean running = false;
    @Override
    protected void onHandleWork(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.get("shouldAcquireWakeLock") != null) {
                Log.d("QSCallWakeLockService", "shouldAcquireWakeLock = " + bundle.getBoolean("shouldAcquireWakeLock"));
                running = bundle.getBoolean("shouldAcquireWakeLock");
                Log.d("QSCallWakeLockService", "timeout = " + bundle.getLong("timeout"));
                // Interruptions are only printed, so the loop keeps waiting until the flag is
                // cleared.
                while (running) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("QSCallWakeLockService", "running = " + running +"=> killing service");
            }
        } else Log.e("QSCallWakeLockService", " no extra in intent");
    }
    public static void releaseWakeLock() {
        running = false;
    }

    public static final int JOB_ID = 10004;

    public static void enqueueWork(Context ctx, Intent intent) {
        enqueueWork(ctx, QSCallWakeLockService.class, JOB_ID, intent);
    }
}
