package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a download: the file to fetch and the number of parallel connections.
 * warmupMaxTime and transferMaxTime (seconds) stay null unless set, and the multi-thread handler
 * then uses its defaults.
 */
public class QSExtraConfigurationDownload extends QSExtraConfiguration {
    private String filename;
    private String fileExtension;
    private int threadNumber;
    private Integer warmupMaxTime;
    private Integer transferMaxTime;

    public QSExtraConfigurationDownload() {
    }

    public QSExtraConfigurationDownload(String filename, String fileExtension, int threadNumber) {
        this.filename = filename;
        this.fileExtension = fileExtension;
        this.threadNumber = threadNumber;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public int getThreadNumber() {
        return threadNumber;
    }

    public void setThreadNumber(int threadNumber) {
        this.threadNumber = threadNumber;
    }

    public Integer getWarmupMaxTime() {
        return warmupMaxTime;
    }

    public void setWarmupMaxTime(Integer warmupMaxTime) {
        this.warmupMaxTime = warmupMaxTime;
    }

    public Integer getTransferMaxTime() {
        return transferMaxTime;
    }

    public void setTransferMaxTime(Integer transferMaxTime) {
        this.transferMaxTime = transferMaxTime;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("filename", filename);
        keyValues.put("file_extension", fileExtension);
        keyValues.put("threads", threadNumber);
        keyValues.put("warmup_max_time", warmupMaxTime);
        keyValues.put("transfer_max_time", transferMaxTime);
        return keyValues;
    }
}
