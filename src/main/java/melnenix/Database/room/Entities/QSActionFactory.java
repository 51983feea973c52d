/*
 * Turns a stored action description (type, resource string and a set of per-network
 * configurations) into runnable QSAction objects. A caller first picks a configuration with
 * bestConfiguration for the current network family, then passes it to generateAction together with
 * the servers and call parameters. For some action types, generateAction resolves the resource
 * into a full URL through generateBaseUrl, which may fall back to the server's URL. The default
 * configuration is cached in a field and filled in lazily when the no-argument constructor was
 * used.
 */
package melnenix.Database.room.Entities;

import android.util.Patterns;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload;
import melnenix.TestModule.Model.Exceptions.QSActionFactoryError;
import melnenix.TestModule.Model.Exceptions.QSActionFactoryException;

public class QSActionFactory implements Serializable {

    long objectId;
    QSActionType type;
    String resource;
    Set<QSActionConfiguration> configurations;
    QSActionConfiguration defaultConfiguration;
    long id = 0;
    long idScenario;

    /**
     * Leaves configurations null; they must be set before obtainDefaultConfiguration or
     * bestConfiguration is called, and the default is then found lazily by bestConfiguration.
     */
    public QSActionFactory() {
        type = null;
        defaultConfiguration = null;
    }

    public QSActionFactory(long objectId, QSActionType type, String resource, Set<QSActionConfiguration> configurations) {
        this.objectId = objectId;
        this.type = type;
        this.resource = resource;
        this.configurations = configurations;
        // Computes the default immediately, so the configurations passed in must be non-null, or
        // iterator() throws NullPointerException.
        this.defaultConfiguration = obtainDefaultConfiguration();

    }

    /**
     * Returns the first configuration flagged as default in the set's iteration order, or null if
     * none is flagged; if several are flagged, the set's order decides which one is returned.
     */
    public QSActionConfiguration obtainDefaultConfiguration() {
        Iterator<QSActionConfiguration> iterator = configurations.iterator();

        while (iterator.hasNext()) {
            QSActionConfiguration conf = iterator.next();
            if (conf.isDefault)
                return conf;
        }
        return null;
    }

    /**
     * Prefers an exact network-family match over the default: with A (family X, default) and B
     * (family Y), family Y returns B and family Z returns A; if A were not a default, family Z
     * would throw.
     */
    public QSActionConfiguration bestConfiguration(QSNetworkFamily family) throws QSActionFactoryException {

        // Covers objects built with the no-argument constructor, whose default was never computed.
        if (defaultConfiguration == null)
            defaultConfiguration = obtainDefaultConfiguration();

        Iterator<QSActionConfiguration> iterator = configurations.iterator();

        while (iterator.hasNext()) {
            QSActionConfiguration conf = iterator.next();
            if (conf.getTechno() == family)
                return conf;
        }

        if (defaultConfiguration == null)
            throw new QSActionFactoryException(QSActionFactoryError.noConfigurationFound, "unable to find any configuration for testing");

        return defaultConfiguration;
    }

