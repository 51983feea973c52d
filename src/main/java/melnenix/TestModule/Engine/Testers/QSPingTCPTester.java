/*
 * Measures TCP connect latency to the host named in the action's resource. initialize derives the
 * host name, and doTest starts a background thread that resolves it, opens count connections to
 * the first address on port 80, times each one and spaces attempts about 100 ms apart. The samples
 * are turned into a PingTCPStat with min, max, average, standard deviation, jitter, median and
 * drop percentage, which is written to the comment and sent to the completion handler as a map.
 * doAfterTest later reads the stored pingResponse to date the result.
 */
package melnenix.TestModule.Engine.Testers;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPingTCP;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.PingUtils.PingTCPStat;

public class QSPingTCPTester extends QSGenericTester {

    private static final String TAG = "TCPPingTest";
    /**
     * The port is never changed, so every attempt targets port 80.
     */
    private int port = 80;
    /**
     * The count sets both the number of connection attempts and the size of the times array in
     * run.
     */
    private int count;
    private String host;
    /**
     * DECIMAL is the number of decimal places that limitDigits keeps.
     */
    private static final int DECIMAL = 3;
    /**
     * pingResponse is assigned at the end of a successful run and read by doAfterTest.
     */
    PingTCPStat pingResponse;
    private static final int BITS_IN_BYTE = 8;
    private ICompletionHandler testCompletionHandler;
    QSPingTCPTester that = this;
    HashMap resultMap = null;


    /**
     * getErrorMsg maps each value to a lowercase string, and only SUCCESS is passed into the built
     * stat.
     */
    enum CodeType {SUCCESS, TIME_OUT, NOT_REACH, UNKNOWN_HOST, STOPPED}

    QSPingTCPTester(QSAction action) {

        super(action);
        // The extra configuration is cast to QSExtraConfigurationPingTCP, so an action with any
        // other extra type throws ClassCastException here.
        this.count = ((QSExtraConfigurationPingTCP)action.getExtra()).getCount();
    }

