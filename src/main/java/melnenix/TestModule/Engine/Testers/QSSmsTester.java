/*
 * Runs an SMS test: it builds a semicolon-separated text, sends it to the action's number through
 * SmsManager, and reports a status to an ICompletionHandler at the stage the configured mode asks
 * for (sent, delivered, or a matching reply received). Call setActivityContext before anything
 * else, because every method uses the stored context. Then call initialize, which registers the
 * broadcast listeners and creates the PendingIntents, builds the text and checks permission.
 * doTest then sends, and the receivers forward telephony results through the static instance into
 * handleSentResult, handleDeliveredResult or handleReceivedMessage. Those handlers call
 * sendResult, while handleTimeout, doAfterTest and abort finish or clean up.
 */
package melnenix.TestModule.Engine.Testers;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import melnenix.QOSI;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSIActivityContextDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationSms;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSSmsMode;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.MyUtils;

/**
 * Implements the activity-context delegate because setActivityContext must supply an Activity, and
 * registration, preferences and permission checks all depend on it.
 */
public class QSSmsTester extends QSGenericTester implements QSIActivityContextDelegate {

    private final String TAG = "SmsTest";

    /**
     * Always points to this instance, and the launch-time fields are read through it when result
     * maps are built.
     */
    QSSmsTester that;
    private Context context;
    /**
     * Comes from the action resource and plays two roles: it is the destination, and in received
     * mode it is the sender the reply must come from.
     */
    private final String textedNumber;
    /**
     * Built by buildMessage; in received mode the incoming body must equal it exactly.
     */
    private String textedText;
    /**
     * Created in startListenForMessage and passed to sendTextMessage, so it stays null until
     * listening has started.
     */
    PendingIntent sentPI;
    PendingIntent deliveredPI;
    boolean hasBeenSent = false;
    boolean hasBeenDelivered = false;
    boolean hasBeenReceived =  false;

    boolean loading =  false;

    private ICompletionHandler testCompletionHandler;

    /**
     * The constructor overwrites this default from the action extra; the mode decides which
     * receivers are registered and at which stage a result is reported.
     */
    private QSSmsMode smsMode = QSSmsMode.sent;
    BroadcastReceiver sentReceiver;
    BroadcastReceiver deliveredReceiver;
    BroadcastReceiver receivedReceiver;

    private BroadcastReceiver smsRequestReceiver;

    /**
     * These flags stop startListenForMessage from registering twice and stop stopListenForMessage
     * from unregistering receivers that were never registered.
     */
    boolean isSentReceiverRegistred = false;
    boolean isDeliveredReceiverRegistred = false;
    boolean isReceivedReceiverRegistred = false;
/**
 * Stays null when getInstance throws, and initialize then fails at once.
 */
QSSystemMetricsManager qsSystemMetricsManager = null;
HashMap resultMap = null;

/**
 * handleSentResult sets this for every outcome except RESULT_OK in delivered or received mode,
 * which instead waits for later stages.
 */
private boolean testIsFinished = false;

    /**
     * Holds the most recently constructed tester; the anonymous receivers send results to it
     * rather than to their enclosing instance.
     */
    public static QSSmsTester instance;

    /**
     * QSSmsTester::init
     * Init du testeur à partir de l'action passée
     *
     * @param action : QSAction
     */
    QSSmsTester(QSAction action) {
        super(action);
        instance = this;
        this.that = this;
        this.textedNumber = action.getResource();
        // The extra must be a QSExtraConfigurationSms; any other type makes this cast throw
        // ClassCastException during construction.
        this.smsMode = ((QSExtraConfigurationSms) action.getExtra()).getMode();
        Log.d(TAG, "smsMode = " + this.smsMode);
        try {
            // A failure here is only logged, so construction still succeeds and initialize reports
            // the error later.
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
        } catch (QSGenericException e) {
            Log.e(TAG, "Error : QSSystemMetricsManager is null!");
        }
    }

