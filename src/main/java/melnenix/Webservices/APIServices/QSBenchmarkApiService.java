package melnenix.Webservices.APIServices;

import java.util.List;

import melnenix.Benchmark.QSBenchmarkLevel;
import melnenix.Benchmark.QSBenchmarkPerformance;
import melnenix.Benchmark.QSBenchmarkRelativePerfScore;
import melnenix.Webservices.ApiResponse.QSResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Community benchmark. A null query value is left out of the URL.
 */
public interface QSBenchmarkApiService {

    @GET("community/levels")
    Call<QSResponseBody<List<QSBenchmarkLevel>>> getLevels(@Query("country") String country,
                                                           @Query("family") String family,
                                                           @Query("latitude") Double latitude,
                                                           @Query("longitude") Double longitude,
                                                           @Query("scope") String scope);

    @GET("community/benchmarks")
    Call<QSResponseBody<List<QSBenchmarkPerformance>>> getBenchmark(@Query("country") String country,
                                                                    @Query("family") String family,
                                                                    @Query("mccmnc") String mccmnc,
                                                                    @Query("latitude") Double latitude,
                                                                    @Query("longitude") Double longitude);

    @GET("community/explanationsscore")
    Call<QSResponseBody<QSBenchmarkRelativePerfScore>> getRelativePerfsScore(@Query("country") String country,
                                                                              @Query("family") String family,
                                                                              @Query("mccmnc") String mccmnc,
                                                                              @Query("latitude") Double latitude,
                                                                              @Query("longitude") Double longitude,
                                                                              @Query("download") Long download,
                                                                              @Query("upload") Long upload,
                                                                              @Query("latency") Long latency,
                                                                              @Query("web") Long web,
                                                                              @Query("stream") Long stream,
                                                                              @Query("score") Long score);
}
