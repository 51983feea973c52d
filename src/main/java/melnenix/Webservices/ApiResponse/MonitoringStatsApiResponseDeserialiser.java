/*
 * Turns a monitoring-statistics JSON object into one QSMonitoringStatistics built from four dated
 * series and one end-cause stat. deserialize first picks each source node off the top level of the
 * element it is given. When a key is absent it falls back to an empty array or object. It then
 * walks each series and turns every element into a period-tagged distribution of enum/value pairs.
 * Each element's week number comes from one of the two private helpers, chosen by whether it has a
 * "period" field. The pair lists are scratch buffers reused across loop iterations, so each entry
 * is copied before the buffer is cleared.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kotlin.Pair;

import melnenix.Collector.QSDataCollectorDefaults;
import melnenix.Monitoring.MosScoreStat;
import melnenix.Monitoring.QSCellularDistribution;
import melnenix.Monitoring.QSDataUsage;
import melnenix.Monitoring.QSDataUsageDistribution;
import melnenix.Monitoring.QSEndCause;
import melnenix.Monitoring.QSEndCauseStat;
import melnenix.Monitoring.QSMonitoringStatistics;
import melnenix.Monitoring.QSNetworkDistribution;
import melnenix.Monitoring.QSPeriod;
import melnenix.TestModule.Model.QSNetworkFamily;

/**
 * Keeps no instance state: every list lives inside deserialize, so nothing carries over from one
 * call to the next.
 */
public class MonitoringStatsApiResponseDeserialiser extends GenericApiResponseDeserialiser {
    public static final String OBJECT_KEY = "content";

    @Override
    public QSMonitoringStatistics deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Result lists, one per series; a missing key leaves its list empty, so the built
        // statistics never receives a null series.
        ArrayList<QSNetworkDistribution> networkEvolutionDistribution = new ArrayList<QSNetworkDistribution>(0);
        ArrayList<QSCellularDistribution> cellularEvolutionList = new ArrayList<QSCellularDistribution>(0);
        ArrayList<QSDataUsageDistribution> dataUsageEvolutionList = new ArrayList<QSDataUsageDistribution>(0);
        ArrayList<MosScoreStat> mosScoreList = new ArrayList<MosScoreStat>(0);

        JsonObject rawResponse =json.getAsJsonObject();
        if (rawResponse == null)
            return null;

        // Scratch pair buffers: the first three are refilled for each series element and only
        // clones of them leave the method, while the end-cause list is passed on as is.
        ArrayList<Pair<QSDataUsage, Double>> dataConsumption = new ArrayList<Pair<QSDataUsage, Double>>(0);
        ArrayList<Pair<QSNetworkFamily, Double>> networkDistribution = new ArrayList<Pair<QSNetworkFamily, Double>>(0);
        ArrayList<Pair<QSNetworkFamily, Double>> cellularDistribution = new ArrayList<Pair<QSNetworkFamily, Double>>(0);
        ArrayList<Pair<QSEndCause, Double>> endCauseDistribution = new ArrayList<Pair<QSEndCause, Double>>(0);
        // For a JsonObject Gson returns the same object, so the keys below are looked up at the
        // top level of the incoming element, not under OBJECT_KEY.
        JsonObject rawMonitoringStatsJson = rawResponse.getAsJsonObject();

        JsonArray rawNetworkEvolutionDistribution;
        // An absent key yields an empty array so the matching loop runs zero times; a key present
        // but not holding an array makes getAsJsonArray throw IllegalStateException.
        if (rawMonitoringStatsJson.has("network_evolution_distribution"))
            rawNetworkEvolutionDistribution = rawMonitoringStatsJson.get("network_evolution_distribution").getAsJsonArray();
        else
            rawNetworkEvolutionDistribution = new JsonArray();


        JsonArray rawcellularEvolutionDistribution;
        if (rawMonitoringStatsJson.has("cellular_evolution_distribution"))
            rawcellularEvolutionDistribution = rawMonitoringStatsJson.get("cellular_evolution_distribution").getAsJsonArray();
        else
            rawcellularEvolutionDistribution = new JsonArray();


        JsonArray rawDataConsumptionEvolutionDistribution;
        if (rawMonitoringStatsJson.has("network_data_usage_evolution_distribution"))
            rawDataConsumptionEvolutionDistribution = rawMonitoringStatsJson.get("network_data_usage_evolution_distribution").getAsJsonArray();
        else
            rawDataConsumptionEvolutionDistribution = new JsonArray();