    /**
     * Checks run in order: metrics manager, listener registration, message building, then SEND_SMS
     * permission; onSuccess(null) is reached only when all pass, and each failure returns after a
     * single onError.
     */
    public void initialize(ICompletionHandler test_completion_handler){
         if(qsSystemMetricsManager == null){
             // This local map shadows the resultMap field; it carries a failed status and the
             // current time for the error callback.
             HashMap resultMap = new HashMap(3);
             resultMap.put("time", System.currentTimeMillis());
             resultMap.put("calculationType", QSTimeCalculation.defaultTime);
             resultMap.put("status", QSTestStatus.failed);
             test_completion_handler.onError(QSTestError.initialisationFailed," QSSystemMetricsManager is null!, aborting test", resultMap);
             return;
         }
        // Listening must start before doTest, because this call creates the sent and delivered
        // PendingIntents that sendTextMessage needs.
        startListenForMessage();
        try {
            this.buildMessage();
        } catch(QSGenericException exception){
            exception.printStackTrace();
            // Build failures are reported as initialisationFailed with a null result map, unlike
            // the metrics-manager failure above.
            test_completion_handler.onError(QSTestError.initialisationFailed, exception.getMessage(), null);
            return;
        }

        try{

            // Check SEND_SMS permission
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                test_completion_handler.onError(QSTestError.initialisationFailed, "sending SMS permission is missing", null);
                return;
            }
                test_completion_handler.onSuccess(null);

        } catch (Exception ex){
            // Any unexpected exception is traced and stored as the test comment before it is
            // reported.
            this.eventListener.traceEvent("State EC - Intent start Error");
            this.setComment(ex.toString());
            test_completion_handler.onError(QSTestError.initialisationFailed, ex.toString(), null);
        }
    }

    /**
     * Builds six fields joined by ';': the alphabet, epoch millis, the saved uuid, a subscriber id
     * (pro app only), the number and the action's idConfig. For a non-pro app the result is
     * "abcdefghijklmnopqrstuvwxyz;<millis>;<uuid>;;<number>;<idConfig>", with the fourth field
     * empty.
     */
    private void buildMessage() throws QSGenericException {
        this.textedText = "abcdefghijklmnopqrstuvwxyz";

        // The millisecond timestamp makes each run's text unique, so a reply left over from an
        // earlier run cannot pass the exact match in handleReceivedMessage.
        this.textedText += ";"+ System.currentTimeMillis(); //let check time on Mainframe

        Object uuid = MyUtils.getPreference(context.getApplicationContext(), "saved uuid", "");
        this.textedText += ";"+ uuid; //let check uuid on Mainframe

        if(QOSI.isProApp()){
            this.textedText += ";"+ qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSubscriberId(); //let check imsi on Mainframe must add LOCATION permission
        } else {
            // The empty field keeps the field count the same whether or not the subscriber id is
            // included.
            this.textedText += ";"; //let check imsi on Mainframe must add LOCATION permission
        }

        this.textedText += ";"+ this.textedNumber; //let check number on Mainframe

        this.textedText += ";"+ this.getAction().getIdConfig(); //let check idCOnfig on Mainframe
    }

    /**
     * On Android Q and above this checks whether the app holds the SMS role; on older versions it
     * compares the system default SMS package with this package name.
     */
    public static boolean isDefaultSmsApp(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
            if (roleManager != null) {
                return roleManager.isRoleHeld(RoleManager.ROLE_SMS);
            }
            // Returns false when the RoleManager service is unavailable.
            return false;
        } else {
            String defaultApp = Telephony.Sms.getDefaultSmsPackage(context);
            // A null default package counts as not default.
            return defaultApp != null && defaultApp.equals(context.getPackageName());
        }
    }

    /**
     * The handler is stored before sending because sendResult returns silently while it is null.
     * startListenForMessage returns at once if initialize already registered the listeners.
     */
    public void doTest (ICompletionHandler test_completion_handler) throws QSTestException {
        this.testCompletionHandler = test_completion_handler;
        registerSmsRequestReceiver(context);
        this.startListenForMessage();

        String smsApp = Telephony.Sms.getDefaultSmsPackage(context);
        Log.d("SMS_CHECK", "System SMS App = " + smsApp + ", Current App = " + context.getPackageName());

        // Sending is asynchronous; the outcome arrives later through the PendingIntent broadcasts,
        // not from this call.
        sendSmsWithSmsManager(context , textedNumber, textedText);
    }

    /**
     * Uses the system service on Android S and above and SmsManager.getDefault before that. A null
     * manager or missing permission only writes a log line and sends no result to the handler, so
     * the test then ends only through handleTimeout.
     */
    private void sendSmsWithSmsManager(Context context ,String phoneNumber, String message) {
        SmsManager smsManager;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            smsManager = context.getSystemService(SmsManager.class);
        } else {
            smsManager = SmsManager.getDefault();
        }

        if (smsManager != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                // The null service-centre argument selects the default SMSC; sentPI fires once the
                // radio has sent the message, and deliveredPI fires when a delivery report
                // arrives.
                smsManager.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
                Log.d("SMS", "SMS sent to " + phoneNumber);
            } else {
                Log.e("SMS", "Missing SEND_SMS permission");
            }
        } else {
            Log.e("SMS", "SmsManager is null");
        }
    }

    /**
     * Listens for a result broadcast with the boolean extra "is_default_sms": true resends the
     * same text, and false or missing shows a toast and reports nothing.
     */
    private void registerSmsRequestReceiver(Context context) {
        smsRequestReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isDefault = intent.getBooleanExtra("is_default_sms", false);
                if (isDefault) {
                    sendSmsWithSmsManager(context, textedNumber, textedText);
                } else {
                    Toast.makeText(context, "Failed to set as default SMS app", Toast.LENGTH_SHORT).show();
                }
            }
        };

        IntentFilter filter = new IntentFilter("fr.sylevel.framework.SMS_REQUEST_RESULT");

        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app.
        context.registerReceiver(smsRequestReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterSmsRequestReceiver(Context context) {
        // The null check and the reset make repeated calls from doAfterTest and abort harmless.
        if (smsRequestReceiver != null) {
            context.unregisterReceiver(smsRequestReceiver);
            smsRequestReceiver = null;
        }
    }

    /**
     * Copies the test comment into the metrics and reports the metrics' elapsed time with the
     * given status; only the request receiver is unregistered here, not the listeners.
     */
    public void doAfterTest (QSTestStatus status, QSTestMetrics metrics, ICompletionHandler test_completion_handler){
        unregisterSmsRequestReceiver(context);
        metrics.setTestComment(getComment());
        this.resultMap = new HashMap(4);
        resultMap.put("time", metrics.getElapsedTime());
        resultMap.put("status", status);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        resultMap.put("metrics", metrics);
        test_completion_handler.onSuccess(resultMap);
    }

    /**
     * QSSmsTester::handleTimeout
     * timeout reached - send the timeout result and return the launch times
     */
    public HashMap handleTimeout() {
        // testCompletionHandler is set only in doTest, so calling this before doTest throws
        // NullPointerException.
        this.resultMap = new HashMap(3);
        resultMap.put("time", System.currentTimeMillis());
        resultMap.put("status", QSTestStatus.timeout);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        this.testCompletionHandler.onSuccess(resultMap);
        // The returned map holds the launch times only when they were set, plus the timeout
        // status.
        HashMap resultTimeMap = new HashMap(2);
        if (that.nanoLaunchTime > 0 ) {
            resultTimeMap.put ("nanoLaunchTime", that.nanoLaunchTime);
        }
        if (that.launchDate != null) {
            resultTimeMap.put ("launchDate", that.launchDate);
        }
        resultTimeMap.put("status" , QSTestStatus.timeout);
        return resultTimeMap;
    }

    /**
     * QSSmsTester::abort
     * Test aborted by other components - need to cleanup the receivers
     */
    public void abort() {
        // Removes every receiver this tester may have registered, so no callback reaches the
        // handler after an abort.
        unregisterSmsRequestReceiver(context);
        this.stopListenForMessage();
    }

    /**
     * Only an Activity is accepted; any other context throws wrongContext and leaves the stored
     * context unchanged.
     */
    public void setActivityContext(Context activityContext) throws QSGenericException {
        // need to check if context compoatible
        if (activityContext instanceof Activity) {
            this.context = activityContext;
        } else {
            throw new QSGenericException(QSGenericError.wrongContext, "Context should be Activity Context");
        }
    }

    /**
     * setPackage makes the broadcast go only to this app. Request code 0 with FLAG_UPDATE_CURRENT
     * means each action string maps to one reusable PendingIntent, and FLAG_IMMUTABLE stops the
     * sender from changing it.
     */
    private PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void startListenForMessage (  ){
        // Only the sent flag is checked, because the sent receiver is always registered first
        // whenever listening starts.
        if (isSentReceiverRegistred) return;
        // The delivered and received receivers are registered on the application context and the
        // sent receiver on the activity context, so each must be unregistered through the same
        // context, as stopListenForMessage does.
        Context appContext = context.getApplicationContext();
        this.sentPI = createPendingIntent(appContext,"SMS_SENT");
        this.deliveredPI = createPendingIntent(appContext,"SMS_DELIVERED");

        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultCode returns the code telephony set on the sentPI broadcast: RESULT_OK
                // or one of the SmsManager error codes.
                int resultCode = getResultCode();
                if (instance != null) {
                    instance.handleSentResult(resultCode);
                }
                try {
                    // Each receiver is one-shot and removes itself after the first broadcast; the
                    // exception is ignored if stopListenForMessage has already removed it.
                    QSSmsTester.this.context.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    // already unregistered
                }
            }
        };

        IntentFilter sentFilter = new IntentFilter("SMS_SENT");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            context.registerReceiver(sentReceiver, sentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sentReceiver, sentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        isSentReceiverRegistred = true;

        // Delivery reports are only watched in the modes that go past the sent stage.
        if (smsMode == QSSmsMode.delivered || smsMode == QSSmsMode.received) {
        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int resultCode = getResultCode();
                if (instance != null) {
                    instance.handleDeliveredResult(resultCode);
                }
                try {
                    appContext.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    // already unregistered
                }
            }
        };

            IntentFilter deliveredFilter = new IntentFilter("SMS_DELIVERED");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 ou supérieur
                appContext.registerReceiver(deliveredReceiver, deliveredFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(deliveredReceiver, deliveredFilter, Context.RECEIVER_NOT_EXPORTED);
            }
            isDeliveredReceiverRegistred = true;
        }

        // In received mode a system SMS_RECEIVED listener waits for the reply; it must be
        // exported, or system broadcasts would not reach it.
        if (smsMode == QSSmsMode.received) {
            Log.d("SmsTest", "setting RECEIVED broadcast");

            receivedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (instance != null) {
                        instance.handleReceivedMessage(intent);
                    }
                    try {
                        context.unregisterReceiver(this);
                    } catch (IllegalArgumentException e) {
                        //already unregistered
                    }
                }
            };

            IntentFilter receivedFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                appContext.registerReceiver(receivedReceiver, receivedFilter, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(receivedReceiver, receivedFilter);
            }
            isReceivedReceiverRegistred = true;
        }
    }

    /**
     * Sets progress to 33 and handles the result code: RESULT_OK finishes the test only in sent
     * mode, and any error finishes it with a status. For example, RESULT_ERROR_RADIO_OFF gives
     * status offline with the comment "Radio off", and an unknown code 7 gives failed with "Error
     * code 7".
     */
    public void handleSentResult(int resultCode){
        Log.i("handleSentResult", String.valueOf(resultCode));
        QSTestStatus status = QSTestStatus.unspecified;
        hasBeenSent = true;
        this.setProgress(33);
        eventListener.traceEvent("SENT");

        switch (resultCode){
            case Activity.RESULT_OK :
                if(smsMode == QSSmsMode.sent){
                    this.setProgress(100);
                    testIsFinished = true;
                    setComment("sent");
                    sendResult(QSTestStatus.ok);
                    return;
                }
                // In delivered and received modes testIsFinished stays false, so nothing is
                // reported here and the test waits for the delivery report.
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF :
                testIsFinished = true;
                status = QSTestStatus.offline;
                setComment("Radio off");
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE :
                testIsFinished = true;
                status = QSTestStatus.failed;
                setComment("No service");
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE :
                testIsFinished = true;
                status = QSTestStatus.failed;
                setComment("Generic failure");
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU :
                testIsFinished = true;
                status = QSTestStatus.failed;
                setComment("Null PDU");
                break;
            default :
                testIsFinished = true;
                status = QSTestStatus.failed;
                setComment("Error code " + resultCode);
                break;

        }
        //we dont launch receiver in sent mode so handle fail result just in case
        if(testIsFinished){
           sendResult(status);
        }
    }

    /**
     * Sets progress to 66. Only RESULT_OK counts as delivered, and every other code becomes failed
     * with "Result canceled". In received mode nothing is reported even when delivery fails, so
     * the test waits for a reply or the timeout.
     */
    public void handleDeliveredResult(int resultCode){
        Log.i("handleDeliveredResult", String.valueOf(resultCode));
        QSTestStatus status;
        hasBeenDelivered = true;
        eventListener.traceEvent("DELIVERED");
        this.setProgress(66);

        if (resultCode == Activity.RESULT_OK) {
            status = QSTestStatus.ok;
            setComment("delivered");
        } else {
            status = QSTestStatus.failed;
            setComment("Result canceled");
        }
        if(smsMode != QSSmsMode.received){
            this.setProgress(100);
            this.sendResult(status);
        }
    }

    /**
     * Decodes each PDU into its own SmsMessage and checks the sender and the body part by part.
     * The loop stops at the first part whose sender equals textedNumber and whose body equals
     * textedText, so a reply split over several PDUs is compared piece by piece and not as the
     * joined text.
     */
    public void handleReceivedMessage (Intent intent){
        QSTestStatus status = QSTestStatus.unspecified;
        eventListener.traceEvent("RECEIVED");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            //extract message received after a real device/mainframe time(not emulator)
            Object[] smsextras = (Object[]) extras.get("pdus");
            if (smsextras != null && smsextras.length > 0) {
                SmsMessage[] msgs = new SmsMessage[smsextras.length];
                for(int i = 0; i < msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[]) smsextras[i]);
                    String incoming_message = msgs[i].getMessageBody();
                    String incomingNumber = msgs[i].getOriginatingAddress();
                    if (incomingNumber != null && !incomingNumber.isEmpty()){
                        // This is a plain string comparison, so a sender formatted in another way
                        // than textedNumber, such as international against local format, counts as
                        // a wrong number.
                        if (!this.textedNumber.equals(incomingNumber)) {
                        status = QSTestStatus.failed;
                        setComment("WRONG Incoming: " + incomingNumber + " -body:" + incoming_message);
                        } else {
                            if (this.textedText.equals(incoming_message)) {
                                //--- OK Case
                                this.setProgress(100);
                                status = QSTestStatus.ok;
                                loading = false;
                                hasBeenReceived = true;
                                setComment("received -from:"+ incomingNumber + " -body:" + incoming_message);
                                // Stopping here keeps the success comment; comments from earlier
                                // non-matching parts have already been overwritten.
                                break;
                            }else {
                                status = QSTestStatus.failed;
                                setComment("WRONG Text: " + incoming_message  + " -from: " + incomingNumber);
                            }
                        }
                    } else {
                        status = QSTestStatus.failed;
                        setComment("IncomingNumber is null");
                    }
                }
            }
        }
        // Only the expected reply ends the test; any other message is left to the timeout.
        if (hasBeenReceived) this.sendResult(status);
    }

    /**
     * QSSmsTester::sendResult
     * Envoi du résultat au Callback
     */
    private void sendResult(QSTestStatus status) {
        // Returns without reporting when no handler is set, for example when only initialize has
        // run. The map always holds the end times, status and calculation type, and holds the
        // launch times only when they were set.
        if (testCompletionHandler == null) return;
        resultMap = new HashMap(6);
        resultMap.put("time", System.currentTimeMillis());
        if (that.nanoLaunchTime > 0 ){
            resultMap.put ( "nanoLaunchTime", that.nanoLaunchTime );
        }
        if (that.launchDate != null ){
            resultMap.put ( "launchDate", that.launchDate );
        }
        resultMap.put ( "nanoEndTime", System.nanoTime() );
        resultMap.put ( "endTimeInMillis", System.currentTimeMillis() );
        resultMap.put("status" , status);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        this.testCompletionHandler.onSuccess(resultMap);
    }

    /**
     * Each receiver is unregistered through the context it was registered on. The finally blocks
     * clear the reference and the flag even if unregistering throws, so a later
     * startListenForMessage can register again.
     */
    private void stopListenForMessage(){
        if (sentReceiver != null && isSentReceiverRegistred) {
            try {
                context.unregisterReceiver(sentReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sentReceiver = null;
                isSentReceiverRegistred = false;
            }
        }
        if (deliveredReceiver != null && isDeliveredReceiverRegistred) {
            try {
                context.getApplicationContext().unregisterReceiver(deliveredReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                deliveredReceiver = null;
                isDeliveredReceiverRegistred = false;
            }
        }
        if (receivedReceiver != null && isReceivedReceiverRegistred) {
            try {
                context.getApplicationContext().unregisterReceiver(receivedReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                receivedReceiver = null;
                isReceivedReceiverRegistred = false;
            }
        }
    }
}
