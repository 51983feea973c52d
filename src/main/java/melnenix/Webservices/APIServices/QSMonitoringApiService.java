package melnenix.Webservices.APIServices;

import java.util.List;

import melnenix.Monitoring.QSMonitoringAggregatedLog;
import melnenix.Monitoring.QSMonitoringStatistics;
import melnenix.Webservices.ApiResponse.QSResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * What the backend made of an uploaded monitoring session: its logs and its statistics (the
 * statistics are read by MonitoringStatsApiResponseDeserialiser).
 */
public interface QSMonitoringApiService {

    @GET("monitoringsession/{id}/logs")
    Call<QSResponseBody<List<QSMonitoringAggregatedLog>>> getMonitoringLogs(@Path("id") Long distantMonitoringSessionId);

    @GET("monitoringsession/{id}/stats")
    Call<QSResponseBody<QSMonitoringStatistics>> getMonitoringStats(@Path("id") Long distantMonitoringSessionId);
}
