package melnenix.Utils.PingUtils;

/**
 * The outcome of a TCP ping (QSPingTCPTester): the address pinged, connect-time statistics in
 * milliseconds, how many connects were made, the share that failed (percent), an error text, the
 * first sample and the median.
 */
public class PingTCPStat {

    private String ip;
    private float maxTime;
    private float minTime;
    private float avgTime;
    private float stddevTime;
    private int count;
    private float percentDropped;
    private float jitter;
    private float totalTime;
    private String errorMsg;
    private float firstPingDelay;
    private float median;

    public PingTCPStat(String ip, float maxTime, float minTime, float avgTime, float stddevTime, int count, float percentDropped, float jitter, float totalTime, String errorMsg, float firstPingDelay, float median) {
        this.ip = ip;
        this.maxTime = maxTime;
        this.minTime = minTime;
        this.avgTime = avgTime;
        this.stddevTime = stddevTime;
        this.count = count;
        this.percentDropped = percentDropped;
        this.jitter = jitter;
        this.totalTime = totalTime;
        this.errorMsg = errorMsg;
        this.firstPingDelay = firstPingDelay;
        this.median = median;
    }

    public float getMaxTime() {
        return maxTime;
    }

    public float getMinTime() {
        return minTime;
    }

    public float getAvgTime() {
        return avgTime;
    }

    public float getStddevTime() {
        return stddevTime;
    }

    public float getPercentDropped() {
        return percentDropped;
    }

    public float getJitter() {
        return jitter;
    }

    public float getFirstPingDelay() {
        return firstPingDelay;
    }

    public float getMedian() {
        return median;
    }
}
