/*
 * Fetches community benchmark data from the remote API for one measurement cycle: benchmark
 * levels, benchmark performances and a relative performance score. Each request method builds a
 * new Retrofit service for its endpoint path and stores it in the shared instance field. It then
 * fills the request parameters from the cycle and enqueues the call. The caller gets the outcome
 * only through the completion handler: onSuccess with the unwrapped content on HTTP 200, onError
 * otherwise. newInstance builds no manager until the system metrics manager has a context.
 */
package melnenix.Webservices.Managers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melnenix.Benchmark.QSBenchmarkLevel;
import melnenix.Benchmark.QSBenchmarkPerformance;
import melnenix.Benchmark.QSBenchmarkRelativePerfScore;
import melnenix.Benchmark.RequestScope;
import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.QSDatabase;
import melnenix.Database.room.QSDatabaseHelper;
import melnenix.QOSI;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.APIServices.QSBenchmarkApiService;
import melnenix.Webservices.ApiResponse.BenchmarkRelativePerfApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.QSApiError;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The manager responsable of dealing with all the APIs related to the community benchmark
 */

public class QSBenchmarkManager {

    private static final String TAG = "QSBenchmarkManager";


    /**
     * Each request method replaces this with a service bound to its own endpoint path, so it holds
     * the service of the most recently started request.
     */
    QSBenchmarkApiService benchmarkApiRequest;

    /**
     * These are static, so each call to newInstance reassigns them for every instance and creates
     * a new single-thread pool.
     */
    static QSDatabase db;
    static ExecutorService pool = null;


    /**
     * @return a new manager, or null if QSSystemMetricsManager has no context yet
     */
    public static QSBenchmarkManager newInstance()
    {
        // This is checked before any shared state is touched, so with no context nothing is
        // reassigned; callers get null and must check for it.
        if(QSSystemMetricsManager.Companion.getContext() == null)
        {
            android.util.Log.e(TAG, "QSSystemMetricsManager is null, you need to instantiate with application context first :  QSSystemMetricsManager.getInstance(Context)");
            return null;
        }

        // The database is obtained from the application context held by QOSI, not from the metrics
        // manager context checked above.
        db = QSDatabaseHelper.getInstance(QOSI.getApplicationContext());
        pool = Executors.newFixedThreadPool(1);

        return new QSBenchmarkManager();
    }


