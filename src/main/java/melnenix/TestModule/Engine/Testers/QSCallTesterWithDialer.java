/*
 * Runs an outgoing call test through the system dialer and judges the result from phone state
 * changes and the call log. initialize registers a broadcast receiver, checks service state and
 * the CALL_PHONE permission, and builds an ACTION_CALL intent; doTest then launches that intent.
 * Phone state values reported to update are appended to phoneStateSequence, and the joined digit
 * string is matched against fixed sequences. A dropped call is reported at once, while
 * handleTimeout decides between ok and timeout. doAfterTest then checks the newest call log entry
 * and may downgrade the status.
 */
package melnenix.TestModule.Engine.Testers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import melnenix.Call.call.QSCallStateListener;
import melnenix.Receivers.QSCallTestBroadcastReceiver;
import melnenix.Receivers.QSCallTestPhoneListener;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSIActivityContextDelegate;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSCallTesterWithDialer extends QSGenericTester implements Observer, QSIActivityContextDelegate, QSCallStateListener {

    private final String TAG = "CallTest";
    /**
     * Each string is the phone state values of phoneStateSequence joined as digits, using the
     * platform call states (0 idle, 1 ringing, 2 offhook). OK sequences end in offhook, timeout
     * sequences never reach offhook, and dropped sequences return to idle after offhook.
     */
    private static final String[] OK_SEQUENCES = {"012", "02", "2"},
            TO_SEQUENCES = {"0", ""},
            CO_SEQUENCES = {"0120", "020"};
    /**
     * testIsFinished stops update from recording further states once an outcome has been reported,
     * so the completion handler is not fired twice.
     */
    boolean callHasBeenPerformed = false, testIsFinished = false;
    QSCallTestPhoneListener callTestPhoneListener;
    QSCallTestBroadcastReceiver callBroadcastReceiver;
    /**
     * Starts at -1, which matches no call state, so the first reported state is always added to
     * the sequence.
     */
    private int currentPhoneState = -1;
    QSSystemMetricsManager qsSystemMetricsManager = null;
    Intent intent = null;
    /**
     * Holds only state changes, never repeats of the same state, so its joined form can be
     * compared with the sequence constants.
     */
    ArrayList<Integer> phoneStateSequence = new ArrayList<>(0);
    HashMap resultMap = null;
    private ICompletionHandler testCompletionHandler;
    private Context context;
    private String calledNumber;
    /**
     * Passed straight to Thread.sleep in doAfterTest, so it is read as milliseconds to wait before
     * the call log is queried.
     */
    private long delayForConsultingCallLog = 0;

    /**
     * The action's resource is the dialled number, and later call log rows are compared against
     * it. If the metrics manager cannot be obtained, the field stays null and initialize reports
     * the failure.
     */
    QSCallTesterWithDialer(QSAction action) {
        super(action);
        calledNumber = action.getResource();
        delayForConsultingCallLog = action.getWaitDuration();
        try {
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance();

        } catch (QSGenericException e) {
            Log.e(TAG, "Error : QSSystemMetricsManager is null!");
        }
    }

    /**
     * setActivityContext must run first, because context is used outside the try block and would
     * throw here. The receiver is registered before the service checks, so abort is what
     * unregisters it. Any early return reports initialisationFailed.
     */
    @Override
    public void initialize(ICompletionHandler completionHandler) {
        if (qsSystemMetricsManager == null) {
            completionHandler.onError(QSTestError.initialisationFailed, " QSSystemMetricsManager is null!, aborting test", null);
            return;
        }

        callBroadcastReceiver = new QSCallTestBroadcastReceiver(this);
        callBroadcastReceiver.setObserver(this);
        //Listeners creation to check states
        IntentFilter callFilters = new IntentFilter();
        callFilters.addAction("android.intent.action.NEW_OUTGOING_CALL");
        callFilters.addAction("android.intent.action.PHONE_STATE");
        this.context.registerReceiver(callBroadcastReceiver, callFilters);

        try {
            // Values follow ServiceState: 1 out of service, 2 emergency only and 3 power off only
            // add a trace and comment. A value of 0 (in service) matches no case and falls through
            // to the check below.
            switch (qsSystemMetricsManager.getQsCellularData().getServiceState()) {
                case 1:
                    // The SIM state may come back as a QSGenericError instead of an Integer, so it
                    // is type-checked before the cast in the inner switch.
                    Object state = qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSimState();
                    if (state instanceof QSGenericError) {
                        eventListener.traceEvent("State EC - cannot get TelephonyManagerSimState");
                        completionHandler.onError(QSTestError.initialisationFailed, " cannot get TelephonyManagerSimState", null);
                        return;
                    } else {
                        switch ((Integer) (qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSimState())) {
                            case 1:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_ABSENT");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_ABSENT");
                                break;
                            case 2:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_PIN_REQUIRED");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_PIN_REQUIRED");
                                break;
                            case 3:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_PUK_REQUIRED");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_PUK_REQUIRED");
                                break;
                            case 4:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_NETWORK_LOCKED");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_NETWORK_LOCKED");
                                break;
                            case 5:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_READY");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_READY");
                                break;
                            case 0:
                                eventListener.traceEvent("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_UNKNOWN");
                                setComment("State EC - ServiceState.STATE_OUT_OF_SERVICE - TelephonyManager.SIM_STATE_UNKNOWN");
                                break;
                        }
                    }
                    break;
                case 2:
                    eventListener.traceEvent("State EC - ServiceState.STATE_EMERGENCY_ONLY");
                    setComment("State EC - ServiceState.STATE_EMERGENCY_ONLY");
                    break;
                case 3:
                    eventListener.traceEvent("State EC - ServiceState.STATE_POWER_OFF");
                    setComment("State EC - ServiceState.STATE_POWER_OFF");
                    break;
            }

            // Every state except in service fails here, after the comment above was set. The
            // message shows the SIM state, not the service state.
            if (((Integer) (qsSystemMetricsManager.getQsCellularData().getServiceState())) != ServiceState.STATE_IN_SERVICE) {
                completionHandler.onError(QSTestError.initialisationFailed, "wrong ServiceState :" + (Integer) (qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSimState()), null);
                return;
            }
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + calledNumber));
            // The intent is built before the permission check, but it is only launched in doTest,
            // after this check has passed.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                completionHandler.onError(QSTestError.initialisationFailed, "calling permissions are missing", null);
                return;
            }
            completionHandler.onSuccess(null);
        } catch (Exception e) {
            eventListener.traceEvent("State EC - Intent start Error");
            setComment(e.toString());
            completionHandler.onError(QSTestError.initialisationFailed, e.toString(), null);
        }
    }

    /**
     * Needs a successful initialize, since intent is null until then. The handler is stored for
     * update and handleTimeout, which report the outcome later. The receiver gets the launch time
     * in whole seconds, stamped just after startActivity returns.
     */
    @Override
    public void doTest(ICompletionHandler completionHandler) throws QSTestException {
        this.testCompletionHandler = completionHandler;
        context.startActivity(intent);
        if (this.callBroadcastReceiver != null) {
            this.callBroadcastReceiver.setTestAbsoluteTime(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Runs after the call phase and only ever keeps or downgrades the given status. Any exception
     * is printed and the incoming status is kept, including the QSTestException thrown when
     * READ_CALL_LOG is missing. The map always goes to onSuccess, even when the status is failed.
     */
    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metric, ICompletionHandler completionHandler) {
        QSTestStatus currentStatus = status;
        try {
            Thread.sleep(delayForConsultingCallLog);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            String number = null;
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = getCursorFromCallLogs(contentResolver);
            // The returned cursor sits past its last row, so moveToFirst is also the emptiness
            // test. A log that is still empty gets one retry after 3 seconds.
            if (!cursor.moveToFirst()) {
                Log.d(TAG, "Still no call log! wait 3s and try again...");
                Thread.sleep(3000);
                cursor.close();
                cursor = getCursorFromCallLogs(contentResolver);
            }
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
            } else if (cursor != null) {
                // Rows are sorted by date, newest first, so this reads the most recent call in the
                // window. If the retry is also empty, the cursor is closed above, nothing is read,
                // and the status passed in is kept.
                cursor.moveToFirst();
                number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                Log.d(TAG, "number " + number);
                long dateTimeMillis = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                Log.d(TAG, "dateTimeMillis " + dateTimeMillis);
                long durationInSeconds  = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                Log.d(TAG, "durationInSeconds " + durationInSeconds);

                int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                Log.d(TAG, "callType " + callType);
                cursor.close();

                // The comparison is case-insensitive and needs an exact match, so a number stored
                // in another format, such as with a country prefix, fails the test.
                if (number == null || !number.equalsIgnoreCase(calledNumber)) {
                    currentStatus = QSTestStatus.failed;
                    setComment("called number (" + number  + ") was not " + calledNumber);
                } else if (callType != CallLog.Calls.OUTGOING_TYPE) {
                    currentStatus = QSTestStatus.failed;
                    setComment("Last calltype was not OUTGOING:" + callType);
                } else {
                    // Both times are truncated to whole seconds before subtracting. A log date of
                    // 10,500 ms against a start of 11,900 ms gives 10 and 11, so the diff is 1 and
                    // passes. A start of 12,100 ms gives 12, so the diff is 2 and fails.
                    long diff = Math.abs((dateTimeMillis / (1000)) - (metric.getStartDate().getTime() / 1000));
                    if (dateTimeMillis == 0 || diff < 0 || diff > 1) {
                        currentStatus = QSTestStatus.failed;
                        setComment("Last timeMillis was different:" + dateTimeMillis + " -- " + metric.getStartDate().getTime());
                    } else {
                        if (durationInSeconds <= 0) {
                            // A zero duration means the call never connected. With a 30 s timeout,
                            // an elapsed time of 30,000 ms gives timeout, and 29,999 ms gives
                            // failed.
                            currentStatus = (metric.getElapsedTime() >= (getAction().getTimeout() * 1000L)) ? QSTestStatus.timeout : QSTestStatus.failed;
                            metric.setInitializedDate(new Date(metric.getStartDate().getTime() + metric.getElapsedTime()));
                            setComment("Duration time is 0");
                        } else {
                            if( status == QSTestStatus.ok) setComment("calltype, number and Time OK");
                            // Moves the initialized date back from the end of the test by the
                            // logged call duration. For example, a start of 0, 40,000 ms elapsed
                            // and 25 s of duration give 15,000 ms, the moment the counted talk
                            // time began.
                            metric.setInitializedDate(new Date(metric.getStartDate().getTime() + metric.getElapsedTime() - 1000 * durationInSeconds));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        metric.setTestComment(getComment());

        // The other results carry no "metrics" key, so only this map hands the adjusted metric
        // back.
        resultMap = new HashMap(4);
        resultMap.put("time", metric.getElapsedTime());
        resultMap.put("nanoEndTime", System.nanoTime());
        resultMap.put("status", currentStatus);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        resultMap.put("metrics", metric);
        completionHandler.onSuccess(resultMap);
    }
    /**
     * testCompletionHandler must already be set by doTest. An OK sequence reports ok and ends the
     * call. A sequence that never went offhook reports timeout through the handler. Any other
     * sequence, such as one that is still ringing, returns a timeout map without calling the
     * handler.
     */
    @Override
    public HashMap handleTimeout() {
        if (isSequenceOK()) {
            Log.d(TAG, "SequenceOK()");
            testIsFinished = true;
            resultMap = new HashMap(3);
            resultMap.put("time", System.currentTimeMillis());
            resultMap.put("nanoEndTime", System.nanoTime());
            resultMap.put("status", QSTestStatus.ok);
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            testCompletionHandler.onSuccess(resultMap);
            killCall(context);
            HashMap map = new HashMap(2);
            if (that.nanoLaunchTime > 0) {
                map.put("nanoLaunchTime", that.nanoLaunchTime);
            }

            if (that.launchDate != null) {
                map.put("launchDate", that.launchDate);
            }

            map.put("status", QSTestStatus.ok);
            return map;
        } else if (isSequenceTO()) {
            Log.d(TAG, "SequenceTO()");
            testIsFinished = true;
            resultMap = new HashMap(3);
            resultMap.put("time", System.currentTimeMillis());
            resultMap.put("status", QSTestStatus.timeout);
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            testCompletionHandler.onSuccess(resultMap);
            HashMap map = new HashMap(2);
            if (that.nanoLaunchTime > 0) {
                map.put("nanoLaunchTime", that.nanoLaunchTime);
            }
            if (that.launchDate != null) {
                map.put("launchDate", that.launchDate);
            }
            map.put("status", QSTestStatus.timeout);
            return map;
        }
        HashMap map = new HashMap(2);
        if (that.nanoLaunchTime > 0) {
            map.put("nanoLaunchTime", that.nanoLaunchTime);
        }
        if (that.launchDate != null) {
            map.put("launchDate", that.launchDate);
        }
        map.put("status", QSTestStatus.timeout);
        return map;
    }

    /**
     * A plain alias of this, set when the instance is built, even though it is declared below the
     * methods that read it.
     */
    QSCallTesterWithDialer that = this;

    /**
     * Clearing the sequence keeps later matches from seeing old states. Unregistering throws if
     * the receiver was never registered, so that case is caught and printed.
     */
    @Override
    public void abort() {
        if (phoneStateSequence != null) phoneStateSequence.clear();
        if (callBroadcastReceiver != null) {
            try {
                this.context.unregisterReceiver(callBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only notifications from the phone state observable are handled, and the value is assumed to
     * be an Integer call state. Repeats of the current state are dropped, so the list holds only
     * changes.
     */
    @Override
    public void update(Observable observable, Object o) {

        if (observable instanceof QSCallTestPhoneListener.MyPhoneStateObservable) {
            if (testIsFinished) return;
            Log.d(TAG, "==========> PHONE_STATE_CHANGED :" + o);
            if ((Integer) o != currentPhoneState) {
                //Adding to sequence
                phoneStateSequence.add((Integer) o);
                if ((Integer) o == TelephonyManager.CALL_STATE_OFFHOOK) {
                    callHasBeenPerformed = true;
                    eventListener.traceEvent("OFFHOOK");
                }
                // Checked after each change, so "0120" or "020" is caught the moment idle follows
                // offhook. It is reported as dropped through onError, and the flag is set before
                // killCall so later states are ignored.
                if (isSequenceCO()) {
                    Log.d(TAG, "SequenceCO()");
                    eventListener.traceEvent("IDLE");
                    setComment("IDLE State detected, Call stop");
                    resultMap = new HashMap(3);
                    resultMap.put("time", System.currentTimeMillis());
                    resultMap.put("status", QSTestStatus.dropped);
                    resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                    testCompletionHandler.onError(QSTestError.failedDuringTest, "IDLE State detected, Call stop", resultMap);
                    testIsFinished = true;
                    killCall(context);
                }
            }
            currentPhoneState = (Integer) o;
        }
    }

    /**
     * Only an Activity is accepted, and startActivity in doTest depends on this. Any other context
     * throws wrongContext and leaves the field unchanged.
     */
    @Override
    public void setActivityContext(Context c) throws QSGenericException {
        if (!(c instanceof Activity)) {
            throw new QSGenericException(QSGenericError.wrongContext, "Context should be Activity Context");
        } else {
            context = c;
        }
    }

    private boolean isSequenceOK() {
        return Arrays.asList(OK_SEQUENCES).contains(getStringFromList(phoneStateSequence));
    }

    private boolean isSequenceCO() {
        return Arrays.asList(CO_SEQUENCES).contains(getStringFromList(phoneStateSequence));
    }

    private boolean isSequenceTO() {
        return Arrays.asList(TO_SEQUENCES).contains(getStringFromList(phoneStateSequence));
    }

    /**
     * Joins the values without separators: [0, 1, 2] gives "012", and an empty list gives "",
     * which is one of the timeout sequences.
     */
    private String getStringFromList(ArrayList<Integer> list) {
        String result = "";
        for (Integer i : list) {
            result += i;
        }
        Log.d(TAG, "result = " + result);
        return result;
    }

    /**
     * Returns rows dated within the action timeout plus 120 seconds before now, newest first. A 30
     * s timeout, for example, gives a cutoff of now minus 150,000 ms.
     */
    private Cursor getCursorFromCallLogs(ContentResolver contentResolver) throws QSTestException {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            throw new QSTestException(QSTestError.forbidden, " permission READ_CALL_LOG is not granted !");
        }
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.DATE + " > " + (System.currentTimeMillis() - getAction().getTimeout() * 1000L - 120000), null,
                CallLog.Calls.DATE + " DESC");

        // The loop reads every row through to the end, so the cursor comes back past its last row.
        // Callers must call moveToFirst before reading any value.
        int cpt = 0;
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
            cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            cpt++;
        }
        return cursor;
    }



    /**
     * Call states from this listener are ignored, because the outcome is tracked through update
     * instead.
     */
    @Override
    public void onStateChanged(int call_state, @Nullable Integer callID) {

    }

    /**
     * Ends the active call by reaching the telephony interface through reflection. It returns
     * false instead of throwing when any step fails, and neither caller checks the result.
     */
    public boolean killCall(Context context) {
        try {
            Log.d("liveentities", "killing call");

            // Get the boring old TelephonyManager
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);

            // Get the getITelephony() method
            Class classTelephony = Class.forName(telephonyManager.getClass().getName());
            Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");

            // Ignore that the method is supposed to be private
            methodGetITelephony.setAccessible(true);

            // Invoke getITelephony() to get the ITelephony interface
            Object telephonyInterface = methodGetITelephony.invoke(telephonyManager);

            // Get the endCall method from ITelephony
            Class telephonyInterfaceClass =
                    Class.forName(telephonyInterface.getClass().getName());
            Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

            // Invoke endCall()
            methodEndCall.invoke(telephonyInterface);

        } catch (Exception ex) { // Many things can go wrong with reflection calls

            Log.e("liveentities", "unable to kill call :" + ex.toString());
            return false;
        }
        return true;
    }
}
