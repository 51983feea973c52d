/*
 * Turns a JSON scenario object into a QSScenario entity, acting as a Gson deserializer.
 * deserialize passes the whole object to generateQSScenarioFromRawScenario, which reads the
 * scenario's own fields and hands the actions array, the timeout-group array and the configuration
 * object to three helpers; the action helper in turn passes each action's cfg array and type to
 * the configuration helper, which picks a type-specific extra configuration. Absent attributes
 * that are explicitly checked raise QSApiException with missingAttribute, which deserialize
 * catches, prints and turns into a null result. Attributes read without a check make Gson or the
 * JVM throw unchecked exceptions instead, and these leave deserialize uncaught. The methods work
 * only on their arguments and local variables and write no instance field.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;

import melnenix.Database.room.Entities.QSActionConfiguration;
import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.Database.room.Entities.QSScenarioConfiguration;
import melnenix.Database.room.Entities.QSTimeoutGroup;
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
import melnenix.TestModule.Model.Exceptions.QSApiException;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.TestModule.Model.QSLaunchMode;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSScenarioDeviceType;
import melnenix.TestModule.Model.QSScenarioType;
import melnenix.TestModule.Model.QSSmsMode;
import melnenix.Webservices.QSApiError;

/**
 * Gson calls deserialize with the parsed response; the declared result is Object, so a caller
 * receives a QSScenario, null, or the QSApiException built at the body check, and must check the
 * type before casting.
 */
public class ScenarioApiResponseDeserialiser extends GenericApiResponseDeserialiser {

    public static final String OBJECT_KEY = "content";
    /**
     * Scenario-level keys, looked up in the top-level object given to
     * generateQSScenarioFromRawScenario. They are package-private and not final, so each parse
     * uses whatever value they hold at that moment.
     */
    static String SCENARIO_ID_KEY = "id";
    static String SCENARIO_NAME_KEY = "name";
    static String SCENARIO_TYPE_KEY = "type";

    static String SCENARIO_DEVICE_TYPE_KEY = "device_type";
    static String SCENARIO_DETAILS_KEY = "description";
    static String SCENARIO_TIMEOUT_GROUP_KEY = "timeout_group";
    static String SCENARIO_ACTIONS_KEY = "actions";
    static String SCENARIO_CONFIGURATION_KEY = "configuration";
    static String SCENARIO_TAG_KEY = "tag";
    /**
     * Keys looked up inside each element of the actions array.
     */
    static String ACTION_ID_KEY = "id_action";
    static String ACTION_TYPE_KEY = "type";
    static String ACTION_RESOURCE_KEY = "resource";
    static String ACTION_CONFIG_KEY = "cfg";
    /**
     * The JSON name is location, but the value is stored through setFrom; all three timeout-group
     * keys are required ints.
     */
    static String TIMEOUT_GROUP_FROM_KEY = "location";
    static String TIMEOUT_GROUP_LENGTH_KEY = "length";
    static String TIMEOUT_GROUP_TIMEOUT_KEY = "timeout";

    /**
     * id_configuration through wait_duration are read for every action type without presence
     * checks, and fcc_mode is optional for all types; the later keys belong to the type-specific
     * cases of the switch.
     */
    static String ACTION_CONFIG_ID_KEY = "id_configuration";

    static String ACTION_CONFIG_TECHNO_KEY = "techno";
    static String ACTION_CONFIG_IS_DEFAULT_KEY = "is_default";
    static String ACTION_CONFIG_TIMEOUT = "timeout";
    static String ACTION_CONFIG_ENDLESS_MODE_KEY = "endless_mode";
    static String ACTION_CONFIG_WAIT_DURATION_KEY = "wait_duration";
    static String ACTION_CONFIG_FCC_MODE = "fcc_mode";
    static String ACTION_CONFIG_IS_HTTPS_KEY = "https";
    static String ACTION_CONFIG_QUALITY_KEY = "quality";
    static String ACTION_CONFIG_LANSCAPE_MODE_KEY = "landscape";
    static String ACTION_CONFIG_FULLSCREEN_MODE_KEY = "fullscreen";
    static String ACTION_CONFIG_VIDEO_ID_KEY = "video_id";
    static String ACTION_CONFIG_FINISH_ON_BUFFERED = "finish_on_buffered";
    static String ACTION_CONFIG_STREAM_LAUNCH_TIMEOUT = "launch_timeout";
    static String ACTION_CONFIG_FILENAME_KEY = "filename";
    static String ACTION_CONFIG_EXTENSION_KEY = "extension";
    static String ACTION_CONFIG_FILESIZE_KEY = "file_size";
    static String ACTION_CONFIG_SENDING_MODE_KEY = "sending_mode";
    static String ACTION_CONFIG_URL_KEY = "uploaded_file_url";
    static String ACTION_CONFIG_THREAD_NUMBER = "threads";
    static String ACTION_CONFIG_COUNT_KEY = "count";
    static String ACTION_CONFIG_POCKETSIZE_KEY = "pocket_size";
    static String ACTION_CONFIG_WEB_SCREENSHOT = "screenshot";
    static String ACTION_CONFIG_SMS_MODE = "sms_mode";
    static String ACTION_CONFIG_CALL_MODE = "call_mode";
    static String ACTION_CONFIG_TWITTER_CREDENTIALS_KEY = "twitter_credentials";
    static String ACTION_CONFIG_FB_CREDENTIALS_KEY = "fb_credentials";