    /**
     * Results are delivered asynchronously through the completion handler; always returns null.
     */
    public ArrayList<QSBenchmarkLevel> getLevels(QSCycle _cycle, RequestScope _scope, final IApiCompletionHandler iCompletionHandler) {

        // A null scope falls back to region, so the API always receives a scope string.
        RequestScope scope = (_scope == null) ? RequestScope.region : _scope;

        // The path given here selects the endpoint; the service is rebuilt on every call rather
        // than reused.
        benchmarkApiRequest = ServiceGenerator.createService(QSBenchmarkApiService.class, "community/levels", ServiceGenerator.authenticator);

        // The cycle's location must be non-null, since its latitude and longitude are read before
        // the call is enqueued; the network family is sent as its string form.
        benchmarkApiRequest.getLevels
                (_cycle.getSimIsoCountryCode(),
                        QSNetworkFamily.getStringFromFamily(_cycle.getFamily()),
                        _cycle.getLocation().getLatitude(), _cycle.getLocation().getLongitude(), scope.getStringValue()
                        ).enqueue(new Callback<QSResponseBody<List<QSBenchmarkLevel>>>() {
            // Retrofit invokes these callbacks later, after getLevels has already returned.
            @Override
            public void onResponse(Call<QSResponseBody<List<QSBenchmarkLevel>>> call, Response<QSResponseBody<List<QSBenchmarkLevel>>> response) {

                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to onError with an error mapped from the numeric code and the HTTP reason
                // phrase.
                if(response.code()==200)
                {
                    // The list unwrapped from the response wrapper is cast to ArrayList before it
                    // is handed to onSuccess.
                    ArrayList<QSBenchmarkLevel> levels = (ArrayList<QSBenchmarkLevel>) response.body().getContent();
                    iCompletionHandler.onSuccess(levels);
                }

                else
                {
                    iCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<List<QSBenchmarkLevel>>> call, Throwable t) {
                // Retrofit calls onFailure for transport problems and for errors while building
                // the request or converting the body. All of these are reported as serverError
                // with the throwable's message.
                iCompletionHandler.onError(QSApiError.serverError,  t.getLocalizedMessage(), null);
            }
        });

        return null;
    }


    /**
     * Results are delivered asynchronously through the completion handler; always returns null.
     */
    public ArrayList<QSBenchmarkPerformance> getPerformances(QSCycle _cycle, final IApiCompletionHandler iCompletionHandler) {

        // Besides country, family and location, this request also sends the cycle's MCC-MNC, so
        // the cycle's location must again be non-null.
        benchmarkApiRequest = ServiceGenerator.createService(QSBenchmarkApiService.class, "community/benchmarks", ServiceGenerator.authenticator);

        benchmarkApiRequest.getBenchmark(
                _cycle.getSimIsoCountryCode(),
                QSNetworkFamily.getStringFromFamily(_cycle.getFamily()),
                _cycle.getMccmnc(),
                _cycle.getLocation().getLatitude(), _cycle.getLocation().getLongitude())
                .enqueue(new Callback<QSResponseBody<List<QSBenchmarkPerformance>>>() {
            @Override
            public void onResponse(Call<QSResponseBody<List<QSBenchmarkPerformance>>> call, Response<QSResponseBody<List<QSBenchmarkPerformance>>> response) {

                // The status handling matches getLevels: 200 unwraps the content, and any other
                // code is mapped through fromErrorCode.
                if(response.code()==200)
                {

                    ArrayList<QSBenchmarkPerformance> benchmark = (ArrayList<QSBenchmarkPerformance>) response.body().getContent();
                    iCompletionHandler.onSuccess(benchmark);
                }

                else
                {
                    iCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<List<QSBenchmarkPerformance>>> call, Throwable t) {
                iCompletionHandler.onError(QSApiError.serverError,  t.getLocalizedMessage(), null);
            }
        });

        return null;
    }


    /**
     * Results are delivered asynchronously through the completion handler; always returns null.
     */
    public QSBenchmarkRelativePerfScore getRelativePerformances(QSCycle _cycle, Long _download, Long _upload, Long _latency, Long _web, Long _stream, Long _score, final IApiCompletionHandler iCompletionHandler) {

        // This is the only request built with a custom response deserialiser class, passed as the
        // extra createService argument.
        benchmarkApiRequest = ServiceGenerator.createService(QSBenchmarkApiService.class, "community/explanationsscore", ServiceGenerator.authenticator, BenchmarkRelativePerfApiResponseDeserialiser.class);

        // Only the network family and MCC-MNC come from the cycle, so no location is needed here.
        // The three null arguments and the six measurement values are forwarded as given, and any
        // of the measurements may be null.
        benchmarkApiRequest.getRelativePerfsScore(
                null,
                QSNetworkFamily.getStringFromFamily(_cycle.getFamily()),
                _cycle.getMccmnc(),
                null, null, _download, _upload, _latency, _web, _stream, _score)
                .enqueue(new Callback<QSResponseBody<QSBenchmarkRelativePerfScore>>() {
            @Override
            public void onResponse(Call<QSResponseBody<QSBenchmarkRelativePerfScore>> call, Response<QSResponseBody<QSBenchmarkRelativePerfScore>> response) {

                if(response.code()==200)
                {

                    // The content here is a single score object rather than a list.
                    QSBenchmarkRelativePerfScore relativePerfScore = (QSBenchmarkRelativePerfScore) response.body().getContent();
                    iCompletionHandler.onSuccess(relativePerfScore);
                }

                else
                {
                    iCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<QSBenchmarkRelativePerfScore>> call, Throwable t) {
                // Failures are reported the same way as in the other two requests.
                iCompletionHandler.onError(QSApiError.serverError,  t.getLocalizedMessage(), null);
            }
        });

        return null;
    }
}