    @Override
    public void initialize(ICompletionHandler completionHandler) {
        this.setProgress(0);

        this.host = this.getHostName(this.getAction().getResource());

        // A null host fails initialization through onError with a three-entry map carrying the
        // current time, the default calculation type and a failed status.
        if (this.host == null) {

            HashMap paramaters = new HashMap(3);
            paramaters.put("time", System.currentTimeMillis());
            paramaters.put("calculationType", QSTimeCalculation.defaultTime);
            paramaters.put("status", QSTestStatus.failed);
            completionHandler.onError(QSTestError.initialisationFailed, "unable to determine host", paramaters);
            return;
        }

        completionHandler.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler completionHandler) throws QSTestException {
        testCompletionHandler = completionHandler;

        // The measurement runs on a new thread, so doTest returns at once. An exception escaping
        // run is only printed, and the completion handler is then never called.
        Thread thread = new Thread(() -> {
            try {
                run(testCompletionHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        thread.start();
    }

    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler completionHandler) {

        // Only an ok status with metrics produces a result map. The initialized date is the start
        // time in milliseconds plus the first sample's delay truncated to a long. For example, a
        // nanoStartTime of 5,000,000,000 and a firstPingDelay of 12.3 give 5000 + 12 = 5012 ms.
        if (metrics != null && status == QSTestStatus.ok) {
            metrics.setInitializedDate(new Date((long) this.pingResponse.getFirstPingDelay() +
                    (metrics.getNanoStartTime() / 1000000)));
            resultMap = new HashMap(4);
            resultMap.put("time", metrics.getElapsedTime());
            resultMap.put("status", status);
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            resultMap.put("metrics", metrics);
            completionHandler.onSuccess(resultMap);
        } else {
            completionHandler.onSuccess(null);
        }
    }

    @Override
    public HashMap handleTimeout() {

        HashMap aux = new HashMap(2);
        // The launch time and date are added only when they have been set; the status is always
        // timeout.
        if (that.nanoLaunchTime > 0) {
            aux.put("nanoLaunchTime", that.nanoLaunchTime);
        }

        if (that.launchDate != null) {
            aux.put("launchDate", that.launchDate);
        }
        aux.put("status", QSTestStatus.timeout);

        return aux;
    }

    /**
     * Does nothing, so a running ping thread carries on through its remaining attempts.
     */
    @Override
    public void abort() {

    }


    private String getErrorMsg(CodeType codeType){

        switch(codeType){

            case TIME_OUT:
                return "time_out";

            case SUCCESS:
                return "success";

            case NOT_REACH:
                return "not_reach";

            case UNKNOWN_HOST:
                return "unknown_host";

            case STOPPED:
                return "stopped";

            default:
                return "unknown";
        }
    }

    private void run(ICompletionHandler completionHandler) {

        testCompletionHandler = completionHandler;
        InetAddress[] allByName;
        String errorMsg = "";
        try {
            // A resolution failure reports failedDuringTest with the empty errorMsg and no map.
            allByName = InetAddress.getAllByName(this.host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            this.setComment(errorMsg);
            completionHandler.onError(QSTestError.failedDuringTest, errorMsg, null);
            return;
        }

        // Only the first resolved address is tried, with a 20 second connect timeout.
        String ipaddres = allByName[0].getHostAddress();
        InetSocketAddress socketAddress = new InetSocketAddress(ipaddres, this.port);
        int timeout = 20000;


        // Each attempt has one slot in times, and a failed attempt leaves its slot null. index
        // records the last attempt that got past the failure check.
        Float[] times = new Float[this.count];
        int index = -1;
        long startTime = 0;
        int dropped = 0;

        for (int i = 0; i < count; i++) {

            Float time = null;
            startTime = System.nanoTime();
            try {
                connect(socketAddress, timeout);
                // The connect time is turned from nanoseconds to milliseconds and rounded to three
                // places. For example, 12,345,678 ns becomes 12.345678 and then 12.346.
                time = limitDigits((float) (System.nanoTime() - startTime) / 1000000);
            } catch (IOException e) {

                e.printStackTrace();
                CodeType result = CodeType.NOT_REACH;

                if (e instanceof SocketTimeoutException) {
                    result = CodeType.TIME_OUT;
                }
                // Failing on the first attempt fails the whole test. Later failures count as
                // dropped and give no sample.
                if (i == 0) {
                    this.setComment(errorMsg);
                    completionHandler.onError(QSTestError.failedDuringTest, errorMsg, null);
                    return;
                }
                // A later failure only adds to dropped, and its slot in times stays null.
                dropped++;
            }


            // Elapsed is measured again after success or failure and is used only for pacing. A 30
            // ms attempt is followed by a 70 ms sleep, while an attempt of 100 ms or more gets no
            // sleep.
            float elapsed = (float) (System.nanoTime() - startTime) / 1000000;
            times[i] = time;
            index = i;

            //make sure to wait 100 ms from the beginning of the last ping
            if (100 > elapsed && elapsed > 0) {
                try {

                    Thread.sleep((long) (100 - elapsed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A failure on attempt zero has already returned, so index is still -1 here only when
        // count is 0 and the loop never ran.
        if (index == -1) {
            this.setComment(errorMsg);
            completionHandler.onError(QSTestError.failedDuringTest, errorMsg, null);
            return;
        }

        Log.d(TAG, "times ==> " + Arrays.toString(times));
        List<Float> samples = new ArrayList<>(Arrays.asList(times));
        // Failed attempts are removed first, and then the first remaining sample is discarded if
        // any others remain. For example, [15.2, null, 9.8, 10.1] becomes [9.8, 10.1]. At least
        // one sample always survives because attempt zero succeeded.
        samples.removeAll(Collections.singleton(null));
        if (samples.size() > 1)
            samples.remove(0);
        // The drop percentage is taken over all count attempts, not only the kept samples.
        this.pingResponse = buildResult(samples, samples.size(), ipaddres, getPercentDropped(dropped, count));

        // The comment takes the form _|min:…|max:…|med:…|avg:…|sig:…|pl:…|jit:…_| with the stat's
        // values.
        final String s = "_|min:" + this.pingResponse.getMinTime() + "|max:" + this.pingResponse.getMaxTime() + "|med:" + this.pingResponse.getMedian() + "|avg:" + this.pingResponse.getAvgTime() + "|sig:" + this.pingResponse.getStddevTime() + "|pl:" + this.pingResponse.getPercentDropped() +
                "|jit:" + this.pingResponse.getJitter() + "_|";
        this.setComment(s);
        Log.d(TAG, "times ==> " + samples.toString());
        Log.d(TAG, "results ==> " + s);
        resultMap = new HashMap();
        resultMap.put("status", QSTestStatus.ok);
        // specificTime marks that the reported time is the measured average, which is also stored
        // under time.
        resultMap.put("calculationType", QSTimeCalculation.specificTime);
        resultMap.put("avgTime", this.pingResponse.getAvgTime());
        resultMap.put("firstPingDelay", this.pingResponse.getFirstPingDelay());
        resultMap.put("jitter", this.pingResponse.getJitter());
        resultMap.put("maxTime", this.pingResponse.getMaxTime());
        resultMap.put("median", this.pingResponse.getMedian());
        resultMap.put("minTime", this.pingResponse.getMinTime());
        resultMap.put("percentDropped", this.pingResponse.getPercentDropped());
        resultMap.put("sigma", this.pingResponse.getStddevTime());
        resultMap.put("time", this.pingResponse.getAvgTime());
        completionHandler.onSuccess(resultMap);
    }

    private float getPercentDropped(int dropped, int total) {
        if (dropped == 0) {
            return 0.0f;
        }
        // For example, 2 dropped out of 10 attempts gives 20.0.
        return ((float) dropped / ((float) total)) * 100.0f;
    }

    private float limitDigits(float f) {
        // Formatted in the US locale, so parseFloat always gets ASCII digits and a dot.
        return Float.parseFloat(String.format(Locale.US, "%." + DECIMAL + "f", f));
    }

    /**
     * Java evaluates arguments left to right, so the standard deviation, the jitter and
     * list.get(0) all see the measured order before getMedian sorts the list in place. Reordering
     * the arguments would change the jitter and the first-ping value. minTime starts at 1,000,000,
     * so any real sample replaces it.
     */
    private PingTCPStat buildResult(List<Float> list, int index, String ip, float percentDropped) {
        float maxTime = 0.0f;
        float minTime = 1000000.0f;
        float totalTime = 0.0f;

        for (int i = 0; i < index; i++) {

            Float time = list.get(i);

            if (time > maxTime) {
                maxTime = time;
            }

            if (time < minTime) {
                minTime = time;
            }
            totalTime += time;
        }
        float avgTime = totalTime / ((float) index);
        return new PingTCPStat(ip, maxTime, minTime, limitDigits(avgTime), limitDigits(getStandardDeviationTime(list)), index + 1, percentDropped, limitDigits(getJitter(list)), limitDigits(totalTime), getErrorMsg(CodeType.SUCCESS), list.get(0), getMedian(list));
    }

    /**
     * The list is sorted in place, which changes the caller's list. For example, [9.8, 10.1, 12.0,
     * 11.0] sorts to [9.8, 10.1, 11.0, 12.0], and since the size is even the median is (10.1 +
     * 11.0) / 2 = 10.55.
     */
    private float getMedian(List<Float> list) {

        Collections.sort(list);

        int index = list.size() / 2;

        if (list.size() % 2 == 1) {

            return list.get(index);
        } else {
            return (list.get(index - 1) + list.get(index)) / 2;
        }
    }

    /**
     * Jitter is the mean absolute difference between consecutive samples in measured order. For
     * example, [10, 14, 11] gives differences of 4 and 3, so the jitter is 3.5. A single sample
     * gives 0.
     */
    private float getJitter(List<Float> list) {
        float jitter = 0.0f;
        float[] differences = new float[(list.size() - 1)];
        if (list.size() > 1) {
            for (int i = 0; i < differences.length; i++) {
                float result = list.get(i) - list.get(i + 1);
                if (result < 0.0f) {
                    result *= -1.0f;
                }
                differences[i] = result;
            }


            float sum = 0.0f;
            for (float f : differences)
                sum += f;

            sum = (float) (sum / differences.length);
            jitter = sum;
        }
        return jitter;
    }

    /**
     * This is the sample standard deviation, dividing by n − 1, and a single sample returns 0 so
     * that it never divides by zero. For example, [10, 14, 12] has a mean of 12, squared
     * deviations of 4, 4 and 0, and 8 / 2 = 4, so the result is 2.
     */
    private float getStandardDeviationTime(List<Float> list) {
        if (list.size() == 1) {
            return 0.0f;
        }
        float avgTime = 0.0f;
        for (float j : list)
            avgTime += j;
        float avg = avgTime / ((float) list.size());
        float[] deviations = new float[list.size()];
        for (int i = 0; i < deviations.length; i++) {
            deviations[i] = list.get(i) - avg;
        }
        float[] squaredDeviations = new float[list.size()];
        for (int i = 0; i < squaredDeviations.length; i++) {
            squaredDeviations[i] = deviations[i] * deviations[i];
        }

        float sum = 0.0f;
        for (float f : squaredDeviations)
            sum += f;

        sum = sum / ((float) (list.size() - 1));
        return (float) Math.sqrt((double) sum);
    }

    /**
     * Each attempt opens a fresh socket and closes it straight after connecting. On failure the
     * socket is closed and the original IOException is rethrown, so run can tell a timeout from an
     * unreachable host.
     */
    private void connect(InetSocketAddress inetSocketAddress, int timeOut) throws IOException {
        Socket socket = null;
        try {
            try {
                socket = new Socket();
                socket.connect(inetSocketAddress, timeOut);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable throwable) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw throwable;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getHostName(String url) {

        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {

            return url;
        }


        String domain = uri.getHost() == null ?
                uri.getPath() : uri.getHost();


        Log.d(TAG, "domain =" + (domain == null ? "" : domain.startsWith("www.") ? domain.substring(4) : domain));
        return (domain != null ? domain.startsWith("www.") ? domain.substring(4) : domain : "");
    }
}
