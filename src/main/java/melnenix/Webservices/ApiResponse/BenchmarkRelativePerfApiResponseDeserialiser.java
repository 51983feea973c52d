/*
 * Reads a bare JSON array of relative performance entries, with no meta envelope, into a list of
 * QSBenchmarkRelativePerf. Each entry's protocol string is mapped to a QSActionType. Entries with
 * an unrecognised protocol are skipped, so the list can be shorter than the array.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import melnenix.Benchmark.QSBenchmarkRelativePerf;
import melnenix.TestModule.Model.QSActionType;

public class BenchmarkRelativePerfApiResponseDeserialiser extends GenericApiResponseDeserialiser {

    public static final String OBJECT_KEY = "content";

    @Override
    public List<QSBenchmarkRelativePerf> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Extracting array of relative perfs (i.e. [{"protocol": name, "value": value, "gap": percentage of relative progression}, ])

        List<QSBenchmarkRelativePerf> results = new ArrayList<QSBenchmarkRelativePerf>(0);

        JsonArray rawResponse = json.getAsJsonArray();
        if (rawResponse == null) {
            return null;
        }

        for(JsonElement rawRelativePerf: rawResponse) {
            // Each element must be an object that holds protocol as a string and both value and
            // gap as numbers.
            JsonObject rawRelatifPerfJson = rawRelativePerf.getAsJsonObject();
            String protocolString = rawRelatifPerfJson.get("protocol").getAsString();
            Double value = rawRelatifPerfJson.get("value").getAsDouble();
            Double relativePercent = rawRelatifPerfJson.get("gap").getAsDouble();

            /// map string to QSActionType
            QSActionType actionType;
            // Several names share one type: stream, youtube and streaming all give
            // QSActionType.stream, and upload maps to uploadGenerated. Matching is case-sensitive.
            switch (protocolString) {
                case "download":actionType = QSActionType.download; break;
                case "upload": actionType = QSActionType.uploadGenerated;break;
                case "latency": actionType = QSActionType.latency; break;
                case "stream":
                case "youtube":
                case "streaming": actionType = QSActionType.stream; break;
                case "web": actionType = QSActionType.web; break;
                // continue moves to the next array element, so an entry such as
                // {"protocol":"voice",...} adds nothing to the list.
                default: continue;
            }

            results.add(new QSBenchmarkRelativePerf(actionType, value,relativePercent));
        }

        return results;
    }
}
