/*
 * Turns any QSExtraConfiguration subtype into a flat JSON object and back, so one text value can
 * hold the settings of any action. Writing picks the subtype with an instanceof chain, puts a
 * "type" key from QSActionType.getStringValue() plus that subtype's fields into a HashMap, and
 * serializes it with Gson. Reading parses the JSON into a map, matches "type" against the same
 * QSActionType strings and rebuilds the subtype from the keys. Both methods must use identical key
 * names per type, because a key renamed on only one side comes back missing. An unknown type gives
 * null in either direction.
 */
package melnenix.Database.room.Converters;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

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
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.TestModule.Model.QSSmsMode;

public class ActionExtraConfigurationConverter {
    /**
     * A null argument also returns null, since no instanceof test matches null.
     */
    public static String actionExtraConfigToString(QSExtraConfiguration qsExtraConfiguration) {
        HashMap<String, Object> map = new HashMap<>(0);
        Gson gson = new Gson();
        // Each branch casts to the matched subtype and copies its getters into the map; boxed
        // numbers are written as JSON numbers, for example threads 4 becomes "threads":4.
        if (qsExtraConfiguration instanceof QSExtraConfigurationDownload) {
            map.put("type", QSActionType.download.getStringValue());
            map.put("filename", ((QSExtraConfigurationDownload) qsExtraConfiguration).getFilename());
            map.put("file_extension", ((QSExtraConfigurationDownload) qsExtraConfiguration).getFileExtension());
            map.put("threads", ((QSExtraConfigurationDownload) qsExtraConfiguration).getThreadNumber());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationRequest) {
            // request writes the same filename and file_extension keys as download but no threads,
            // and only the type key tells them apart on reading.
            map.put("type", QSActionType.request.getStringValue());
            map.put("filename", ((QSExtraConfigurationRequest) qsExtraConfiguration).getFilename());
            map.put("file_extension",((QSExtraConfigurationRequest) qsExtraConfiguration).getFileExtension());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationZoom) {
            // Both email values are stored as plain strings and read back under exactly these two
            // keys.
            map.put("type", QSActionType.zoom.getStringValue());
            map.put("zoom_participant_email", ((QSExtraConfigurationZoom) qsExtraConfiguration).getZoomParticipantEmail());
            map.put("zoom_host_email", ((QSExtraConfigurationZoom) qsExtraConfiguration).getZoomHostEmail());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationLatency) {
            // latency, ping and pingTCP all write count, so only the type key decides which class
            // is rebuilt.
            map.put("type", QSActionType.latency.getStringValue());
            map.put("count", ((QSExtraConfigurationLatency) qsExtraConfiguration).getCount());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationPing) {
            map.put("type", QSActionType.ping.getStringValue());
            map.put("count", ((QSExtraConfigurationPing) qsExtraConfiguration).getCount());
            map.put("pocket_size", ((QSExtraConfigurationPing) qsExtraConfiguration).getPocketSize());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationPingTCP) {
            map.put("type", QSActionType.pingTCP.getStringValue());
            map.put("count", ((QSExtraConfigurationPingTCP) qsExtraConfiguration).getCount());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationUploadEmbedded) {
            map.put("type", QSActionType.uploadEmbedded.getStringValue());
            map.put("filename", ((QSExtraConfigurationUploadEmbedded) qsExtraConfiguration).getFilename());
            map.put("file_extension", ((QSExtraConfigurationUploadEmbedded) qsExtraConfiguration).getFileExtension());
            map.put("url", ((QSExtraConfigurationUploadEmbedded) qsExtraConfiguration).getUrl());
            // sendingMode uses a camelCase key while file_extension is snake_case; the reader has
            // to match each spelling exactly.
            map.put("sendingMode", ((QSExtraConfigurationUploadEmbedded) qsExtraConfiguration).getSendingMode());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationUploadGenerated) {
            map.put("type", QSActionType.uploadGenerated.getStringValue());
            // fileSize is written as a number and comes back through intValue() on the reading
            // side.
            map.put("fileSize", ((QSExtraConfigurationUploadGenerated) qsExtraConfiguration).getFileSize());
            map.put("file_extension", ((QSExtraConfigurationUploadGenerated) qsExtraConfiguration).getFileExtension());
            map.put("sendingMode", ((QSExtraConfigurationUploadGenerated) qsExtraConfiguration).getSendingMode());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationWeb) {
            map.put("type", QSActionType.web.getStringValue());
            // screenshot is stored as a number and read back as a float; fullscreen comes from
            // isFullscreen().
            map.put("screenshot", ((QSExtraConfigurationWeb) qsExtraConfiguration).getScreenshot());
            map.put("fullscreen", ((QSExtraConfigurationWeb) qsExtraConfiguration).isFullscreen());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationYoutube) {
            map.put("type", QSActionType.youtube.getStringValue());
            // Quality is written only when set, so the reader can tell an unset quality from a
            // value by whether the key exists.
            if(((QSExtraConfigurationYoutube) qsExtraConfiguration).getQuality() != null) {
                map.put("quality", ((QSExtraConfigurationYoutube) qsExtraConfiguration).getQuality());
            }
            // The four flags, videoId and launchTimeout are always written for this type, and the
            // reader expects every one of them.
            map.put("isHttps", ((QSExtraConfigurationYoutube) qsExtraConfiguration).isHttps());
            map.put("landscape", ((QSExtraConfigurationYoutube) qsExtraConfiguration).isLandscape());
            map.put("fullscreen", ((QSExtraConfigurationYoutube) qsExtraConfiguration).isFullscreen());
            map.put("videoId", ((QSExtraConfigurationYoutube) qsExtraConfiguration).getVideoId());
            map.put("finishOnBuffered", ((QSExtraConfigurationYoutube) qsExtraConfiguration).isFinishOnBuffered());
            map.put("launchTimeout", ((QSExtraConfigurationYoutube) qsExtraConfiguration).getLaunchTimeout());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationStreaming) {
            // streaming writes the same keys as the youtube branch except quality and videoId.
            map.put("type", QSActionType.streaming.getStringValue());
            map.put("isHttps", ((QSExtraConfigurationStreaming) qsExtraConfiguration).isHttps());
            map.put("landscape", ((QSExtraConfigurationStreaming) qsExtraConfiguration).isLandscape());
            map.put("fullscreen", ((QSExtraConfigurationStreaming) qsExtraConfiguration).isFullscreen());
            map.put("finishOnBuffered", ((QSExtraConfigurationStreaming) qsExtraConfiguration).isFinishOnBuffered());
            map.put("launchTimeout", ((QSExtraConfigurationStreaming) qsExtraConfiguration).getLaunchTimeout());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationSms) {
            map.put("type", QSActionType.sms.getStringValue());
            // The mode enum is stored as its getStringValue() text, which the reader turns back
            // with QSSmsMode.enumFromString.
            map.put("mode", ((QSExtraConfigurationSms) qsExtraConfiguration).getMode().getStringValue());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationCall) {
            map.put("type", QSActionType.call.getStringValue());
            // Same scheme as sms, but with QSCallTestMode, whose enumFromString is used on
            // reading.
            map.put("mode", ((QSExtraConfigurationCall) qsExtraConfiguration).getMode().getStringValue());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationAudioLive) {
            map.put("type", QSActionType.audioLive.getStringValue());
            map.put("fullscreen", ((QSExtraConfigurationAudioLive) qsExtraConfiguration).isFullscreen());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationTvLive) {
            map.put("type", QSActionType.tvLive.getStringValue());
            map.put("fullscreen", ((QSExtraConfigurationTvLive) qsExtraConfiguration).isFullscreen());
            map.put("landscape", ((QSExtraConfigurationTvLive) qsExtraConfiguration).isLandscape());
        } else if (qsExtraConfiguration instanceof QSExtraConfigurationTwitterPost) {
            // All seven fields are stored as plain strings; the sharing message goes under the
            // shorter key sharingMsg.
            map.put("type", QSActionType.twitterPost.getStringValue());
            map.put("authToken", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getAuthToken());
            map.put("authSecret", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getAuthSecret());
            map.put("userId", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getUserId());
            map.put("userName", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getUserName());
            map.put("sharingMsg", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getSharingMessage());
            map.put("consumerKey", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getConsumerKey());
            map.put("consumerSecret", ((QSExtraConfigurationTwitterPost) qsExtraConfiguration).getConsumerSecret());
        } else {
            // Unrecognized configuration
            return null;
        }
        // Key order in the output follows HashMap iteration, not insertion order, which does not
        // matter because the reader looks keys up by name.
        return gson.toJson(map);
    }

