/*
 * Runs a ping test against the host taken from the action's resource by launching the system ping
 * binary (ping6 when the host contains a colon) and parsing its text output into a PingStat.
 * initialize resolves the host and reports an error when none can be found. doTest posts to the
 * main looper an AsyncTask that pings on a background thread and then reports either an error or a
 * result map, keeping the PingStat in pingResponse. doAfterTest reads pingResponse to set the
 * metrics' initialized date, so it depends on doTest having produced one. handleTimeout only
 * reports a timeout status with whatever launch data the base class holds.
 */
package melnenix.TestModule.Engine.Testers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPing;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.PingUtils.PingStat;

public class QSPingTester extends QSGenericTester {

    final static int BITS_IN_BYTE = 8;
    private final static String TAG = "PingTest";

    private final static int NUMBER_OF_PACKETS = 10;

    private final static int PING_DELAY = 1;   // seconds
    private final static int DELAY_BETWEEN_ATTEMPTS = 0;

    URL urlFormed;
    private HttpURLConnection urlC;
    private boolean testIsFinished;
    private ICompletionHandler testCompletionHandler;
    private String host;

    /**
     * Static, so one reference is shared by every instance and each doTest call replaces it.
     */
    private static AsyncTask<String, Integer, PingStat> execPing;


    /**
     * Replaced by both the success path of doTest and doAfterTest, so it holds whichever map was
     * built last.
     */
    HashMap resultMap = null;
    QSPingTester that;
    /**
     * Set in onPostExecute and read by doAfterTest; it is null when the ping threw.
     */
    PingStat pingResponse;
    Context context;
    /**
     * Must equal the text getPingStatsFromString stores for truncated output, because
     * onPostExecute compares against it.
     */
    private final String TRUNCATED_ERROR_MSG = "response was truncated, unable to compute metrics";


    private int packetSize;
    private int numberOfPing;

    QSPingTester(QSAction action) {
        super(action);
        that = this;
        // A configured packet size of 0 is replaced by 64. The size is passed to ping in bytes.
        packetSize = ((QSExtraConfigurationPing) action.getExtra()).getPocketSize();
        Log.v(TAG, "packetSize -- " + packetSize);
        if (packetSize == 0)
        {
            packetSize = 64;
        }
        // Passed to ping as -c and also reported as the number of packets sent, whatever the
        // output says.
        numberOfPing = ((QSExtraConfigurationPing) action.getExtra()).getCount();
    }
    //#endregion

    //#region --------------  override section

    @Override
    public void initialize(ICompletionHandler handler) {
        setProgress(0.f);
        // Null when the resource parses as a URI with neither host nor path, as an opaque URI
        // does.
        host = getHostName(super.getAction().getResource());

        if (host == null) {
            // The failure map carries the current wall-clock time and default time calculation,
            // since no ping was run.
            HashMap resultMap = new HashMap(3);
            resultMap.put("time", System.currentTimeMillis());
            resultMap.put("calculationType", QSTimeCalculation.defaultTime);
            resultMap.put("status", QSTestStatus.failed);
            handler.onError(QSTestError.initialisationFailed, "unable to determine host", resultMap);
        } else {
            handler.onSuccess(null);
        }
    }

    /**
     * Method to really execute the test
     */

