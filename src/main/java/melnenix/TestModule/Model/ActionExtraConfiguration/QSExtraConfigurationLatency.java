package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a latency: the number of requests. The UDP settings (host,
 * interPacketTime in ms, delayTimeout and maxTime in seconds, datagrams) stay null unless set, and
 * the UDP handler then uses its defaults.
 */
public class QSExtraConfigurationLatency extends QSExtraConfiguration {
    private int count;
    private String host;
    private String interPacketTime;
    private String delayTimeout;
    private String maxTime;
    private String datagrams;

    public QSExtraConfigurationLatency() {
    }

    public QSExtraConfigurationLatency(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getInterPacketTime() {
        return interPacketTime;
    }

    public void setInterPacketTime(String interPacketTime) {
        this.interPacketTime = interPacketTime;
    }

    public String getDelayTimeout() {
        return delayTimeout;
    }

    public void setDelayTimeout(String delayTimeout) {
        this.delayTimeout = delayTimeout;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public String getDatagrams() {
        return datagrams;
    }

    public void setDatagrams(String datagrams) {
        this.datagrams = datagrams;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("count", count);
        keyValues.put("host", host);
        keyValues.put("inter_packet_time", interPacketTime);
        keyValues.put("delay_timeout", delayTimeout);
        keyValues.put("max_time", maxTime);
        keyValues.put("datagrams", datagrams);
        return keyValues;
    }
}
