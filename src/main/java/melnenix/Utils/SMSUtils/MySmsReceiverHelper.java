/*
 * Registers a BroadcastReceiver that turns the app's SMS sent and delivered broadcasts into calls
 * on a SmsStatusCallback. The broadcast's result code decides success: RESULT_OK maps to true, and
 * any other code maps to false. The caller keeps the returned receiver and must pass it to
 * unregisterReceiver on the same context when done.
 */
package melnenix.Utils.SMSUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class MySmsReceiverHelper {

    // Public callback interface
    public interface SmsStatusCallback {
        void onSent(boolean success);
        void onDelivered(boolean success);
    }

    public static BroadcastReceiver registerReceiver(Context context, SmsStatusCallback callback) {
        // Create and register the BroadcastReceiver
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Broadcasts without an action are ignored, and any other action falls through the
                // switch without calling the callback.
                if (intent == null || intent.getAction() == null) return;
                String action = intent.getAction();

                // Use getResultCode() directly if this is being called within the receiver context
                switch (action) {
                    case "com.melnenix.Utils.SMSUtils.SMS_SENT":
                        // getResultCode gives the code that the broadcast's sender attached, read
                        // while still inside onReceive.
                        boolean sentSuccess = (getResultCode() == android.app.Activity.RESULT_OK);
                        callback.onSent(sentSuccess);
                        break;

                    case "com.melnenix.Utils.SMSUtils.SMS_DELIVERED":
                        boolean deliveredSuccess = (getResultCode() == android.app.Activity.RESULT_OK);
                        callback.onDelivered(deliveredSuccess);
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melnenix.Utils.SMSUtils.SMS_SENT");
        filter.addAction("com.melnenix.Utils.SMSUtils.SMS_DELIVERED");

        // The registration call is chosen by SDK level; from Android 13 the receiver is registered
        // as not exported, so only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) { // Android 12+
            context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
        } else { // below Android 12
            context.registerReceiver(receiver, filter);
        }

        return receiver;
    }
}
