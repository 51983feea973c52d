package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a request: the file asked for.
 */
public class QSExtraConfigurationRequest extends QSExtraConfiguration {
    private String filename;
    private String fileExtension;

    public QSExtraConfigurationRequest() {
    }

    public QSExtraConfigurationRequest(String filename, String fileExtension) {
        this.filename = filename;
        this.fileExtension = fileExtension;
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

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("filename", filename);
        keyValues.put("file_extension", fileExtension);
        return keyValues;
    }
}