        // Defaults to an empty object, but its fields are read only inside the has check further
        // down, so the default is never queried.
        JsonObject rawVoiceEndcauseDistribution;
        if (rawMonitoringStatsJson.has("voice_end_cause_distribution"))
            rawVoiceEndcauseDistribution = rawMonitoringStatsJson.get("voice_end_cause_distribution").getAsJsonObject();
        else
            rawVoiceEndcauseDistribution = new JsonObject();

        JsonArray rawMosScoreEvolutionDistribution;
        if (rawMonitoringStatsJson.has("mos_score_evolution"))
            rawMosScoreEvolutionDistribution = rawMonitoringStatsJson.get("mos_score_evolution").getAsJsonArray();
        else
            rawMosScoreEvolutionDistribution = new JsonArray();


        // Each element must carry from, to, cellup, celldown, wifiup and wifidown; if one is
        // missing, get returns null and the chained call throws NullPointerException. Only period
        // is optional.
        for (JsonElement rawDataConsumption : rawDataConsumptionEvolutionDistribution) {
            Date fromDate = QSDataCollectorDefaults.Companion.date(rawDataConsumption.getAsJsonObject().get("from").getAsString());
            Date toDate = QSDataCollectorDefaults.Companion.date(rawDataConsumption.getAsJsonObject().get("to").getAsString());

            String periodString;
            if (rawDataConsumption.getAsJsonObject().get("period") != null)
                periodString = rawDataConsumption.getAsJsonObject().get("period").getAsString();
            else
                periodString = null;
            // With no period field the week comes from the start date; otherwise it comes from the
            // period text, which can yield null.
            Integer weekNumber;
            if (periodString == null)
                weekNumber = getWeekNumberFromDate(fromDate);
            else
                weekNumber = getWeekNumberFromPeriod(periodString);
            Double cellUp = rawDataConsumption.getAsJsonObject().get("cellup").getAsDouble();
            Double cellDown = rawDataConsumption.getAsJsonObject().get("celldown").getAsDouble();
            Double wifiUp = rawDataConsumption.getAsJsonObject().get("wifiup").getAsDouble();
            Double wifiDown = rawDataConsumption.getAsJsonObject().get("wifidown").getAsDouble();

            // Pairs are added in a fixed order: cell up, cell down, wifi up, wifi down, so readers
            // of the list can rely on position.
            dataConsumption.add(new Pair<QSDataUsage, Double>(QSDataUsage.cellUp, cellUp));
            dataConsumption.add(new Pair<QSDataUsage, Double>(QSDataUsage.cellDown, cellDown));
            dataConsumption.add(new Pair<QSDataUsage, Double>(QSDataUsage.wifiUp, wifiUp));
            dataConsumption.add(new Pair<QSDataUsage, Double>(QSDataUsage.wifiDown, wifiDown));

            // clone takes a shallow copy of the buffer; without it every distribution would hold
            // the one list that is cleared on the next line, leaving all of them empty.
            dataUsageEvolutionList.add(new QSDataUsageDistribution(new QSPeriod(fromDate, toDate, weekNumber), (ArrayList<Pair<QSDataUsage, Double>>) dataConsumption.clone()));

            dataConsumption.clear();
        }