    @Override
    public void doTest(final ICompletionHandler completion) throws QSTestException {


        // AsyncTask is created and executed through the main looper, which that class requires,
        // whatever thread calls doTest.
        Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable r = () -> {
            // Single-element arrays let the anonymous task write results that onPostExecute reads
            // later.
            QSTestStatus[] status = {QSTestStatus.unspecified};
            String[] errorMsg = {""};
            testCompletionHandler = completion;
            Log.v(TAG, "doTest ping test --->");

            execPing = new AsyncTask<String, Integer, PingStat>() {

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                }

                @Override
                protected PingStat doInBackground(String... strings) {

                    try {
                        // Set before the call, so any ping that returns without throwing counts as
                        // ok, and each catch overwrites it with failed.
                        status[0] = QSTestStatus.ok;

                       	return  ping(host);
						
                    } catch (IOException e) {
                        e.printStackTrace();
                        status[0] = QSTestStatus.failed;
                        errorMsg[0] = e.getMessage();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        status[0] = QSTestStatus.failed;
                        errorMsg[0] = e.getMessage();
                    } catch (QSTestException e) {
                        status[0] = QSTestStatus.failed;
                        errorMsg[0] = e.getMessage();
                    }

                    // Reached only after an exception, when status is failed, so onPostExecute
                    // never dereferences this null.
                    return null;
                }

                @Override
                protected void onPostExecute(PingStat pingStat) {
                    super.onPostExecute(pingStat);
                    pingResponse = pingStat;

                    // The error path passes no result map, unlike initialize.
                    if (status[0] != QSTestStatus.ok)
                    {
                        setComment(errorMsg[0]);
                        completion.onError(QSTestError.failedDuringTest, errorMsg[0], null);
                    }
                    else
                    {
                        // The constant holds no regex metacharacters, so matches acts as an exact
                        // string comparison here.
                        if (pingResponse.getErrorMsg().matches(TRUNCATED_ERROR_MSG))
                        {
                            setComment(TRUNCATED_ERROR_MSG);
                        }
                        else {
                            // Encodes the stats as "[[m:min|a:avg|M:max|s:sigma|l:loss|ps:size]]".
                            setComment("[["+                              // Beginning of the comment 			-- [[
                                    "m:" + pingResponse.getMinDelay() + "|"         //  |               		-- minDelay
                                    + "a:" + pingResponse.getAvgDelay() + "|"        //  |           			-- avgDelay
                                    + "M:" + pingResponse.getMaxDelay() + "|"        //  |           			-- maxDelay
                                    + "s:" + pingResponse.getSigma() + "|"          //  |             		-- sigma
                                    + "l:" + pingResponse.getPercentOfPacketsLost() + "|"  //   |      		-- packetsLost
                                    + "ps:" + pingResponse.getPacketSize() //   |       					-- packetSize
                                    + "]]");
                                                    }

                        // Status is ok whenever ping returned, even when errorMsg reports partial
                        // loss or an unknown error.
                        resultMap = new HashMap();
                        resultMap.put("status", QSTestStatus.ok);
                        // Unlike the other maps, time comes from the ping itself with
                        // specificTime, and totalTime repeats it.
                        resultMap.put("time", pingResponse.getTotalTime());
                        resultMap.put("calculationType", QSTimeCalculation.specificTime);
                        resultMap.put("firstPingDelay", pingResponse.getFirstPingDelay());
                        resultMap.put("avgTime", pingResponse.getAvgDelay());
                        resultMap.put("errorMsg", pingResponse.getErrorMsg());
                        resultMap.put("maxDelay", pingResponse.getMaxDelay());
                        resultMap.put("minDelay", pingResponse.getMinDelay());
                        resultMap.put("numberOfPacketSent", pingResponse.getNumberOfPacketsSent());
                        resultMap.put("packetSize", pingResponse.getPacketSize());
                        resultMap.put("percentOfPacketLost", pingResponse.getPercentOfPacketsLost());
                        resultMap.put("sigma", pingResponse.getSigma());
                        resultMap.put("totalTime", pingResponse.getTotalTime());

                        completion.onSuccess(resultMap);
                    }
                }
            };

            // The argument is ignored; doInBackground reads the host field.
            execPing.execute(host);
        };
        // doTest returns at once; completion is called later on the main thread from
        // onPostExecute.
        mHandler.post(r);
    }

    @Override
    public void doAfterTest(QSTestStatus result, QSTestMetrics metrics, ICompletionHandler handler)
    {
        // With no metrics or a non-ok result nothing is derived and an empty success is reported.
        if (metrics == null || result != QSTestStatus.ok) {
            handler.onSuccess(null);
            return;
        }
        // Converts the nanosecond start to milliseconds and adds the truncated first-ping delay:
        // start 5,000,000,000 ns gives 5000, first ping 12.7 gives 12, so the date is built from
        // 5012.
        metrics.setInitializedDate(new Date((long) pingResponse.getFirstPingDelay() + metrics.getNanoStartTime()/1000000L));
        resultMap = new HashMap(4);
        resultMap.put("time", metrics.getElapsedTime());  // in ms
        resultMap.put("status", result);
        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
        resultMap.put("metrics", metrics);
        handler.onSuccess(resultMap);

    }

    @Override
    public HashMap handleTimeout() {
        HashMap resultMap = new HashMap(2);

        // Launch data from the base class is included only when it was recorded.
        if (that.nanoLaunchTime > 0) {
            resultMap.put("nanoLaunchTime", that.nanoLaunchTime);
        }
        if (that.launchDate != null) {
            resultMap.put("launchDate", that.launchDate);
        }
        resultMap.put("status", QSTestStatus.timeout);
        return resultMap;
    }

    @Override
    public void abort() {

    }
	//#endregion
	
	//#region ping tools
	
	public String getHostName(String resource) {
        URI uri;
        String domain;

        try {
            uri = new URI(resource);
        } catch (URISyntaxException e) {
            return resource;
        }

        if (uri.getHost() == null)
            domain = uri.getPath();
        else
            domain = uri.getHost();
        Log.d(TAG, "domain =" + (domain == null ? "" : domain.startsWith("www.") ? domain.substring(4) : domain));
        return domain;
    }



    /**
     * Sends one packet with the ping found on the search path and returns its exit code, 0 meaning
     * a reply came back.
     */
    public int pingHost(String host) throws IOException, InterruptedException {
        Runtime runtime = Runtime.getRuntime();
        Process proc = runtime.exec(new String[]{"ping", "-c", "1", hostArgument(host)});
        proc.waitFor();
        int exit = proc.exitValue();
        return exit;
    }

    public PingStat ping(String host) throws IOException, InterruptedException, QSTestException {
        String line;
        StringBuffer echo = new StringBuffer();
        Runtime runtime = Runtime.getRuntime();
        Log.d(TAG,"host :--> " + host);
        Process proc;
		// A colon marks an IPv6 literal; that branch passes no -A or -w, so only count and
		// interval bound its run.
		if (host.contains(":"))
        {
           proc = runtime.exec(new String[]{"/system/bin/ping6",
                   "-c", String.valueOf(numberOfPing),
                   "-s", String.valueOf(packetSize),
                   "-i", String.valueOf(PING_DELAY),
                   hostArgument(host)});
            Log.d(TAG,"/system/bin/ping6 -A -c " + numberOfPing + " -s " + packetSize + " -w " + getAction().getTimeout() + " -i " + PING_DELAY + " " + host);
        }
        else {
            // -A adapts the interval to round-trip time, -s sets payload bytes, -w uses the action
            // timeout as the deadline and -i sets the pause in seconds.
            proc = runtime.exec(new String[]{"/system/bin/ping", "-A",
                    "-c", String.valueOf(numberOfPing),
                    "-s", String.valueOf(packetSize),
                    "-w", String.valueOf(getAction().getTimeout()),
                    "-i", String.valueOf(PING_DELAY),
                    hostArgument(host)});
            Log.d(TAG,"/system/bin/ping -A -c " + numberOfPing + " -s " + packetSize + " -w " + getAction().getTimeout() + " -i " + PING_DELAY + " " + host);

        }
        try {
        // Waits for ping to exit before reading its output; ping exits 0 when at least one reply
        // arrived and 1 when none did.
        int exit = proc.waitFor();
        Log.d(TAG,"exit :--> "+exit);
        if (exit == 0) {
            InputStreamReader reader = new InputStreamReader(proc.getInputStream());

            BufferedReader buffer =
                    new BufferedReader(reader);
            // Each line gets its newline back so the parser can split the summary on "ms\n".
            while ((line = buffer.readLine()) != null) {
                echo.append(line + "\n");
            }
            Log.d(TAG, "ping to " + this.host + " =>\n" + echo.toString());
            return getPingStatsFromString(echo.toString());
        } else if (exit == 1) {
            throw new QSTestException(QSTestError.failedDuringTest, "ERROR: exit = 1");
        }
        else {
            // Any exit code other than 0 or 1 is reported with this message.
            throw new QSTestException(QSTestError.failedDuringTest, "ERROR: exit = 2");
        }
        } finally {
            // Runs on every path, including the throws above, so the streams and the process are
            // always released.
            proc.getOutputStream().close();
            proc.getInputStream().close();
            proc.getErrorStream().close();
            proc.destroy();
        }
    }

    /**
     * Null, empty or dash-prefixed hosts are rejected so a value such as "-f" cannot be read as a
     * ping option; the IOException sends doTest down its failed path.
     */
    private static String hostArgument(String host) throws IOException {
        if (host == null || host.isEmpty() || host.startsWith("-")) {
            throw new IOException("invalid host: " + host);
        }
        return host;
    }

    public PingStat getPingStatsFromString(String pingCmdOutput) {
        Log.d(TAG,"getPingStatsFromString \n" + pingCmdOutput);
        // -1 marks a value the output did not provide.
        float minTime = -1, maxTime = -1, avgTime = -1, mDevTime = -1;
        int sendPacketsCount = numberOfPing;
        int packetLoss = 0;
		float firstPing = -1;
        String errorMsg = "";
        // Later branches can overwrite this message; it survives only on the 0% loss path when the
        // summary time is found.
        if (pingCmdOutput.contains("truncated"))
        {
            errorMsg = "response was truncated, unable to compute metrics";
        }
        // The leading space keeps "10% packet loss" and "100% packet loss" from matching, and the
        // 100% test comes before the generic one.
        if (pingCmdOutput.contains(" 0% packet loss")) {
            //ping success
            // extracting first ping
            int timeStringStart = pingCmdOutput.indexOf("time=");
            if(timeStringStart>=0) {
                String firstPingSubstr =pingCmdOutput.substring(timeStringStart + 5);
                int firstPingEnd = firstPingSubstr.indexOf("ms");

                // "time=12.3 ms" leaves "12.3 " before "ms", which parseFloat reads as 12.3 after
                // trimming.
                firstPing=Float.parseFloat(firstPingSubstr.substring(0,firstPingEnd));
				Log.d(TAG,">>>>>>>>>> fisrtping :"+firstPing);
            }
			else {
			  Log.e(TAG,">>>>>>>>>> fisrtping :"+firstPing);
			}

            // extracting the time string 
            timeStringStart = pingCmdOutput.indexOf("loss, time ");
            if (timeStringStart >= 0) {
                // From "loss, time 9012ms\n" this keeps "9012ms\n...", and the split leaves "9012"
                // first.
                String timeString = pingCmdOutput.substring(timeStringStart + 11);
                String[] myStrings = timeString.split("ms\n");
                // the total time is only checked to be a number
                Integer.parseInt(myStrings[0]);

                // rtt min/avg/max/mdev = a/b/c/d ms
                int subStart = pingCmdOutput.indexOf("/mdev = ");
                int subEnd = pingCmdOutput.indexOf(" ms", subStart);
                String mdevString = pingCmdOutput.substring(subStart + 8, subEnd);
                String[] mdevStrings = mdevString.split("/");
                minTime = Float.parseFloat(mdevStrings[0]);
                avgTime = Float.parseFloat(mdevStrings[1]);
                maxTime = Float.parseFloat(mdevStrings[2]);
                mDevTime = Float.parseFloat(mdevStrings[3]);

            } else {
                errorMsg = "unknown ping error";
            }

        } else if (pingCmdOutput.contains("100% packet loss")) {
            errorMsg = "100% packet loss";
            // 1 packets transmitted, 0 received, 100% packet loss, time 0ms
        } else if (pingCmdOutput.contains("% packet loss")) {
            // failed ping
            // extracting first ping

            int timeStringStart = pingCmdOutput.indexOf("time=");
            if(timeStringStart>=0) {
                String firstPingSubstr =pingCmdOutput.substring(timeStringStart + 5);
                int firstPingEnd = firstPingSubstr.indexOf("ms");
                firstPing=Float.parseFloat(firstPingSubstr.substring(0,firstPingEnd));

            }

            // calculate packetLoss
            timeStringStart = pingCmdOutput.indexOf("loss, time ");
            String timeString = pingCmdOutput.substring(timeStringStart + 11);
            String[] myStrings = timeString.split("ms\n");
            // the total time is only checked to be a number
            Integer.parseInt(myStrings[0]);
            int subEnd = pingCmdOutput.indexOf("% packet loss");
            // For "10 packets transmitted, 7 received, 30% packet loss" the last piece before "%
            // packet loss" is "30", so packetLoss becomes 30.
            String[] subStrings = pingCmdOutput.substring(0, subEnd).split(", ");
            if (subStrings.length > 0) {
                packetLoss = Integer.parseInt(subStrings[subStrings.length - 1]);
                errorMsg = "partial packet loss";
            } else {
                packetLoss = 100;
                errorMsg = "unable to get ping stats";
            }
        } else if (pingCmdOutput.contains("unknown host")) {
            errorMsg = "unknown host";
        } else {
            errorMsg = "unknown ping error";
        }

        // packetLoss is set only on the partial-loss branch; every other branch leaves 0, and
        // avgTime fills two constructor slots.
        return new PingStat(minTime, avgTime, maxTime, mDevTime, sendPacketsCount, packetLoss, avgTime, errorMsg, packetSize,firstPing);
    }
	
	//#endregion

}
