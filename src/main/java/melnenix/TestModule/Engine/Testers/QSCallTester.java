/*
 * Runs a voice-call test: it checks that the radio is in service and that call permission is
 * granted, places a call to the number given by the action, follows the phone-state changes it is
 * notified of, and then reads the call log to confirm and time the call. setActivityContext must
 * come before initialize, because initialize registers a broadcast receiver on that context, and
 * later steps start activities and query content through it. initialize prepares the ACTION_CALL
 * intent that doTest fires. update appends each new phone state to phoneStateSequence, and the
 * digit string of that list decides whether the call is reported as dropped there, or as ok or
 * timed out in handleTimeout. doAfterTest then matches the newest call-log entry against the
 * dialled number, start time and direction, and builds the result map; abort releases the wake
 * lock and unregisters the receiver.
 */
package melnenix.TestModule.Engine.Testers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import melnenix.Receivers.QSCallTestBroadcastReceiver;
import melnenix.Receivers.QSCallTestPhoneListener;
import melnenix.Receivers.QSCallWakeLockReceiver;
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

public class QSCallTester extends QSGenericTester implements Observer, QSIActivityContextDelegate {

    private final String TAG = "CallTest";
    /**
     * Set to true once update sees state 2 (OFFHOOK).
     */
    boolean callHasBeenPerformed = false;
    /**
     * Once true, update ignores further phone states. It is set by every path that reports a
     * result through the completion handler.
     */
    boolean testIsFinished = false;
    /**
     * Last state seen by update. It starts at -1, so the first real call state reported is always
     * recorded.
     */
    private int currentPhoneState = -1;
    private String calledNumber;
    QSSystemMetricsManager qsSystemMetricsManager = null;
    Intent intent = null;
    QSCallTester that;
    private Context context;
    /**
     * Distinct consecutive phone states in arrival order. Repeats of the current state are not
     * appended, so 0,0,1,2,2 is stored as 0,1,2 and reads "012".
     */
    ArrayList<Integer> phoneStateSequence = new ArrayList<Integer>(0);
    /**
     * Result map of the latest reporting path; each path replaces it.
     */
    HashMap resultMap = null;
    QSCallTestBroadcastReceiver callBroadcastReceiver;
    QSCallWakeLockReceiver qsCallWakeLockReceiver;
    QSCallTestPhoneListener callTestPhoneListener;
    private ICompletionHandler testCompletionHandler;
    /**
     * Guards unregisterReceiver in abort and the absolute-time call in doTest, so the receiver is
     * only touched after initialize registered it.
     */
    private boolean isBroadcastReceiverLaunched = false;
    /**
     * Sequences counted as a connected call when handleTimeout runs. With the TelephonyManager
     * call states 0 idle, 1 ringing and 2 offhook, these are idle-ringing-offhook, idle-offhook,
     * or offhook alone.
     */
    private static final String[] OK_SEQUENCES = {"012", "02", "2"};
    /**
     * Sequences treated as a timeout: only idle was seen, or no state at all.
     */
    private static final String[] TO_SEQUENCES = {"0", ""};
    /**
     * An OK sequence that has gone back to idle; update reports these at once as a dropped call.
     */
    private static final String[] CO_SEQUENCES = {"0120", "020", "20"};
    /**
     * Milliseconds doAfterTest waits before the first call-log query, so the system has time to
     * write the entry.
     */
    private static final long DELAY_FOR_CONSULTING_CALLLOG = 3000l;
    /**
     * Gap in milliseconds between test start and call connect, worked out in doAfterTest; it is
     * added to the result only when above zero.
     */
    private long callLaunchDuration = 0l;

    /**
     * The action's resource is the number to dial. If the metrics manager singleton cannot be
     * obtained, the field stays null and initialize fails straight away.
     */
    QSCallTester(QSAction action) {
        super(action);
        that = this;
        calledNumber = action.getResource();
        try {
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
        } catch (QSGenericException e) {
            Log.e(TAG, "Error : QSSystemMetricsManager is null!");
        }
    }