        // Same steps as the data-usage loop, with five network-family shares (cell, wifi,
        // ethernet, unknown, notavailable), all required in every element.
        for (JsonElement rawNetworkDistribution : rawNetworkEvolutionDistribution) {
            Date fromDate = QSDataCollectorDefaults.Companion.date(rawNetworkDistribution.getAsJsonObject().get("from").getAsString());
            Date toDate = QSDataCollectorDefaults.Companion.date(rawNetworkDistribution.getAsJsonObject().get("to").getAsString());
            String periodString;
            if (rawNetworkDistribution.getAsJsonObject().get("period") != null)
                periodString = rawNetworkDistribution.getAsJsonObject().get("period").getAsString();
            else
                periodString = null;
            Integer weekNumber;

            if (periodString == null)
                weekNumber = getWeekNumberFromDate(fromDate);
            else
                weekNumber = getWeekNumberFromPeriod(periodString);
            Double cell = rawNetworkDistribution.getAsJsonObject().get("cell").getAsDouble();
            Double wifi = rawNetworkDistribution.getAsJsonObject().get("wifi").getAsDouble();
            Double ethernet = rawNetworkDistribution.getAsJsonObject().get("ethernet").getAsDouble();
            Double unknown = rawNetworkDistribution.getAsJsonObject().get("unknown").getAsDouble();
            Double notavailable = rawNetworkDistribution.getAsJsonObject().get("notavailable").getAsDouble();
            networkDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.cellularFamily, cell));
            networkDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.wifiFamily, wifi));
            networkDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.ethernetFamily, ethernet));
            networkDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.unknownFamily, unknown));
            networkDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.notavailableFamily, notavailable));
            networkEvolutionDistribution.add(new QSNetworkDistribution(new QSPeriod(fromDate, toDate, weekNumber), (ArrayList<Pair<QSNetworkFamily, Double>>) networkDistribution.clone()));
            networkDistribution.clear();
        }

        // Cellular series: keys 2G, 3G, 4G and notavailable are all required, and notavailable
        // maps to the same family constant used in the network series.
        for (JsonElement rawCellularDistribution : rawcellularEvolutionDistribution) {
            Date fromDate = QSDataCollectorDefaults.Companion.date(rawCellularDistribution.getAsJsonObject().get("from").getAsString());
            Date toDate = QSDataCollectorDefaults.Companion.date(rawCellularDistribution.getAsJsonObject().get("to").getAsString());
            String periodString;
            if (rawCellularDistribution.getAsJsonObject().get("period") != null)
                periodString = rawCellularDistribution.getAsJsonObject().get("period").getAsString();
            else
                periodString = null;

            Integer weekNumber;
            if (periodString == null)
                weekNumber = getWeekNumberFromDate(fromDate);
            else
                weekNumber = getWeekNumberFromPeriod(periodString);
            Double cell2G = rawCellularDistribution.getAsJsonObject().get("2G").getAsDouble();
            Double cell3G = rawCellularDistribution.getAsJsonObject().get("3G").getAsDouble();
            Double cell4G = rawCellularDistribution.getAsJsonObject().get("4G").getAsDouble();
            Double notavailable = rawCellularDistribution.getAsJsonObject().get("notavailable").getAsDouble();
            cellularDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily._2GFamily, cell2G));
            cellularDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily._3GFamily, cell3G));
            cellularDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily._4GFamily, cell4G));
            cellularDistribution.add(new Pair<QSNetworkFamily, Double>(QSNetworkFamily.notavailableFamily, notavailable));

            cellularEvolutionList.add(new QSCellularDistribution(new QSPeriod(fromDate, toDate, weekNumber), (ArrayList<Pair<QSNetworkFamily, Double>>) cellularDistribution.clone()));
            cellularDistribution.clear();
        }

        // Unlike the series, the end-cause object is read only once. It gives a single three-pair
        // stat covering the whole response.
        // A missing end-cause key leaves the stat with no pairs, like a missing series.
        if (rawMonitoringStatsJson.has("voice_end_cause_distribution")) {
            Double normalEndCause = rawVoiceEndcauseDistribution.get("normal").getAsDouble();
            Double errorEndCause = rawVoiceEndcauseDistribution.get("error").getAsDouble();
            Double unknownEndCause = rawVoiceEndcauseDistribution.get("unknown").getAsDouble();
            endCauseDistribution.add(new Pair<QSEndCause, Double>(QSEndCause.normal, normalEndCause));
            endCauseDistribution.add(new Pair<QSEndCause, Double>(QSEndCause.error, errorEndCause));
            endCauseDistribution.add(new Pair<QSEndCause, Double>(QSEndCause.unknown, unknownEndCause));
        }
        // Built even when the list is empty, so the statistics always receives a non-null
        // end-cause stat.
        QSEndCauseStat voiceEndCauseDistribution = new QSEndCauseStat(endCauseDistribution);

        // MOS points carry a single day, parsed with dateOnly instead of date, and have no period
        // or week number.
        for (JsonElement rawMosScoreDistribution : rawMosScoreEvolutionDistribution) {
            Date fromDate = QSDataCollectorDefaults.Companion.dateOnly(rawMosScoreDistribution.getAsJsonObject().get("date").getAsString());
            Double avgmos = rawMosScoreDistribution.getAsJsonObject().get("avgmos").getAsDouble();
            mosScoreList.add(new MosScoreStat(fromDate, avgmos));
        }

        return new QSMonitoringStatistics(networkEvolutionDistribution, cellularEvolutionList, dataUsageEvolutionList, voiceEndCauseDistribution,mosScoreList);
    }


    /**
     * Uses a fresh Calendar in the default time zone and locale, so the week number depends on
     * that locale's first-day-of-week and minimal-days rules; a late-December date can give week
     * 1.
     */
    private Integer getWeekNumberFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }


    // The week number is the last dash-separated part of the period string
    private Integer getWeekNumberFromPeriod(String periodString) {
        // Example: "x-y-7" splits into three parts and yields 7. A string with no dash, or one
        // like "a-" whose trailing empty part split drops, gives one part and returns null. A last
        // part that is not an integer makes parseInt throw NumberFormatException.
        String[] parts = periodString.split("-");
        if (parts.length <= 1)
            return null;
        return Integer.parseInt(parts[parts.length - 1]);
    }

}
