package melnenix.Webservices.Managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import melnenix.Database.room.Entities.QSActionConfiguration;
import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.Database.room.Entities.QSScenarioConfiguration;
import melnenix.Database.room.Entities.QSTimeoutGroup;
import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSLaunchMode;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class QSScenarioManagerTest {

    /** The backend's envelope around one scenario in the shape ScenarioApiResponseDeserialiser reads. */
    private static final String SCENARIOS = """
            {"meta": {"code": 200, "message": "OK"}, "content": [{
              "id": 7, "name": "Mini", "type": "CUSTOM", "description": "two transfers", "tag": "mini",
              "actions": [
                {"id_action": 1, "type": "download", "resource": "files/", "cfg": [{"id_configuration": 11,
                  "endless_mode": false, "wait_duration": 1, "techno": "DEFAULT", "timeout": 30, "is_default": true,
                  "filename": "dl-1MB", "extension": ".bin", "threads": 3}]},
                {"id_action": 2, "type": "latency", "resource": "latency", "cfg": [{"id_configuration": 12,
                  "endless_mode": false, "wait_duration": 1, "techno": "DEFAULT", "timeout": 20, "is_default": true,
                  "count": 10}]},
                {"id_action": 3, "type": "wait", "resource": "", "cfg": [{"id_configuration": 13,
                  "endless_mode": false, "wait_duration": 4, "techno": "DEFAULT", "timeout": 5, "is_default": true}]}
              ],
              "timeout_group": [{"location": 0, "length": 2, "timeout": 60}],
              "configuration": {"id": 70, "name": "every ten minutes", "ask_user_input": 0,
                "launch_mode": {"type": "autolaunch", "autolaunch_first_delay": 5, "autolaunch_next_delay": 600,
                  "monitoring": {"enabled": 1, "monitoring_frequency": 30, "monitoring_batch_size": 20}},
                "clock_mode": 0, "send_cycle_on_finish": 1, "keep_traces": 0, "reverse_geocoding": 0, "ip_geocoding": 0}
            }]}""";

    @Test
    public void downloadedScenarioIsStoredAndReadBackWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QOSI.init(app);
        MockWebServer server = new MockWebServer();
        // a second scenario whose download has no extension is left out, not the whole list
        String broken = scenario(8, "broken").replace("\"type\": \"wait\", \"cfg\": [{", "\"type\": \"download\", \"resource\": \"files/\", \"cfg\": [{\"filename\": \"dl-1MB\", ");
        server.enqueue(new MockResponse().setBody(SCENARIOS.substring(0, SCENARIOS.length() - 2) + ", " + broken + "]}"));
        server.start();
        QOSI.setCustomApiBaseUrl(server.url("/").toString());

        // as ScenarioListViewModel downloads them
        CompletableFuture<ArrayList<QSScenario>> downloaded = new CompletableFuture<>();
        QOSI.downloadScenarios(into(downloaded), false);
        // (the error path would hand over the stored active scenarios instead)
        assertEquals(List.of(7L), objectIds(downloaded.get(20, TimeUnit.SECONDS)));
        assertEquals("/scenarios", server.takeRequest().getPath());
        server.shutdown();

        CompletableFuture<ArrayList<QSScenario>> stored = new CompletableFuture<>();
        QOSI.getActiveScenariosFromLocalDatabase(into(stored));
        ArrayList<QSScenario> scenarios = stored.get(20, TimeUnit.SECONDS);
        assertEquals(1, scenarios.size());
        QSScenario scenario = scenarios.get(0);
        assertEquals(7, scenario.getObjectId());
        assertEquals("Mini", scenario.getName());
        assertEquals("mini", scenario.getTag());

        QSScenarioConfiguration config = scenario.getConfiguration();
        assertEquals(70, (int) config.getObjectId());
        assertEquals(QSLaunchMode.auto, config.getLaunchMode());
        assertEquals(5, (int) config.getAutoLaunchFirstDelay());
        assertEquals(600, (int) config.getAutoLaunchNextDelay());
        assertTrue(config.getMonitoringEnabled());
        assertEquals(30, (int) config.getMonitoringFrequency());
        assertEquals(20, (int) config.getMonitoringBatchSize());
        assertFalse(config.getKeepTraces());

        ArrayList<QSActionFactory> actions = scenario.getActions();
        assertEquals(3, actions.size());
        assertEquals(QSActionType.download, actions.get(0).getType());
        assertEquals("files/", actions.get(0).getResource());
        QSActionConfiguration download = actions.get(0).getDefaultConfiguration();
        assertEquals(11, download.getObjectId());
        assertEquals(30, download.getTimeout());
        QSExtraConfigurationDownload file = (QSExtraConfigurationDownload) download.getExtra();
        assertEquals("dl-1MB", file.getFilename());
        assertEquals(".bin", file.getFileExtension());
        assertEquals(3, file.getThreadNumber());
        assertEquals(10, ((QSExtraConfigurationLatency) actions.get(1).getDefaultConfiguration().getExtra()).getCount());
        assertEquals(QSActionType.wait, actions.get(2).getType());
        assertEquals(4, actions.get(2).getDefaultConfiguration().getWaitDuration());
        assertNull(actions.get(2).getDefaultConfiguration().getExtra());

        assertEquals(1, scenario.getTimeoutGroups().size());
        QSTimeoutGroup group = scenario.getTimeoutGroups().get(0);
        assertEquals(0, group.getFrom());
        assertEquals(2, group.getLength());
        assertEquals(60, group.getTimeout());
    }

    /** A scenario with one wait action, launched by hand. */
    private static String scenario(int id, String configName) {
        return ("{\"id\": %d, \"name\": \"s%d\", \"type\": \"CUSTOM\", \"description\": \"\", \"tag\": \"\","
                + " \"actions\": [{\"id_action\": 1, \"type\": \"wait\", \"cfg\": [{\"id_configuration\": 1, \"endless_mode\": false,"
                + " \"wait_duration\": 1, \"techno\": \"DEFAULT\", \"timeout\": 5, \"is_default\": true}]}], \"timeout_group\": [],"
                + " \"configuration\": {\"id\": %d, \"name\": \"%s\", \"ask_user_input\": 0, \"launch_mode\": {\"type\": \"normal\","
                + " \"loop_count\": 1, \"loop_delay\": 0}, \"clock_mode\": 0, \"send_cycle_on_finish\": 1, \"keep_traces\": 1,"
                + " \"reverse_geocoding\": 0, \"ip_geocoding\": 0}}").formatted(id, id, id, configName);
    }

    private static ArrayList<QSScenario> download(MockWebServer server, MockResponse response) throws Exception {
        server.enqueue(response);
        CompletableFuture<ArrayList<QSScenario>> result = new CompletableFuture<>();
        QOSI.downloadScenarios(into(result), false);
        return result.get(20, TimeUnit.SECONDS);
    }

    private static List<Long> objectIds(ArrayList<QSScenario> scenarios) {
        return scenarios.stream().map(QSScenario::getObjectId).sorted().collect(Collectors.toList());
    }

    @Test
    public void refreshKeepsUnlistedScenariosInactiveUpdatesKnownOnesAndFallsBackOnError() throws Exception {
        QOSI.init(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        QOSI.setCustomApiBaseUrl(server.url("/").toString());
        String envelope = "{\"meta\": {\"code\": 200}, \"content\": [%s]}";
        download(server, new MockResponse().setBody(envelope.formatted(scenario(9, "first"))));
        download(server, new MockResponse().setBody(envelope.formatted(scenario(10, "first"))));
        download(server, new MockResponse().setBody(envelope.formatted(scenario(9, "renamed"))));

        QSScenarioManager manager = QSScenarioManager.newInstance();
        ArrayList<QSScenario> active = manager.getActiveScenariosFromLocalStorage();
        assertEquals(List.of(9L), objectIds(active));
        assertEquals("renamed", active.get(0).getConfiguration().getName());
        assertEquals(1, active.get(0).getActions().size());
        List<Long> stored = objectIds(manager.getScenariosFromLocalStorage());
        assertEquals(1, Collections.frequency(stored, 9L));
        assertEquals(1, Collections.frequency(stored, 10L));

        // a failed download hands over the stored active scenarios
        assertEquals(List.of(9L), objectIds(download(server, new MockResponse().setResponseCode(500))));
        server.shutdown();
    }

    private static ICompletionHandler<ArrayList<QSScenario>> into(CompletableFuture<ArrayList<QSScenario>> result) {
        return new ICompletionHandler<ArrayList<QSScenario>>() {
            @Override
            public void onSuccess(ArrayList<QSScenario> scenarios) {
                result.complete(scenarios);
            }

            @Override
            public void onError(QSTestError error, String message, Object data) {
                result.completeExceptionally(new AssertionError(error + ": " + message));
            }
        };
    }
}
