/*
 * Holds the summary figures of one ping run: minimum, average and maximum delay, their spread,
 * packets sent, loss percentage, total time, an error text, the packet size and the delay of the
 * first reply. All three constructors set the first seven figures. The two shorter ones fill in
 * the rest with defaults, while the ten-argument form sets every field from its arguments. Every
 * field stays open to change through its setter, and toString prints all ten for logging.
 */
package melnenix.Utils.PingUtils;

public class PingStat {

    private float minDelay;
    private float avgDelay;
    private float maxDelay;
    /**
     * Receives the constructor argument named mdev; getSigma and setSigma read and write this same
     * field.
     */
    private float sigma;

    private int numberOfPacketsSent;
    private int percentOfPacketsLost;
    private float totalTime;

    /**
     * The seven-argument constructor sets this to an empty string rather than null, so objects
     * built that way can be tested with isEmpty.
     */
    private String errorMsg;

    private int packetSize;
    /**
     * The two shorter constructors set this to -1, which marks that no first-reply delay was
     * passed in.
     */
    private float firstPingDelay;

    public PingStat(float minDelay, float avgDelay, float maxDelay, float mdev, int numberOfPacketsSent, int percentOfPacketsLost, float totalTime) {
        this.minDelay = minDelay;
        this.avgDelay = avgDelay;
        this.maxDelay = maxDelay;
        this.sigma = mdev;
        this.numberOfPacketsSent = numberOfPacketsSent;
        this.percentOfPacketsLost = percentOfPacketsLost;
        this.totalTime = totalTime;
        // An empty text here means the run was recorded without an error message.
        this.errorMsg = "";
        this.packetSize = 64;
        this.firstPingDelay = -1;
    }

    public PingStat(float minDelay, float avgDelay, float maxDelay, float mdev, int numberOfPacketsSent, int percentOfPacketsLost, float totalTime, String errorMsg) {
        this.minDelay = minDelay;
        this.avgDelay = avgDelay;
        this.maxDelay = maxDelay;
        this.sigma = mdev;
        this.numberOfPacketsSent = numberOfPacketsSent;
        this.percentOfPacketsLost = percentOfPacketsLost;
        this.totalTime = totalTime;
        this.errorMsg = errorMsg;
        this.packetSize = 64;
        this.firstPingDelay = -1;
    }

    /**
     * This is the only constructor that takes a packet size and a first-reply delay; use it
     * whenever either should differ from the defaults of 64 and -1.
     */
    public PingStat(float minDelay, float avgDelay, float maxDelay, float mdev, int numberOfPacketsSent, int percentOfPacketsLost, float totalTime, String errorMsg, int packetSize, float firstPingDelay) {
        this.minDelay = minDelay;
        this.avgDelay = avgDelay;
        this.maxDelay = maxDelay;
        this.sigma = mdev;
        this.numberOfPacketsSent = numberOfPacketsSent;
        this.percentOfPacketsLost = percentOfPacketsLost;
        this.totalTime = totalTime;
        this.errorMsg = errorMsg;
        this.packetSize = packetSize;
        this.firstPingDelay = firstPingDelay;
    }

    public PingStat generatePingStatsFromString(String result) {
        return null;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public void setMinDelay(float minDelay) {
        this.minDelay = minDelay;
    }

    public float getAvgDelay() {
        return avgDelay;
    }

    public void setAvgDelay(float avgDelay) {
        this.avgDelay = avgDelay;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(float maxDelay) {
        this.maxDelay = maxDelay;
    }

    public float getSigma() {
        return sigma;
    }

    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    public int getNumberOfPacketsSent() {
        return numberOfPacketsSent;
    }

    public void setNumberOfPacketsSent(int numberOfPacketsSent) {
        this.numberOfPacketsSent = numberOfPacketsSent;
    }

    public int getPercentOfPacketsLost() {
        return percentOfPacketsLost;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged as a
     * whole-number percentage.
     */
    public void setPercentOfPacketsLost(int percentOfPacketLoss) {
        this.percentOfPacketsLost = percentOfPacketLoss;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public float getFirstPingDelay() {
        return firstPingDelay;
    }

    public void setFirstPingDelay(float firstPingDelay) {
        this.firstPingDelay = firstPingDelay;
    }

    @Override
    public String toString() {
        // Float fields use Java's default formatting, so a delay of 12.5f prints as 12.5 and the
        // -1 default prints as -1.0.
        return "PingStat [minDelay=" + minDelay + ", avgDelay=" + avgDelay + ", maxDelay=" + maxDelay + ", sigma="
                + sigma + ", numberOfPacketsSent=" + numberOfPacketsSent + ", percentOfPacketsLost="
                + percentOfPacketsLost + ", totalTime=" + totalTime + ", errorMsg=" + errorMsg + ", packetSize="
                + packetSize + ", firstPingDelay=" + firstPingDelay + "]";
    }
}
