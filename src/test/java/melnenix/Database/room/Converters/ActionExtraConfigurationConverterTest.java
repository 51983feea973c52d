package melnenix.Database.room.Converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationAudioLive;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationCall;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPing;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPingTCP;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationRequest;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationSms;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationStreaming;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationTvLive;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationTwitterPost;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadEmbedded;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationWeb;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationYoutube;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationZoom;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.TestModule.Model.QSSmsMode;

public class ActionExtraConfigurationConverterTest {

    @Test
    public void everyActionTypeSurvivesTheRoundTrip() {
        List<QSExtraConfiguration> configurations = Arrays.asList(
                new QSExtraConfigurationDownload("file10MB", ".bin", 4),
                new QSExtraConfigurationRequest("index", ".html"),
                new QSExtraConfigurationZoom("participant@example.org", "host@example.org"),
                new QSExtraConfigurationLatency(10),
                new QSExtraConfigurationPing(5, 32),
                new QSExtraConfigurationPingTCP(7),
                new QSExtraConfigurationUploadEmbedded("sample", ".jpg", "http://127.0.0.1/sample.jpg", "FILE"),
                new QSExtraConfigurationUploadGenerated(1048576, ".bin", "STREAM"),
                new QSExtraConfigurationWeb(0.5f, true),
                new QSExtraConfigurationYoutube((short) 720, true, false, true, "abcdef", true, 30000L),
                new QSExtraConfigurationYoutube(null, false, true, false, "ghijkl", false, 15000L),
                new QSExtraConfigurationStreaming(true, true, false, true, 45000L),
                new QSExtraConfigurationSms(QSSmsMode.delivered),
                new QSExtraConfigurationCall(QSCallTestMode.dialer),
                new QSExtraConfigurationAudioLive(true),
                new QSExtraConfigurationTvLive(false, true),
                new QSExtraConfigurationTwitterPost("token", "secret", "42", "user", "hello", "key", "keysecret"));

        for (QSExtraConfiguration configuration : configurations) {
            String stored = ActionExtraConfigurationConverter.actionExtraConfigToString(configuration);
            QSExtraConfiguration read = ActionExtraConfigurationConverter.stringToQSExtraConfiguration(stored);
            assertSame(configuration.getClass(), read.getClass());
            assertEquals(stored, ActionExtraConfigurationConverter.actionExtraConfigToString(read));
            assertEquals(configuration.getKeyValues(), read.getKeyValues());
        }
        QSExtraConfigurationYoutube noQuality = (QSExtraConfigurationYoutube) ActionExtraConfigurationConverter.stringToQSExtraConfiguration(
                ActionExtraConfigurationConverter.actionExtraConfigToString(configurations.get(10)));
        assertNull(noQuality.getQuality());
    }

    @Test
    public void unknownOrMissingTypeReadsAsNull() {
        assertNull(ActionExtraConfigurationConverter.stringToQSExtraConfiguration("{\"type\":\"teleport\"}"));
        assertNull(ActionExtraConfigurationConverter.stringToQSExtraConfiguration("{\"count\":3}"));
        assertNull(ActionExtraConfigurationConverter.stringToQSExtraConfiguration(null));
    }
}