    /**
     * Both are required for zoom actions and are stored as plain strings.
     */
    static String ACTION_CONFIG_ZOOM_PARTICIPANT_EMAIL_KEY = "zoom_participant_email";
    static String ACTION_CONFIG_ZOOM_HOST_EMAIL_KEY = "zoom_host_email";

    private static int ACTION_CONFIG_DISPLAY_TIME_DEFAULT_VALUE = 2;


    // Scenario Config
    static String SCENARIO_CONFIG_IDENTIFIER = "id";
    /**
     * These keys, like id, are looked up in the configuration object; type, the loop keys and the
     * autolaunch keys sit one level deeper in its launch_mode object, and enabled plus the two
     * monitoring_ keys deeper still in the monitoring object inside launch_mode.
     */
    static String SCENARIO_CONFIG_NAME = "name";
    static String SCENARIO_CONFIG_ASK_USER_INPUT = "ask_user_input";
    static String SCENARIO_CONFIG_LAUNCH_MODE = "launch_mode";
    static String SCENARIO_CONFIG_LAUNCH_MODE_TYPE = "type";
    static String SCENARIO_CONFIG_LOOP_COUNT = "loop_count";
    static String SCENARIO_CONFIG_LOOP_DELAY = "loop_delay";
    static String SCENARIO_CONFIG_AUTOLAUNCH_FIRST_DELAY = "autolaunch_first_delay";
    static String SCENARIO_CONFIG_AUTOLAUNCH_NEXT_DELAY = "autolaunch_next_delay";
    static String SCENARIO_CONFIG_MONITORING = "monitoring";
    static String SCENARIO_CONFIG_MONITORING_ENABLED = "enabled";
    static String SCENARIO_CONFIG_MONITORING_FREQUENCY = "monitoring_frequency";
    static String SCENARIO_CONFIG_MONITORING_BATCH_SIZE = "monitoring_batch_size";
    static String SCENARIO_CONFIG_CLOCK_MODE = "clock_mode";
    static String SCENARIO_CONFIG_SEND_CYCLE_ON_FINISH = "send_cycle_on_finish";
    static String SCENARIO_CONFIG_KEEP_TRACES = "keep_traces";
    static String SCENARIO_CONFIG_REVERSE_GEOCODING = "reverse_geocoding";
    static String SCENARIO_CONFIG_IP_GEOCODING = "ip_geocoding";


    Object rawObject;
    ArrayList<Object> rawScenarios;
    QSScenario scenario;


    /**
     * Parses the scenario and turns a QSApiException into a null result after printing its stack
     * trace, so the return value alone does not tell which attribute failed. Unchecked exceptions
     * from the helpers, such as NullPointerException for an absent unchecked key, are not caught
     * here and reach Gson's caller.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject requires the element to be a JSON object; Gson throws
        // IllegalStateException for an array, a primitive or a JSON null.
        JsonObject rawResponse = json.getAsJsonObject();

        if (rawResponse == null) {
            // The exception object is returned as the result value rather than thrown.
            return new QSApiException(QSApiError.serverError, "Response from server is not well formed : body is missing");
        }
        try {
            return generateQSScenarioFromRawScenario(rawResponse);
        } catch (QSApiException e) {
            e.printStackTrace();
        }
        // Reached only after a QSApiException was caught and printed.
        return null;
    }

    /**
     * Converts the timeout_group array into QSTimeoutGroup entities in array order, so element i
     * of the result comes from element i of the input. A Java null array gives null, while an
     * empty array gives an empty list.
     */
    private ArrayList<QSTimeoutGroup> getQSTimeoutGroupsFromRawTimeoutGroups(JsonArray rawTimeoutGroups) throws QSApiException {
        ArrayList<QSTimeoutGroup> qsTimeoutGroups = new ArrayList<>();

        if (rawTimeoutGroups == null) {
            return null;
        }

        for (int i = 0; i < rawTimeoutGroups.size(); i++) {
            QSTimeoutGroup qsTimeoutGroup = new QSTimeoutGroup();
            // A non-object element makes getAsJsonObject throw, which aborts the whole list.
            JsonObject rawTimeoutGroup = rawTimeoutGroups.get(i).getAsJsonObject();
            // Each of the three fields is checked only for absence: a present JSON null passes the
            // check and then fails inside getAsInt. For example location 0, length 3 and timeout
            // 60 give a group with from 0, length 3 and timeout 60.
            if (rawTimeoutGroup.get(TIMEOUT_GROUP_FROM_KEY) == null) {
                throw new QSApiException(QSApiError.missingAttribute, "Attribute " + TIMEOUT_GROUP_FROM_KEY + " is missing");
            }
            qsTimeoutGroup.setFrom(rawTimeoutGroup.get(TIMEOUT_GROUP_FROM_KEY).getAsInt());
            if (rawTimeoutGroup.get(TIMEOUT_GROUP_LENGTH_KEY) == null) {
                throw new QSApiException(QSApiError.missingAttribute, "Attribute " + TIMEOUT_GROUP_LENGTH_KEY + " is missing");
            }
            qsTimeoutGroup.setLength(rawTimeoutGroup.get(TIMEOUT_GROUP_LENGTH_KEY).getAsInt());
            if (rawTimeoutGroup.get(TIMEOUT_GROUP_TIMEOUT_KEY) == null) {
                throw new QSApiException(QSApiError.missingAttribute, "Attribute " + TIMEOUT_GROUP_TIMEOUT_KEY + " is missing");
            }
            qsTimeoutGroup.setTimeout(rawTimeoutGroup.get(TIMEOUT_GROUP_TIMEOUT_KEY).getAsInt());
            qsTimeoutGroups.add(qsTimeoutGroup);
        }

        return qsTimeoutGroups;
    }