    /**
     * Most branches pass the stored resource and the caller's emails and flags unchanged;
     * streaming, download, request, sms, latency and the upload types instead pass empty emails
     * and false for allowVideo and autoRecord. A type not listed in the switch yields null.
     */
    public QSAction generateAction(QSActionConfiguration configuration, QSServer server, QSServer videoServer, String hostEmail, String participantEmail, boolean allowVideo, boolean autoRecord) throws QSActionFactoryException {
        // A switch on a null enum throws NullPointerException, so this check turns that case into
        // a typed factory exception.
        if (type == null) throw new QSActionFactoryException(QSActionFactoryError.unreadableConfiguration, "no readable configuration found");
        switch (type) {
            case call:
            case zoom:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), hostEmail, participantEmail, allowVideo, autoRecord, configuration.getExtra(),configuration.fccMode);
            case youtube:
            case ping:
            case pingTCP:
            case audioLive:
            case tvLive:
            case web:
            case wait:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), hostEmail, participantEmail, allowVideo, autoRecord, configuration.getExtra(),configuration.fccMode);
            case streaming:
                // Chooses the server when it reports video support and otherwise uses videoServer;
                // in both cases the server is consulted only if the resource is not already a
                // usable URL, and a null base URL is passed through as the resource.
                if(server.getVideo())
                    return new QSAction(configuration.getObjectId(), type, generateBaseUrl(server), configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
                else
                    return new QSAction(configuration.getObjectId(), type, generateBaseUrl(videoServer), configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
            case stream:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), hostEmail, participantEmail, allowVideo, autoRecord, configuration.getExtra(),configuration.fccMode);
            case download:
                // The extra configuration must be a QSExtraConfigurationDownload here, or the
                // casts below throw ClassCastException.
                if (generateBaseUrl(server) == null)
                    throw new QSActionFactoryException(QSActionFactoryError.unreadableConfiguration, "unable to build the download url");
                String generatedUrl = generateBaseUrl(server) + ((QSExtraConfigurationDownload) configuration.getExtra()).getFilename() + ((QSExtraConfigurationDownload) configuration.getExtra()).getFileExtension();
                // Insert a separator when a file name follows a base URL that does not end with '/'
                if(!((QSExtraConfigurationDownload) configuration.getExtra()).getFilename().isEmpty() && generateBaseUrl(server).charAt(generateBaseUrl(server).length()-1) != '/') {

                    generatedUrl = generateBaseUrl(server)+"/"+((QSExtraConfigurationDownload) configuration.getExtra()).getFilename()+ ((QSExtraConfigurationDownload) configuration.getExtra()).getFileExtension();
                }
                return new QSAction(configuration.getObjectId(), type, generatedUrl, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
            case request:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
            case sms:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
            case latency:
            case uploadGenerated:
            case uploadEmbedded:
                if (!resource.startsWith("http://") && !resource.startsWith("https://"))
                    resource = generateBaseUrl(server);
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), "", "", false, false, configuration.getExtra(),configuration.fccMode);
            case twitterPost:
                return new QSAction(configuration.getObjectId(), type, resource, configuration.getTimeout(), configuration.getWaitDuration(), configuration.isEndlessMode(), hostEmail, participantEmail, allowVideo, autoRecord, configuration.getExtra(),configuration.fccMode);

        }
        // Reached only for enum constants that no case above lists.
        return null;
    }

    private String generateBaseUrl(QSServer server) {
        URL newBaseUrl = null;

        // If the resource is an IP address then try preprending "https://";
        String httpPrefixForIpAddress = "https://";

        try {
            if (!Patterns.IP_ADDRESS.matcher(resource).matches()) {
                newBaseUrl = new URL(resource);
                return resource;
            } else {

                newBaseUrl = new URL(httpPrefixForIpAddress + resource);
                return httpPrefixForIpAddress + resource;

            }
        } catch (MalformedURLException e) {

            try {

                // The server is used only in this fallback, so a null server causes an error only
                // when the resource is not a valid URL or IP.
                newBaseUrl = server.getUrl();

                if (newBaseUrl != null) {

                    return String.valueOf(new URL(newBaseUrl.toExternalForm() + resource));

                }
            } catch (MalformedURLException ex) {
                // The failure is only logged, and control falls through to return null.
                ex.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "QSActionFactory{" +
                "objectId=" + objectId +
                ", type=" + type +
                ", resource='" + resource + '\'' +
                ", configurations=" + configurations +
                ", defaultConfiguration=" + defaultConfiguration +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdScenario() {
        return idScenario;
    }

    public void setIdScenario(long idScenario) {
        this.idScenario = idScenario;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public QSActionType getType() {
        return type;
    }

    public void setType(QSActionType type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Set<QSActionConfiguration> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Set<QSActionConfiguration> configurations) {
        this.configurations = configurations;
    }

    public QSActionConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public void setDefaultConfiguration(QSActionConfiguration defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }


}
