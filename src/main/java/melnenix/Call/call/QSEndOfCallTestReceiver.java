/*
 * Listens for a broadcast with one fixed action string and forwards it to a QSEndOfCallListener as
 * onCallEnded(); any other action is ignored.
 */
package melnenix.Call.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

public class QSEndOfCallTestReceiver extends BroadcastReceiver {
    /**
     * Stays null after the no-argument constructor until setEndOfCallListener() is called, and
     * onReceive then only logs.
     */
    private QSEndOfCallListener qsEndOfCallListener;

    public QSEndOfCallTestReceiver(QSEndOfCallListener qsEndOfCallListener) {
        this.qsEndOfCallListener = qsEndOfCallListener;
    }

    public QSEndOfCallTestReceiver() {
    }

    public void setEndOfCallListener(QSEndOfCallListener qsEndOfCallListener) {
        this.qsEndOfCallListener = qsEndOfCallListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Objects.equals(action, "fr.sylevel.framework.listen_end_of_call")) {
            Log.d("QSBR", "[ACTION_LISTEN_END_OF_CALL]");

            if (qsEndOfCallListener != null){
                qsEndOfCallListener.onCallEnded();
            }
        }
    }

}