    /**
     * Inverse of actionExtraConfigToString: it returns null when the input parses to no map, lacks
     * a type key, or names a type that no branch handles.
     */
    public static QSExtraConfiguration stringToQSExtraConfiguration(String jsonCodedConfig) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // The empty map exists only to supply HashMap.class as Gson's target; with a raw map type
        // Gson decodes every JSON number as Double, which is why numeric values below are cast to
        // Double and then narrowed.
        map = gson.fromJson(jsonCodedConfig, map.getClass());
        if (map != null && map.containsKey("type")) {
            // Get type
            String mapType = (String)map.get("type");
            if (mapType.equals(QSActionType.download.getStringValue())) {
                // threads is optional: a missing or null value leaves one thread, while a stored 4
                // arrives as 4.0 and intValue() gives 4.
                int numberOfThreads = 1;
                if(map.get("threads") != null){
                    numberOfThreads = ((Double)map.get("threads")).intValue();
                }
                return new QSExtraConfigurationDownload((String)map.get("filename"), (String)map.get("file_extension"), numberOfThreads);
            } else if (mapType.equals(QSActionType.request.getStringValue())) {
                return new QSExtraConfigurationRequest((String)map.get("filename"), (String)map.get("file_extension"));
            } else if (mapType.equals(QSActionType.zoom.getStringValue())) {
                return new QSExtraConfigurationZoom((String)map.get("zoom_participant_email"), (String)map.get("zoom_host_email"));
            } else if (mapType.equals(QSActionType.latency.getStringValue())) {
                // count must be present here and in the ping branches, because the Double is
                // unboxed without a null check.
                return new QSExtraConfigurationLatency(((Double)map.get("count")).intValue());
            } else if (mapType.equals(QSActionType.ping.getStringValue())) {
                // JSON without pocket_size falls back to the one-argument constructor; with it, 64
                // arrives as 64.0 and becomes 64.
                if (map.containsKey("pocket_size")) {
                    return new QSExtraConfigurationPing(((Double) map.get("count")).intValue(), ((Double) map.get("pocket_size")).intValue());
                }
                return new QSExtraConfigurationPing(((Double)map.get("count")).intValue());
            } else if (mapType.equals(QSActionType.pingTCP.getStringValue())) {
                return new QSExtraConfigurationPingTCP(((Double)map.get("count")).intValue());
            } else if (mapType.equals(QSActionType.uploadEmbedded.getStringValue())) {
                return new QSExtraConfigurationUploadEmbedded((String)map.get("filename"), (String)map.get("file_extension"), (String)map.get("url"), (String)map.get("sendingMode"));
            } else if (mapType.equals(QSActionType.uploadGenerated.getStringValue())) {
                // intValue() drops any fraction, so 1048576.0 gives 1048576 and 1.5 gives 1.
                return new QSExtraConfigurationUploadGenerated(((Double)map.get("fileSize")).intValue(), (String)map.get("file_extension"), (String)map.get("sendingMode"));
            } else if (mapType.equals(QSActionType.web.getStringValue())) {
                // screenshot is narrowed from Double to float, and fullscreen is cast straight to
                // Boolean.
                return new QSExtraConfigurationWeb(((Double)map.get("screenshot")).floatValue(), (Boolean)map.get("fullscreen"));
            } else if (mapType.equals(QSActionType.youtube.getStringValue())) {
                // quality stays null when the key is absent, matching the writer, which skips it
                // when unset; a stored 720 arrives as 720.0 and shortValue() gives 720.
                Short quality = null;
                if(map.containsKey("quality")) {
                    quality = ((Double) map.get("quality")).shortValue();
                }
                return new QSExtraConfigurationYoutube(quality, (Boolean)map.get("isHttps"), (Boolean)map.get("landscape"), (Boolean)map.get("fullscreen"),
                        (String)map.get("videoId"), (Boolean)map.get("finishOnBuffered"), ((Double)map.get("launchTimeout")).longValue());
            } else if (mapType.equals(QSActionType.streaming.getStringValue())) {
                return new QSExtraConfigurationStreaming((Boolean)map.get("isHttps"), (Boolean)map.get("landscape"), (Boolean)map.get("fullscreen"), (Boolean)map.get("finishOnBuffered"), ((Double)map.get("launchTimeout")).longValue());
            } else if (mapType.equals(QSActionType.sms.getStringValue())) {
                // The stored text goes back through QSSmsMode.enumFromString, the counterpart of
                // the getStringValue() used when writing.
                return new QSExtraConfigurationSms(QSSmsMode.enumFromString((String)map.get("mode")));
            } else if (mapType.equals(QSActionType.call.getStringValue())) {
                return new QSExtraConfigurationCall(QSCallTestMode.enumFromString((String)map.get("mode")));
            } else if (mapType.equals(QSActionType.audioLive.getStringValue())) {
                // Boolean values are cast directly, so a key missing from the JSON passes null to
                // the constructor.
                return new QSExtraConfigurationAudioLive((Boolean) map.get("fullscreen"));
            } else if (mapType.equals(QSActionType.tvLive.getStringValue())) {
                return new QSExtraConfigurationTvLive((Boolean) map.get("fullscreen"), (Boolean) map.get("landscape"));
            } else if (mapType.equals(QSActionType.twitterPost.getStringValue())){
                // Each value is read back under the key its writer branch used, including
                // sharingMsg for the sharing message.
                return new QSExtraConfigurationTwitterPost((String)map.get("authToken"), (String)map.get("authSecret"), (String)map.get("userId"),
                        (String)map.get("userName"), (String)map.get("sharingMsg"), (String)map.get("consumerKey"), (String)map.get("consumerSecret"));
            } else {
                // A type string with no branch here yields null, just as the writer does for an
                // unknown subtype.
                return null;
            }
        }
        // Reached when Gson yields no map or the map has no type key.
        return null;
    }
}