    /**
     * Registers the call broadcast receiver, traces why the network is not in service, then
     * succeeds only when the service state is STATE_IN_SERVICE and CALL_PHONE is granted. The
     * receiver is registered before these checks, so after a failed initialize it is abort that
     * unregisters it.
     */
    @Override
    public void initialize(ICompletionHandler initializeCompletionHandler) {
        if (qsSystemMetricsManager == null) {
            initializeCompletionHandler.onError(QSTestError.initialisationFailed, " QSSystemMetricsManager is null!, aborting test", null);
            return;
        }
        callBroadcastReceiver = new QSCallTestBroadcastReceiver();
        callBroadcastReceiver.setObserver(this);
        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(callBroadcastReceiver, callFilter);
        isBroadcastReceiverLaunched = true;
        try {
            // This switch only records a trace event and comment for the not-in-service cases.
            // STATE_IN_SERVICE matches no case, and the decision is taken below from a fresh read.
            switch (qsSystemMetricsManager.getQsCellularData().getServiceState()) {
                case ServiceState.STATE_POWER_OFF:
                    eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_POWER_OFF");
                    setComment("State EC" + " - " + "ServiceState.STATE_POWER_OFF");
                    break;
                case ServiceState.STATE_EMERGENCY_ONLY:
                    eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_EMERGENCY_ONLY");
                    setComment("State EC" + " - " + "ServiceState.STATE_EMERGENCY_ONLY");
                    break;
                case ServiceState.STATE_OUT_OF_SERVICE:
                    // For out of service, the SIM state explains why. The getter yields either an
                    // Integer or a QSGenericError, and an error ends initialization here.
                    Object simStateResult = qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSimState();
                    if (simStateResult instanceof QSGenericError) {
                        this.eventListener.traceEvent("State EC" + " - " + "cannot get TelephonyManagerSimState");
                        initializeCompletionHandler.onError(QSTestError.initialisationFailed, " cannot get TelephonyManagerSimState", null);
                        return;
                    }

                    switch ((Integer) simStateResult) {
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_UNKNOWN");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_UNKNOWN");
                            break;

                        case TelephonyManager.SIM_STATE_ABSENT:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_ABSENT");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_ABSENT");
                            break;

                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_PIN_REQUIRED");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_PIN_REQUIRED");
                            break;

                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_PUK_REQUIRED");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_PUK_REQUIRED");
                            break;

                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_NETWORK_LOCKED");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_NETWORK_LOCKED");
                            break;

                        case TelephonyManager.SIM_STATE_READY:
                            eventListener.traceEvent("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_READY");
                            setComment("State EC" + " - " + "ServiceState.STATE_OUT_OF_SERVICE" + " - " + "TelephonyManager.SIM_STATE_READY");
                            break;
                    }
                    break;
            }

            int serviceState = Integer.valueOf(qsSystemMetricsManager.getQsCellularData().getServiceState());

            // Any state other than in service fails, including the ones traced above.
            if (serviceState != ServiceState.STATE_IN_SERVICE)
                initializeCompletionHandler.onError(QSTestError.initialisationFailed, "wrong ServiceState :" + (Integer) qsSystemMetricsManager.getQsDeviceData().getTelephonyManagerSimState(), null);
            else {
                // Built here but only fired in doTest, so doTest relies on a successful
                // initialize.
                intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + calledNumber));
                if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // REQUEST MISSING HERE
                    initializeCompletionHandler.onError(QSTestError.initialisationFailed, "calling permissions are missing", null);
                } else {
                    initializeCompletionHandler.onSuccess(null);
                }


            }

        } catch (Exception e) {

            // Any exception during the checks, such as a failed cast, is reported as an
            // initialization failure, and the exception text becomes the comment.
            eventListener.traceEvent("State EC" + " - " + "Intent start Error");
            setComment(e.toString());
            initializeCompletionHandler.onError(QSTestError.initialisationFailed, e.toString(), null);
        }

    }

    @Override
    public void doTest(ICompletionHandler doTestCompletionHandler) throws QSTestException {
        // The wake lock is requested before the call screen is started, so it covers the action's
        // timeout from the moment of dialling.
        this.launchWakeLockService();
        // Stored so that update and handleTimeout can report the result later; doTest itself
        // returns without reporting.
        this.testCompletionHandler = doTestCompletionHandler;
        context.startActivity(intent);
        // Seconds since the epoch, not milliseconds, are handed to the receiver as the test's
        // reference time.
        if (callBroadcastReceiver != null && isBroadcastReceiverLaunched == true)
            callBroadcastReceiver.setTestAbsoluteTime(System.currentTimeMillis() / 1000L);

    }

    /**
     * Runs on the calling thread and blocks it for 3 s, or 6 s when the first call-log query is
     * empty. The incoming status can only change when a call-log row is read. A missing
     * READ_CALL_LOG permission or any other exception is printed and leaves status and comment as
     * they were.
     */
    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics testMetrics, ICompletionHandler doAfterTestCompletionHandler) {
        try {
            Thread.sleep(DELAY_FOR_CONSULTING_CALLLOG);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor callLogCursor = getCursorFromCallLogs(cr);
            Log.d(TAG, "" + callLogCursor.getCount());
            // getCursorFromCallLogs leaves the cursor after its last row, so moveToFirst is needed
            // before anything can be read. Rows are sorted by DATE descending, so the first row is
            // the newest call in the window.
            if (!callLogCursor.moveToFirst()) {
                Log.d(TAG, "Still no call log! wait 3s and try again...");
                Thread.sleep(3000L);
                callLogCursor.close();
                callLogCursor = this.getCursorFromCallLogs(cr);
            }
            // If the retried query is still empty, moveToFirst fails, the cursor is closed and no
            // entry is read. Status and comment then stay as they were.
            if (callLogCursor != null && !callLogCursor.moveToFirst()) {
                callLogCursor.close();
            } else if (callLogCursor != null) {
                callLogCursor.moveToFirst();
                String lastNumber = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.NUMBER));
                Log.d(TAG, "number " + lastNumber);
                long lastCallTime = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DATE));
                Log.d(TAG, "dateTimeMillis " + lastCallTime);
                long lastCallDuration = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DURATION));
                Log.d(TAG, "durationInSeconds " + lastCallDuration);
                int lastCallType = callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.TYPE));
                Log.d(TAG, "callType " + lastCallType);
                callLogCursor.close();

                // check the last logged call against the test, then derive the call duration
                if (lastNumber != null && lastNumber.equalsIgnoreCase(calledNumber)) {
                    if (lastCallType == CallLog.Calls.OUTGOING_TYPE) {
                        // Both times are cut to whole seconds before they are compared, and the
                        // entry must lie within one second of the test start date. Example: a
                        // start of 1000900 ms and a log time of 1001200 ms give 1000 and 1001, a
                        // gap of 1, which is accepted; a log time of 1002100 ms gives a gap of 2,
                        // which is unspecified.
                        long timeDiff = Math.abs(lastCallTime / 1000l - testMetrics.getStartDate().getTime() / 1000l);
                        if (lastCallTime != 0 && timeDiff >= 0 && timeDiff <= 1) {
                            // A positive duration means the call connected.
                            if (lastCallDuration > 0) {
                                if (status == QSTestStatus.ok) {
                                    setComment("calltype, number and Time OK");
                                }
                                // Connect time is the end of the measured span minus the talk
                                // time. Example: 25000 ms elapsed and a 20 s duration put the
                                // initialized date 5000 ms after start, and callLaunchDuration
                                // becomes 5000.
                                testMetrics.setInitializedDate(new Date(testMetrics.getStartDate().getTime() + testMetrics.getElapsedTime() - lastCallDuration * 1000l));

                                callLaunchDuration = testMetrics.getElapsedTime() - lastCallDuration * 1000l;
                            } else {
                                // the call was not performed
                                if (testMetrics.getElapsedTime() >= this.getAction().getTimeout() * 1000l)
                                    status = QSTestStatus.timeout;
                                else
                                    status = QSTestStatus.failed;
                                // Zero duration gives timeout when elapsed time reached the
                                // action's timeout in milliseconds (for example, a 30 s timeout
                                // and 30000 ms elapsed), and failed otherwise. The initialized
                                // date is then the end of the measured span.
                                testMetrics.setInitializedDate(new Date(testMetrics.getStartDate().getTime() + testMetrics.getElapsedTime()));
                                setComment("Duration time is 0");
                            }
                        } else {
                            // Unspecified covers a logged call that does not match the expected
                            // time, direction or number.
                            status = QSTestStatus.unspecified;
                            setComment("Last timeMillis was different:" + lastCallTime + " -- " + testMetrics.getStartDate().getTime());
                        }

                    } else {
                        status = QSTestStatus.unspecified;
                        setComment("Last calltype was not OUTGOING:" + lastCallType);
                    }
                } else {
                    status = QSTestStatus.unspecified;
                    setComment("called number (" + lastNumber + ") was not " + this.calledNumber);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever comment was last set, by initialize, the call-log checks or update, goes into
        // the metrics.
        testMetrics.setTestComment(this.getComment());

        resultMap = new HashMap(4);
        resultMap.put("time", testMetrics.getElapsedTime());
        resultMap.put("nanoEndTime", System.nanoTime());
        resultMap.put("endTimeInMillis", System.currentTimeMillis());
        resultMap.put("status", status);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        resultMap.put("metrics", testMetrics);
        if (this.that.callLaunchDuration > 0l)
            resultMap.put("callLaunchDuration", this.that.callLaunchDuration);

        // Always reports success, even when the call log could not be read; the verdict travels in
        // status.
        doAfterTestCompletionHandler.onSuccess(resultMap);
    }

    /**
     * Decides the outcome from the phone-state string once the test time has run out. An OK
     * sequence reports ok through the stored handler and ends the call. A TO sequence reports
     * timeout without ending the call. Any other sequence, for example "01" while still ringing,
     * reports nothing through the handler and only returns a timeout map. The returned map carries
     * the launch time and date when set, plus the status.
     */
    @Override
    public HashMap handleTimeout() {
        if (this.isSequenceOK()) {
            Log.d(TAG, "SequenceOK()");
            testIsFinished = true;

            resultMap = new HashMap(3);
            resultMap.put("time", System.currentTimeMillis());
            resultMap.put("nanoEndTime", System.nanoTime());
            resultMap.put("endTimeInMillis", System.currentTimeMillis());
            resultMap.put("status", QSTestStatus.ok);
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            // The handler is told before the call is ended.
            this.testCompletionHandler.onSuccess(resultMap);
            this.killCall(context);

            // nanoLaunchTime and launchDate are inherited fields, read through that, which is the
            // same object as this.
            HashMap map = new HashMap(2);
            if (that.nanoLaunchTime > 0l)
                map.put("nanoLaunchTime", that.nanoLaunchTime);
            if (that.launchDate != null)
                map.put("launchDate", that.launchDate);
            map.put("status", QSTestStatus.ok);

            return map;
        } else if (this.isSequenceTO()) {
            Log.d(TAG, "SequenceTO()");
            testIsFinished = true;
            resultMap = new HashMap(3);
            resultMap.put("time", System.currentTimeMillis());
            resultMap.put("status", QSTestStatus.timeout);
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            this.testCompletionHandler.onSuccess(resultMap);

            HashMap map = new HashMap(2);
            if (that.nanoLaunchTime > 0l)
                map.put("nanoLaunchTime", that.nanoLaunchTime);
            if (that.launchDate != null)
                map.put("launchDate", that.launchDate);
            map.put("status", QSTestStatus.timeout);

            return map;
        }


        HashMap map = new HashMap(2);
        if (that.nanoLaunchTime > 0l)
            map.put("nanoLaunchTime", that.nanoLaunchTime);
        if (that.launchDate != null)
            map.put("launchDate", that.launchDate);
        map.put("status", QSTestStatus.timeout);

        return map;
    }

    /**
     * Releases the wake lock first. The receiver is unregistered only when initialize registered
     * it, and errors from unregistering are printed, not thrown. Clearing phoneStateSequence lets
     * a later run start from an empty sequence.
     */
    @Override
    public void abort() {
        this.stopWakelaunchService();

        if (phoneStateSequence != null)
            phoneStateSequence.clear();
        if (callBroadcastReceiver != null && isBroadcastReceiverLaunched == true)
            try {
                context.unregisterReceiver(callBroadcastReceiver);
                isBroadcastReceiverLaunched = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Only notifications from the phone-state observable count, and only until a result is
     * reported. Each new state is appended, state 2 marks the call as placed, and after every
     * append the sequence is checked for a drop. Example: states 0,2,2,0 are stored as 0,2,0 and
     * read "020", so onError reports dropped and the call is ended.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof QSCallTestPhoneListener.MyPhoneStateObservable) {
            if (!testIsFinished) {
                Log.d(TAG, "==========> PHONE_STATE_CHANGED :" + data);
                if ((Integer) data != currentPhoneState) {
                    phoneStateSequence.add((Integer) data);
                    if ((Integer) data == 2) {
                        callHasBeenPerformed = true;
                        eventListener.traceEvent("OFFHOOK");
                    }
                    if (this.isSequenceCO()) {
                        Log.d(TAG, "SequenceCO()");

                        eventListener.traceEvent("IDLE");
                        this.setComment("IDLE State detected, Call stop");


                        resultMap = new HashMap(3);
                        resultMap.put("time", System.currentTimeMillis());
                        resultMap.put("status", QSTestStatus.dropped);
                        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                        testCompletionHandler.onError(QSTestError.failedDuringTest, "IDLE State detected, Call stop", resultMap);
                        testIsFinished = true;

                        this.killCall(context);

                    }
                }


                // Updated even for repeated states, so the next duplicate is skipped again.
                currentPhoneState = (Integer) data;

            }
        }

    }

    /**
     * Only an Activity context is accepted. startActivity is called on it with no new-task flag,
     * and a non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void setActivityContext(Context activityContext) throws QSGenericException {

        if (!(activityContext instanceof Activity))
            throw new QSGenericException(QSGenericError.wrongContext, "Context should be Activity Context");
        else
            context = activityContext;

    }

    /**
     * Each check compares the whole sequence string against a fixed list, so only exact matches
     * count.
     */
    private boolean isSequenceOK() {
        return (Arrays.asList(OK_SEQUENCES).contains(this.getStringFromList(phoneStateSequence)));
    }

    private boolean isSequenceCO() {
        return (Arrays.asList(CO_SEQUENCES).contains(this.getStringFromList(phoneStateSequence)));
    }

    private boolean isSequenceTO() {
        return (Arrays.asList(TO_SEQUENCES).contains(this.getStringFromList(phoneStateSequence)));
    }

    /**
     * Joins the states with no separator, so [0,1,2] gives "012" and an empty list gives "", which
     * matches TO_SEQUENCES.
     */
    private String getStringFromList(ArrayList<Integer> sequence) {
        String result = "";
        for (Integer iD : sequence) {
            result += String.valueOf(iD);
        }
        Log.d(TAG, "result = " + result);
        return result;
    }

    /**
     * Throws forbidden when READ_CALL_LOG is missing. It queries calls newer than now minus the
     * timeout and two more minutes, newest first; with a 30 s timeout the window covers the last
     * 150 s. The loop walks every row and leaves the cursor after the last one, so callers
     * reposition it with moveToFirst.
     */
    @SuppressLint("MissingPermission")
    private Cursor getCursorFromCallLogs(ContentResolver cr) throws QSTestException {

        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)
            throw new QSTestException(QSTestError.forbidden, " permission READ_CALL_LOG is not granted !");

        Cursor callLogCursor = cr.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.DATE + " > " + (System.currentTimeMillis() - this.getAction().getTimeout() * 1000l - 120000l), null, CallLog.Calls.DATE + " DESC");
        int i = 0;
        while (callLogCursor.moveToNext()) {

            String number = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.NUMBER));
            long dateTimeMillis = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DATE));
            long durationInSeconds = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DURATION));
            int callType = callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.TYPE));

            i++;
        }

        return callLogCursor;
    }


    /**
     * Ends the current call and returns true, or returns false if anything throws. From API 29 it
     * uses TelecomManager.endCall, doing nothing when that service is unavailable. Below API 29 it
     * reaches endCall by reflection on the object returned by getITelephony.
     */
    @SuppressLint("MissingPermission")
    public boolean killCall(Context context) {
        try {
            Log.d("contoso", "killing call");
            if (Build.VERSION.SDK_INT >= 29) {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (tm != null)
                    tm.endCall();
            } else {
                // end the call through the hidden ITelephony interface
                TelephonyManager _telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> classTelephony = Class.forName(_telephonyManager.getClass().getName());
                Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");
                methodGetITelephony.setAccessible(true);
                Object telephonyInterface = methodGetITelephony.invoke(_telephonyManager);
                Class<?> telephonyInterfaceClass = Class.forName(telephonyInterface.getClass().getName());
                Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

                methodEndCall.invoke(telephonyInterface);
            }
            return true;

        } catch (Exception ex) { // Many things can go wrong with reflection calls
            Log.e("contoso", "unable to kill call :" + ex.toString());
            return false;
        }
    }

    /**
     * Sends an explicit broadcast through the application context to the wake-lock receiver in
     * this package, asking it to acquire a wake lock and passing the action's timeout.
     */
    private void launchWakeLockService() {
        Intent intent = new Intent();
        intent.putExtra("shouldAcquireWakeLock", true);
        intent.putExtra("timeout", super.getAction().getTimeout());
        intent.setAction("fr.sylevel.WAKEFUL_LOCK_INTENT");
        intent.setComponent(new ComponentName(this.context.getPackageName(), "melnenix.Receivers.QSCallWakeLockReceiver"));
        context.getApplicationContext().sendBroadcast(intent);

    }

    /**
     * Counterpart of launchWakeLockService: it targets the same receiver with releaseWakeLock set,
     * and abort calls it.
     */
    private void stopWakelaunchService() {
        Intent intent = new Intent();
        intent.putExtra("releaseWakeLock", true);
        intent.setAction("fr.sylevel.WAKEFUL_LOCK_INTENT");
        intent.setComponent(new ComponentName(this.context.getPackageName(), "melnenix.Receivers.QSCallWakeLockReceiver"));
        context.getApplicationContext().sendBroadcast(intent);

    }

}
