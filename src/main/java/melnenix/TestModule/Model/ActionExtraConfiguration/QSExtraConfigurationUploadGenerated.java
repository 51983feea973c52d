package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a upload of generated data: its size in bytes, extension and sending
 * mode (FILE: multipart, STREAM: raw body). threadNumber, warmupMaxTime and transferMaxTime
 * (seconds) stay null unless set, and the multi-thread handler then uses its defaults.
 */
public class QSExtraConfigurationUploadGenerated extends QSExtraConfiguration {
    private int fileSize;
    private String fileExtension;
    private String sendingMode;
    private Integer threadNumber;
    private Integer warmupMaxTime;
    private Integer transferMaxTime;

    public QSExtraConfigurationUploadGenerated() {
    }

    public QSExtraConfigurationUploadGenerated(int fileSize, String fileExtension, String sendingMode) {
        this.fileSize = fileSize;
        this.fileExtension = fileExtension;
        this.sendingMode = sendingMode;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getSendingMode() {
        return sendingMode;
    }

    public void setSendingMode(String sendingMode) {
        this.sendingMode = sendingMode;
    }

    public Integer getThreadNumber() {
        return threadNumber;
    }

    public void setThreadNumber(Integer threadNumber) {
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
        keyValues.put("file_size", fileSize);
        keyValues.put("file_extension", fileExtension);
        keyValues.put("sending_mode", sendingMode);
        keyValues.put("threads", threadNumber);
        keyValues.put("warmup_max_time", warmupMaxTime);
        keyValues.put("transfer_max_time", transferMaxTime);
        return keyValues;
    }
}