    /**
     * Builds one QSActionFactory per element of the actions array, keeping array order, and
     * attaches the configuration set parsed for that action's type. A failure on any element
     * leaves the method, so one bad action discards all of them.
     */
    private ArrayList<QSActionFactory> getQSActionsFromRawActions(JsonArray rawActions) throws QSApiException {
        ArrayList<QSActionFactory> qsActionFactories = new ArrayList<>();
        try {
            for (int i = 0; i < rawActions.size(); i++) {
                QSActionFactory qSActionFactory = new QSActionFactory();
                // The cast needs each element to be a JSON object; anything else raises
                // ClassCastException, which is not a QSApiException and so is not caught by
                // deserialize.
                JsonObject rawAction = (JsonObject) rawActions.get(i);
                // id_action and type have no presence check; an absent key gives a
                // NullPointerException here.
                qSActionFactory.setObjectId(rawAction.get(ACTION_ID_KEY).getAsInt());
                qSActionFactory.setType(QSActionType.enumFromString(rawAction.get(ACTION_TYPE_KEY).getAsString()));
                // A null from enumFromString is reported as a missing type; the type must be known
                // before cfg is parsed because it selects the extra fields read for each
                // configuration.
                if (qSActionFactory.getType() == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "Attribute " + ACTION_TYPE_KEY + " is missing");
                }
                // resource is optional; when absent setResource is not called.
                if (rawAction.get(ACTION_RESOURCE_KEY) != null) {
                    qSActionFactory.setResource(rawAction.get(ACTION_RESOURCE_KEY).getAsString());
                }
                // cfg must be present and be an array; an absent key gives NullPointerException
                // and a non-array value makes getAsJsonArray throw.
                qSActionFactory.setConfigurations(getQSActionsConfigurationsFromRawActionConfigurations(rawAction.get(ACTION_CONFIG_KEY).getAsJsonArray(), qSActionFactory.getType()));
                qsActionFactories.add(qSActionFactory);
            }
        } catch (QSApiException e) {
            // Rethrown unchanged, so the caller sees the original error code and message.
            throw e;
        }
        return qsActionFactories;
    }

    /**
     * Parses an action's cfg array into QSActionConfiguration objects, reading the shared fields
     * first and then, by action type, one extra-configuration object. The result is a HashSet, so
     * input order is not kept and entries that are equal under QSActionConfiguration's equals and
     * hashCode collapse into one.
     */
    private HashSet<QSActionConfiguration> getQSActionsConfigurationsFromRawActionConfigurations(JsonArray rawActionsConfigurations, QSActionType type) throws QSApiException {
        // Every action needs at least one configuration; the message uses type.name(), so type
        // must be non-null when this throws.
        if (rawActionsConfigurations == null || rawActionsConfigurations.size() == 0) {
            throw new QSApiException(QSApiError.missingAttribute, "no configuration was found for Action : " + type.name());
        }
        HashSet<QSActionConfiguration> qsActionConfigurations = new HashSet<>();
        for (int i = 0; i < rawActionsConfigurations.size(); i++) {
            QSActionConfiguration qsActionConfiguration = new QSActionConfiguration();
            // The cast needs each element to be a JSON object, otherwise ClassCastException is
            // raised.
            JsonObject rawActionConfiguration = (JsonObject) rawActionsConfigurations.get(i);
            // id_configuration, endless_mode, wait_duration, techno, timeout and is_default are
            // required: an absent one throws NullPointerException, and a JSON null fails in its
            // getter.
            qsActionConfiguration.setObjectId(rawActionConfiguration.get(ACTION_CONFIG_ID_KEY).getAsInt());

            // has() is true for a present JSON null as well, so only an absent fcc_mode is
            // skipped; a JSON null reaches getAsInt and fails there.
            if (rawActionConfiguration.has(ACTION_CONFIG_FCC_MODE)) {
                qsActionConfiguration.setFccMode(rawActionConfiguration.get(ACTION_CONFIG_FCC_MODE).getAsInt());
            }
            qsActionConfiguration.setEndlessMode(rawActionConfiguration.get(ACTION_CONFIG_ENDLESS_MODE_KEY).getAsBoolean());
            qsActionConfiguration.setWaitDuration(rawActionConfiguration.get(ACTION_CONFIG_WAIT_DURATION_KEY).getAsInt());
            // Whatever getFamilyFromString returns for the techno string is stored without a
            // check.
            qsActionConfiguration.setTechno(QSNetworkFamily.getFamilyFromString(rawActionConfiguration.get(ACTION_CONFIG_TECHNO_KEY).getAsString()));
            // timeout must be set before the switch, because the stream, youtube and streaming
            // cases derive their default launch timeout from it.
            qsActionConfiguration.setTimeout(rawActionConfiguration.get(ACTION_CONFIG_TIMEOUT).getAsInt());
            qsActionConfiguration.setDefault(rawActionConfiguration.get(ACTION_CONFIG_IS_DEFAULT_KEY).getAsBoolean());
            // Each case installs a new extra object with setExtra and then fills it through
            // getExtra cast to that same class; changing the class in setExtra without changing
            // the casts would throw ClassCastException.
            switch (type) {
                case download:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationDownload());
                    // filename and extension reject both an absent key and a JSON null before they
                    // are read as strings.
                    if (rawActionConfiguration.get(ACTION_CONFIG_FILENAME_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_FILENAME_KEY).isJsonNull()) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_FILENAME_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationDownload) qsActionConfiguration.getExtra()).setFilename(rawActionConfiguration.get(ACTION_CONFIG_FILENAME_KEY).getAsString());
                    if (rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).isJsonNull()) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_EXTENSION_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationDownload) qsActionConfiguration.getExtra()).setFileExtension(rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).getAsString());
                    // threads defaults to 1 when absent, so a cfg without threads gets thread
                    // number 1, while threads 4 gives 4.
                    if (rawActionConfiguration.get(ACTION_CONFIG_THREAD_NUMBER) == null) {
                        ((QSExtraConfigurationDownload) qsActionConfiguration.getExtra()).setThreadNumber(1);
                    } else {
                        ((QSExtraConfigurationDownload) qsActionConfiguration.getExtra()).setThreadNumber(rawActionConfiguration.get(ACTION_CONFIG_THREAD_NUMBER).getAsInt());
                    }
                    break;
                // request reads only the extension, rejecting both absence and a JSON null.
                case request:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationRequest());

                    if (rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).isJsonNull()) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_EXTENSION_KEY + "' is missing");
                    }

                    ((QSExtraConfigurationRequest) qsActionConfiguration.getExtra()).setFileExtension(rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).getAsString());
                    break;

                // stream falls through to youtube: both fill a QSExtraConfigurationYoutube, and
                // only stream also reads quality.
                case stream:
                case youtube:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationYoutube());
                    // https is required for both types and read as a boolean.
                    if (rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY).isJsonNull()) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_IS_HTTPS_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setHttps(rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY).getAsBoolean());
                    if (type == QSActionType.stream) {
                        // quality must be present as a key, since isJsonNull is called on the
                        // lookup result directly; only a JSON null value is turned into a
                        // QSApiException, and a present value must fit getAsShort.
                        if (rawActionConfiguration.get(ACTION_CONFIG_QUALITY_KEY).isJsonNull()) {
                            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_QUALITY_KEY + "' is missing");
                        }
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setQuality(rawActionConfiguration.get(ACTION_CONFIG_QUALITY_KEY).getAsShort());
                    }
                    // landscape defaults to false only when the key is absent; a JSON null reaches
                    // getAsBoolean.
                    if (rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY) == null) {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setLandscape(false);
                    } else {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setLandscape(rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY).getAsBoolean());
                    }
                    // fullscreen defaults to false when the key is absent or holds a JSON null.
                    if (rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).isJsonNull()) {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setFullscreen(false);
                    } else {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setFullscreen(rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).getAsBoolean());
                    }
                    // video_id is required for both stream and youtube and is checked only for
                    // absence.
                    if (rawActionConfiguration.get(ACTION_CONFIG_VIDEO_ID_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_VIDEO_ID_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setVideoId(rawActionConfiguration.get(ACTION_CONFIG_VIDEO_ID_KEY).getAsString());

                    // finish_on_buffered defaults to false when absent.
                    if (rawActionConfiguration.get(ACTION_CONFIG_FINISH_ON_BUFFERED) == null) {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setFinishOnBuffered(false);
                    } else {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setFinishOnBuffered(rawActionConfiguration.get(ACTION_CONFIG_FINISH_ON_BUFFERED).getAsBoolean());
                    }

                    // launch_timeout defaults to the action timeout; either value is multiplied by
                    // 1000L, so the product is computed as a long and cannot overflow int: timeout
                    // 45 with no launch_timeout gives 45000, and launch_timeout 10 gives 10000.
                    if (rawActionConfiguration.get(ACTION_CONFIG_STREAM_LAUNCH_TIMEOUT) == null) {
                        ((QSExtraConfigurationYoutube) qsActionConfiguration.getExtra()).setLaunchTimeout(qsActionConfiguration.getTimeout() * 1000L);
                    } else {
                        ((QSExtraConfigurationYoutube)qsActionConfiguration.getExtra()).setLaunchTimeout(rawActionConfiguration.get(ACTION_CONFIG_STREAM_LAUNCH_TIMEOUT).getAsInt() * 1000L);
                    }
                    break;

                // Same https, landscape, fullscreen and finish_on_buffered rules as the youtube
                // case, stored in a QSExtraConfigurationStreaming, with no quality or video_id.
                case streaming:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationStreaming());
                    if (rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY).isJsonNull()) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_IS_HTTPS_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setHttps(rawActionConfiguration.get(ACTION_CONFIG_IS_HTTPS_KEY).getAsBoolean());
                    if (rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY) == null) {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setLandscape(false);
                    } else {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setLandscape(rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY).getAsBoolean());
                    }
                    if (rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).isJsonNull()) {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setFullscreen(false);
                    } else {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setFullscreen(rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).getAsBoolean());
                    }

                    if (rawActionConfiguration.get(ACTION_CONFIG_FINISH_ON_BUFFERED) == null) {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setFinishOnBuffered(false);
                    } else {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setFinishOnBuffered(rawActionConfiguration.get(ACTION_CONFIG_FINISH_ON_BUFFERED).getAsBoolean());
                    }

                    // Same rule as above: timeout 20 and no launch_timeout give 20000.
                    if (rawActionConfiguration.get(ACTION_CONFIG_STREAM_LAUNCH_TIMEOUT) == null) {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setLaunchTimeout(qsActionConfiguration.getTimeout() * 1000L);
                    } else {
                        ((QSExtraConfigurationStreaming) qsActionConfiguration.getExtra()).setLaunchTimeout(rawActionConfiguration.get(ACTION_CONFIG_STREAM_LAUNCH_TIMEOUT).getAsInt() * 1000L);
                    }
                    break;

                // filename, extension and sending_mode are required and checked only for absence;
                // uploaded_file_url is optional and setUrl is not called when it is absent.
                case uploadEmbedded:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationUploadEmbedded());
                    if (rawActionConfiguration.get(ACTION_CONFIG_FILENAME_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_FILENAME_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadEmbedded) qsActionConfiguration.getExtra()).setFilename(rawActionConfiguration.get(ACTION_CONFIG_FILENAME_KEY).getAsString());
                    if (rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_EXTENSION_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadEmbedded) qsActionConfiguration.getExtra()).setFileExtension(rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).getAsString());
                    if (rawActionConfiguration.get(ACTION_CONFIG_SENDING_MODE_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_SENDING_MODE_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadEmbedded) qsActionConfiguration.getExtra()).setSendingMode(rawActionConfiguration.get(ACTION_CONFIG_SENDING_MODE_KEY).getAsString());
                    if (rawActionConfiguration.get(ACTION_CONFIG_URL_KEY) != null) {
                        ((QSExtraConfigurationUploadEmbedded) qsActionConfiguration.getExtra()).setUrl(rawActionConfiguration.get(ACTION_CONFIG_URL_KEY).getAsString());
                    }
                    break;
                // file_size is required as an int, together with extension and sending_mode, each
                // checked only for absence.
                case uploadGenerated:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationUploadGenerated());
                    if (rawActionConfiguration.get(ACTION_CONFIG_FILESIZE_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_FILESIZE_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadGenerated) qsActionConfiguration.getExtra()).setFileSize(rawActionConfiguration.get(ACTION_CONFIG_FILESIZE_KEY).getAsInt());

                    if (rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_EXTENSION_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadGenerated) qsActionConfiguration.getExtra()).setFileExtension(rawActionConfiguration.get(ACTION_CONFIG_EXTENSION_KEY).getAsString());
                    if (rawActionConfiguration.get(ACTION_CONFIG_SENDING_MODE_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_SENDING_MODE_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationUploadGenerated) qsActionConfiguration.getExtra()).setSendingMode(rawActionConfiguration.get(ACTION_CONFIG_SENDING_MODE_KEY).getAsString());
                    break;
                // latency needs only count.
                case latency:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationLatency());
                    if (rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_COUNT_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationLatency) qsActionConfiguration.getExtra()).setCount(rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY).getAsInt());
                    break;
                // ping needs count and may also carry pocket_size.
                case ping:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationPing());
                    if (rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_COUNT_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationPing) qsActionConfiguration.getExtra()).setCount(rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY).getAsInt());

                    // When pocket_size is absent setPocketSize is not called, and a present JSON
                    // null fails in getAsInt because has() still returns true.
                    if (rawActionConfiguration.has(ACTION_CONFIG_POCKETSIZE_KEY)) {
                        ((QSExtraConfigurationPing) qsActionConfiguration.getExtra()).setPocketSize(rawActionConfiguration.get(ACTION_CONFIG_POCKETSIZE_KEY).getAsInt());
                    }
                    break;
                // pingTCP needs only count.
                case pingTCP:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationPingTCP());
                    if (rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_COUNT_KEY + "' is missing");
                    }
                    ((QSExtraConfigurationPingTCP) qsActionConfiguration.getExtra()).setCount(rawActionConfiguration.get(ACTION_CONFIG_COUNT_KEY).getAsInt());
                    break;
                // screenshot defaults to 0f and is read as a float, so 0.5 stays 0.5; fullscreen
                // defaults to false when absent.
                case web:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationWeb());
                    if (rawActionConfiguration.get(ACTION_CONFIG_WEB_SCREENSHOT) == null) {
                        ((QSExtraConfigurationWeb) qsActionConfiguration.getExtra()).setScreenshot(0f);
                    } else {
                        ((QSExtraConfigurationWeb) qsActionConfiguration.getExtra()).setScreenshot(rawActionConfiguration.get(ACTION_CONFIG_WEB_SCREENSHOT).getAsFloat());
                    }
                    if (rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY) == null) {
                        ((QSExtraConfigurationWeb) qsActionConfiguration.getExtra()).setFullscreen(false);
                    } else {
                        ((QSExtraConfigurationWeb) qsActionConfiguration.getExtra()).setFullscreen(rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).getAsBoolean());
                    }
                    break;
                // sms_mode defaults to QSSmsMode.sent when absent; otherwise the result of
                // enumFromString is stored without a null check.
                case sms:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationSms());
                    if (rawActionConfiguration.get(ACTION_CONFIG_SMS_MODE) == null) {
                        ((QSExtraConfigurationSms) qsActionConfiguration.getExtra()).setMode(QSSmsMode.sent);
                    } else {
                        ((QSExtraConfigurationSms) qsActionConfiguration.getExtra()).setMode(QSSmsMode.enumFromString(rawActionConfiguration.get(ACTION_CONFIG_SMS_MODE).getAsString()));
                    }
                    break;
                // call_mode defaults to QSCallTestMode.standard when absent; otherwise the parsed
                // value is stored without a check.
                case call:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationCall());
                    if (rawActionConfiguration.get(ACTION_CONFIG_CALL_MODE) == null) {
                        ((QSExtraConfigurationCall) qsActionConfiguration.getExtra()).setMode(QSCallTestMode.standard);
                    } else {
                        ((QSExtraConfigurationCall) qsActionConfiguration.getExtra()).setMode(QSCallTestMode.enumFromString(rawActionConfiguration.get(ACTION_CONFIG_CALL_MODE).getAsString()));
                    }
                    break;
                // audioLive only reads fullscreen, defaulting to false when absent.
                case audioLive:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationAudioLive());
                    if (rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY) == null) {
                        ((QSExtraConfigurationAudioLive) qsActionConfiguration.getExtra()).setFullscreen(false);
                    } else {
                        ((QSExtraConfigurationAudioLive) qsActionConfiguration.getExtra()).setFullscreen(rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).getAsBoolean());
                    }
                    break;
                // tvLive reads fullscreen and landscape, each defaulting to false only when
                // absent.
                case tvLive:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationTvLive());
                    if (rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY) == null) {
                        ((QSExtraConfigurationTvLive) qsActionConfiguration.getExtra()).setFullscreen(false);
                    } else {
                        ((QSExtraConfigurationTvLive) qsActionConfiguration.getExtra()).setFullscreen(rawActionConfiguration.get(ACTION_CONFIG_FULLSCREEN_MODE_KEY).getAsBoolean());
                    }
                    if (rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY) == null) {
                        ((QSExtraConfigurationTvLive) qsActionConfiguration.getExtra()).setLandscape(false);
                    } else {
                        ((QSExtraConfigurationTvLive) qsActionConfiguration.getExtra()).setLandscape(rawActionConfiguration.get(ACTION_CONFIG_LANSCAPE_MODE_KEY).getAsBoolean());
                    }
                    break;
                // The credentials object is handed whole to setProperties; the cast requires a
                // JSON object, so a string, array or JSON null raises ClassCastException.
                case twitterPost:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationTwitterPost());
                    if (rawActionConfiguration.get(ACTION_CONFIG_TWITTER_CREDENTIALS_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_TWITTER_CREDENTIALS_KEY + "' is missing");
                    }
                    JsonObject json = (JsonObject) rawActionConfiguration.get(ACTION_CONFIG_TWITTER_CREDENTIALS_KEY);
                    ((QSExtraConfigurationTwitterPost) qsActionConfiguration.getExtra()).setProperties(json);
                    break;
                case zoom:
                    qsActionConfiguration.setExtra(new QSExtraConfigurationZoom());
                    // Both the host and the participant email must be present before either is
                    // read.
                    if (rawActionConfiguration.get(ACTION_CONFIG_ZOOM_HOST_EMAIL_KEY) == null || rawActionConfiguration.get(ACTION_CONFIG_ZOOM_PARTICIPANT_EMAIL_KEY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + ACTION_CONFIG_TWITTER_CREDENTIALS_KEY + "' is missing");
                    }


                    // A JSON null in either email field passes the check above and fails in
                    // getAsString.
                    String hostEmail = rawActionConfiguration.get(ACTION_CONFIG_ZOOM_HOST_EMAIL_KEY).getAsString();
                    String participanEmail = rawActionConfiguration.get(ACTION_CONFIG_ZOOM_PARTICIPANT_EMAIL_KEY).getAsString();

                    ((QSExtraConfigurationZoom) qsActionConfiguration.getExtra()).setZoomHostEmail(hostEmail);
                    ((QSExtraConfigurationZoom) qsActionConfiguration.getExtra()).setZoomParticipantEmail(participanEmail);
                    break;

                // Any other action type gets a null extra, so code that reads getExtra must allow
                // null for those types.
                default:
                    qsActionConfiguration.setExtra(null);
                    break;
            }
            // A configuration is added only after its case completes; a throw inside any case
            // discards the whole set.
            qsActionConfigurations.add(qsActionConfiguration);
        }
        return qsActionConfigurations;
    }

    /**
     * Reads the scenario in a fixed order (id, name, type, optional device type, description,
     * actions, timeout groups, configuration, tag), so the first bad field in that order decides
     * which error is raised. The scenario id is read as a long, whereas action and configuration
     * ids are ints.
     */
    private QSScenario generateQSScenarioFromRawScenario(JsonObject rawScenario) throws QSApiException {
        try {
            QSScenario qsScenario = new QSScenario();
            qsScenario.setObjectId(rawScenario.get(SCENARIO_ID_KEY).getAsLong());
            qsScenario.setName(rawScenario.get(SCENARIO_NAME_KEY).getAsString());
            // valueOf needs the exact enum constant name, case included, and throws
            // IllegalArgumentException for any other string.
            qsScenario.setType(QSScenarioType.valueOf(rawScenario.get(SCENARIO_TYPE_KEY).getAsString()));
            // device_type is set only when the key is present, not a JSON null and not an empty
            // string; otherwise setDeviceType is not called. A non-empty unknown name still throws
            // from valueOf.
            if (rawScenario.has(SCENARIO_DEVICE_TYPE_KEY) && !rawScenario.get(SCENARIO_DEVICE_TYPE_KEY).isJsonNull() && !rawScenario.get(SCENARIO_DEVICE_TYPE_KEY).getAsString().isEmpty()) {
                qsScenario.setDeviceType(QSScenarioDeviceType.valueOf(rawScenario.get(SCENARIO_DEVICE_TYPE_KEY).getAsString()));
            }

            // description and tag are required: an absent key gives NullPointerException and a
            // JSON null fails in getAsString.
            qsScenario.setDetails(rawScenario.get(SCENARIO_DETAILS_KEY).getAsString());
            // actions and timeout_group must be arrays and configuration an object; an absent key
            // gives NullPointerException, and a wrong JSON type makes getAsJsonArray or
            // getAsJsonObject throw.
            qsScenario.setActions(getQSActionsFromRawActions(rawScenario.get(SCENARIO_ACTIONS_KEY).getAsJsonArray()));
            qsScenario.setTimeoutGroups(getQSTimeoutGroupsFromRawTimeoutGroups(rawScenario.get(SCENARIO_TIMEOUT_GROUP_KEY).getAsJsonArray()));
            qsScenario.setConfiguration(getQSScenarioConfigurationFromRawConfiguration(rawScenario.get(SCENARIO_CONFIGURATION_KEY).getAsJsonObject()));
            qsScenario.setTag(rawScenario.get(SCENARIO_TAG_KEY).getAsString());

            // return available scenario
            return qsScenario;
        } catch (QSApiException e) {
            // Rethrown unchanged so deserialize can catch it.
            throw e;
        }
    }

    /**
     * Builds the scenario configuration, reading the shared required fields first and then the
     * fields chosen by launch mode. Integer flags become booleans by testing greater than zero, so
     * 1 or 2 mean true and 0 or any negative value mean false.
     */
    private QSScenarioConfiguration getQSScenarioConfigurationFromRawConfiguration(JsonObject raw) throws QSApiException {
        QSScenarioConfiguration config = new QSScenarioConfiguration();

        // Most fields here have an explicit absence check, so a missing key yields QSApiException
        // rather than NullPointerException; a present JSON null still passes the check and fails
        // in the getter.
        if (raw.get(SCENARIO_CONFIG_IDENTIFIER) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_IDENTIFIER + "' is missing");
        }
        config.setObjectId(raw.get(SCENARIO_CONFIG_IDENTIFIER).getAsInt());
        if (raw.get(SCENARIO_CONFIG_NAME) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_NAME + "' is missing");
        }
        config.setName(raw.get(SCENARIO_CONFIG_NAME).getAsString());
        if (raw.get(SCENARIO_CONFIG_ASK_USER_INPUT) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_ASK_USER_INPUT + "' is missing");
        }
        int askUserInputValue = raw.get(SCENARIO_CONFIG_ASK_USER_INPUT).getAsInt();
        boolean defaultIpGeocoding = false;

        config.setAskUserInput(askUserInputValue > 0);
        if (raw.get(SCENARIO_CONFIG_LAUNCH_MODE) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_LAUNCH_MODE + "' is missing");
        }

        // launch_mode must be an object; its type, which has no absence check, decides which
        // nested keys are required further down.
        JsonObject rawLaunchMode = raw.get(SCENARIO_CONFIG_LAUNCH_MODE).getAsJsonObject();

        QSLaunchMode launchMode = QSLaunchMode.enumFromString(rawLaunchMode.get(SCENARIO_CONFIG_LAUNCH_MODE_TYPE).getAsString());
        // A null from enumFromString is reported as a missing launch-mode type.
        if (launchMode == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_LAUNCH_MODE_TYPE + "' is missing");
        }
        config.setLaunchMode(launchMode);
        if (raw.get(SCENARIO_CONFIG_CLOCK_MODE) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_CLOCK_MODE + "' is missing");
        }
        config.setClockMode(raw.get(SCENARIO_CONFIG_CLOCK_MODE).getAsInt() > 0);
        if (raw.get(SCENARIO_CONFIG_SEND_CYCLE_ON_FINISH) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_SEND_CYCLE_ON_FINISH + "' is missing");
        }
        config.setSendCycleOnFinish(raw.get(SCENARIO_CONFIG_SEND_CYCLE_ON_FINISH).getAsInt() > 0);
        if (raw.get(SCENARIO_CONFIG_KEEP_TRACES) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_KEEP_TRACES + "' is missing");
        }
        config.setKeepTraces(raw.get(SCENARIO_CONFIG_KEEP_TRACES).getAsInt() > 0);
        if (raw.get(SCENARIO_CONFIG_REVERSE_GEOCODING) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_REVERSE_GEOCODING + "' is missing");
        }
        config.setReverseGeocoding(raw.get(SCENARIO_CONFIG_REVERSE_GEOCODING).getAsInt() > 0);
        if (raw.get(SCENARIO_CONFIG_IP_GEOCODING) == null) {
            throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_IP_GEOCODING + "' is missing");
        }
        // The fallback is false, so this stores the same result as the other flags: 1 gives true,
        // 0 gives false.
        config.setIpGeocoding(raw.get(SCENARIO_CONFIG_IP_GEOCODING).getAsInt() > 0 ? true : defaultIpGeocoding);

        // normal needs loop_count and loop_delay; auto needs both autolaunch delays and a
        // monitoring object; any other mode reads nothing more, and the setters for these fields
        // are not called.
        switch (launchMode) {
            case normal:
                // Looked up in the launch_mode object, not in the outer configuration: a
                // launch_mode with loop_count 3 and loop_delay 10 gives loop count 3 and loop
                // delay 10.
                if (rawLaunchMode.get(SCENARIO_CONFIG_LOOP_COUNT) == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_LOOP_COUNT + "' is missing");
                }
                config.setLoopCount(rawLaunchMode.get(SCENARIO_CONFIG_LOOP_COUNT).getAsInt());

                if (rawLaunchMode.get(SCENARIO_CONFIG_LOOP_DELAY) == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_LOOP_DELAY + "' is missing");
                }
                config.setLoopDelay(rawLaunchMode.get(SCENARIO_CONFIG_LOOP_DELAY).getAsInt());
                break;
            case auto:

                if (rawLaunchMode.get(SCENARIO_CONFIG_AUTOLAUNCH_FIRST_DELAY) == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_AUTOLAUNCH_FIRST_DELAY + "' is missing");
                }
                config.setAutoLaunchFirstDelay(rawLaunchMode.get(SCENARIO_CONFIG_AUTOLAUNCH_FIRST_DELAY).getAsInt());
                if (rawLaunchMode.get(SCENARIO_CONFIG_AUTOLAUNCH_NEXT_DELAY) == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_AUTOLAUNCH_NEXT_DELAY + "' is missing");
                }
                config.setAutoLaunchNextDelay(rawLaunchMode.get(SCENARIO_CONFIG_AUTOLAUNCH_NEXT_DELAY).getAsInt());

                // The ternary turns an absent monitoring key into null so the check below can
                // report it; a present value that is not an object makes getAsJsonObject throw
                // instead.
                JsonObject rawMonitoring = rawLaunchMode.get(SCENARIO_CONFIG_MONITORING) == null ? null : rawLaunchMode.get(SCENARIO_CONFIG_MONITORING).getAsJsonObject();
                if (rawMonitoring == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_MONITORING + "' is missing");
                }
                if (rawMonitoring.get(SCENARIO_CONFIG_MONITORING_ENABLED) == null) {
                    throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_MONITORING_ENABLED + "' is missing");
                }
                // frequency and batch size are required only when enabled is above zero; with
                // enabled 0 neither is read and setMonitoringEnabled is not called.
                if (rawMonitoring.get(SCENARIO_CONFIG_MONITORING_ENABLED).getAsInt() > 0) {
                    config.setMonitoringEnabled(true);
                    if (rawMonitoring.get(SCENARIO_CONFIG_MONITORING_FREQUENCY) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_MONITORING_FREQUENCY + "' is missing");
                    }
                    config.setMonitoringFrequency(rawMonitoring.get(SCENARIO_CONFIG_MONITORING_FREQUENCY).getAsInt());

                    if (rawMonitoring.get(SCENARIO_CONFIG_MONITORING_BATCH_SIZE) == null) {
                        throw new QSApiException(QSApiError.missingAttribute, "configuration error : attribute '" + SCENARIO_CONFIG_MONITORING_BATCH_SIZE + "' is missing");
                    }
                    config.setMonitoringBatchSize(rawMonitoring.get(SCENARIO_CONFIG_MONITORING_BATCH_SIZE).getAsInt());
                }
                break;
            // Other launch modes read no further keys.
            default:
                break;
        }
        return config;
    }

}
