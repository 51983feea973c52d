package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a upload of an embedded file: its name and extension, where to fetch
 * it when it is not embedded, and the sending mode (FILE: multipart, STREAM: raw body).
 */
public class QSExtraConfigurationUploadEmbedded extends QSExtraConfiguration {
    private String filename;
    private String fileExtension;
    private String url;
    private String sendingMode;

    public QSExtraConfigurationUploadEmbedded() {
    }

    public QSExtraConfigurationUploadEmbedded(String filename, String fileExtension, String url, String sendingMode) {
        this.filename = filename;
        this.fileExtension = fileExtension;
        this.url = url;
        this.sendingMode = sendingMode;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSendingMode() {
        return sendingMode;
    }

    public void setSendingMode(String sendingMode) {
        this.sendingMode = sendingMode;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("filename", filename);
        keyValues.put("file_extension", fileExtension);
        keyValues.put("url", url);
        keyValues.put("sending_mode", sendingMode);
        return keyValues;
    }
}
