/*
 * Builds Retrofit service proxies for the backend and related endpoints, sharing one static OkHttp
 * client builder, one Retrofit builder and one Retrofit instance that every factory method
 * rebuilds. Each factory first calls init, which picks BASE_URL for the current environment and
 * sets the logging level. It then makes sure httpClient exists, adjusts its interceptors, and
 * chooses a base URL and a Gson set up with the matching response deserialiser. Finally it returns
 * retrofit.create for the requested interface. Because httpClient is static and is changed in
 * place, interceptors and timeouts set by one call carry over to the next unless a later call
 * removes or replaces them.
 */
package melnenix.Webservices;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.Database.room.Entities.QSServer;
import melnenix.Monitoring.QSMonitoringStatistics;
import melnenix.QOSI;
import melnenix.Utils.QSEnvironment;
import melnenix.Webservices.APIServices.QSAppUserApiService;
import melnenix.Webservices.APIServices.QSCollectorApiService;
import melnenix.Webservices.APIServices.QSMonitoringApiService;
import melnenix.Webservices.ApiResponse.ApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.BenchmarkRelativePerfApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.GenericApiResponse;
import melnenix.Webservices.ApiResponse.GenericApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.IPGeolocApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.LiveStreamingApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.MonitoringStatsApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.ScenarioApiResponseDeserialiser;
import melnenix.Webservices.ApiResponse.ServerApiResponseDeserialiser;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceGenerator {

    /**
     * Default backend root. init overwrites it for each environment it lists, and
     * getCurrentBaseUrl falls back to it when no custom root is set.
     */
    public static String BASE_URL = "https://api.netbench.example/v1/";
    /**
     * Read once, when the class loads. init asks QOSI.getEnvironment() again on every call instead
     * of using this field.
     */
    public static QSEnvironment environment = QOSI.getEnvironment();

    /**
     * The factory methods that take an authenticator parameter shadow this field rather than read
     * it.
     */
    public static QSBackendAPIAuth authenticator;

    //////// Logger
    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);

    public static QSBackendAPIAuth getAuthenticator() {
        return authenticator;
    }

    //////// Http Client
    private static OkHttpClient.Builder httpClient = QOSI.getSharedHttpClient() != null ?
            QOSI.getSharedHttpClient().newBuilder().callTimeout(10,TimeUnit.SECONDS).retryOnConnectionFailure(false):  null;

    //////// JSON deserialisation for Api Response
    private static final Gson gson = new GsonBuilder().
            registerTypeAdapter(GenericApiResponse.class, new ApiResponseDeserialiser())
            .setLenient()
            .serializeSpecialFloatingPointValues()
            .create();

    //////// Retrofit
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(getCurrentBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson));

    /**
     * Built when the class loads, with the default BASE_URL (init has not run yet) and no client.
     * Every factory method replaces it before creating a service.
     */
    private static Retrofit retrofit = builder.build();

    ///// Uses QOSI custom baseUrl if set or BASE_URL otherwise
    private static String getCurrentBaseUrl() {
        // A null or empty custom root falls back to BASE_URL. Any other custom value takes
        // precedence even over the root chosen by init.
        return QOSI.getCustomApiBaseUrl() != null && !QOSI.getCustomApiBaseUrl().equals("") ? QOSI.getCustomApiBaseUrl() : BASE_URL;
    }

    ///// Removes authentication interceptors left on httpClient by earlier calls
    private static void removeAuthenticationInterceptors() {
        // Removal goes through the iterator because deleting from the list inside a for-each loop
        // would throw ConcurrentModificationException. Only AuthenticationInterceptor instances
        // are removed, so the logging interceptor stays.
        Iterator<Interceptor> iterator = httpClient.interceptors().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof AuthenticationInterceptor) {
                iterator.remove();
            }
        }
    }

    ///// Creation without authentication
    public static <S> S createService(Class<S> serviceClass) {

        // Runs first so that BASE_URL and the logging level match the current environment before
        // getCurrentBaseUrl is read below.
        init();

        // httpClient is null when QOSI had no shared client at class load. A plain builder is then
        // created, without the 10-second call timeout the shared one is given.
        if (httpClient == null) {
            Log.e(ServiceGenerator.class.getSimpleName(), "httpClient was null; initializing new instance");
            httpClient = new OkHttpClient.Builder();
        }

        // Retrofit is rebuilt on every call with the default base URL and deserialiser, without
        // authentication interceptors left by earlier calls.
        removeAuthenticationInterceptors();
        // contains compares against the single static logging instance, so repeated calls do not
        // stack a second logger.
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging);
        }

        builder = new Retrofit.Builder()
                .baseUrl(getCurrentBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        // The client is built from the builder as it stands now, so it carries whatever
        // interceptors and timeout httpClient currently holds.
        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    ////// Creation for fetching GeoLoc IP info
    public static <S> S createServiceForIpGeoloc(Class<S> serviceClass) {

        init();

        if (httpClient == null) {
            Log.e(ServiceGenerator.class.getSimpleName(), "httpClient was null; initializing new instance");
            httpClient = new OkHttpClient.Builder();
        }

        // A separate Gson is built for this call, so GenericApiResponse replies are read by
        // IPGeolocApiResponseDeserialiser, which expects no meta envelope.
        Gson ipGeolocGson = new GsonBuilder().
                registerTypeAdapter(GenericApiResponse.class, new IPGeolocApiResponseDeserialiser())
                .setLenient()
                .serializeSpecialFloatingPointValues()
                .create();

        // Uses that deserialiser's fixed base URL, ignoring both BASE_URL and any custom root.
        builder = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ipGeolocGson))
                .baseUrl(IPGeolocApiResponseDeserialiser.BASE_URL);

        // This method does not remove authentication interceptors, so one left on httpClient by an
        // earlier authenticated call is still applied here.
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging);
        }

        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    ///////// Creation for services which needs authentication
    public static <S, T extends GenericApiResponseDeserialiser> S createService(Class<S> serviceClass, final String authToken, QSBackendAPIAuth authenticator, Class<T> ApiDeserializerClass) {

        init();

        if (httpClient == null) {
            Log.e(ServiceGenerator.class.getSimpleName(), "httpClient was null; initializing new instance");
            httpClient = new OkHttpClient.Builder();
        }

        // Build custom OkHttpClient with a longer timeout for Collector and Monitoring APIs
        try{
            // isAssignableFrom also matches interfaces that extend these two. Such services get a
            // fresh builder from the shared client with a 30-second call timeout instead of 10.
            // Because httpClient is static, later calls of any factory start from this builder.
            if (QSCollectorApiService.class.isAssignableFrom(serviceClass) || QSMonitoringApiService.class.isAssignableFrom(serviceClass)) {
                httpClient = QOSI.getSharedHttpClient().newBuilder().callTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(false);
            }
        }catch(Exception e){
            // A failure here, for example when there is no shared client, is logged and the
            // current builder is kept.
            Log.d("netbench", e.toString());
        }

        // Runs before the new interceptor is added, so only the token passed to this call is
        // attached.
        removeAuthenticationInterceptors();

        /// Add authentication
        if (!TextUtils.isEmpty(authToken)) {
            // A null or empty token adds no interceptor, and the service then runs
            // unauthenticated.
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(authToken, authenticator);

            // Clearing also drops the logging interceptor. The check below adds it back after the
            // authentication interceptor, so logging sees each request after authentication has
            // handled it.
            if (!httpClient.interceptors().isEmpty()) httpClient.interceptors().clear();

            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
            }
        }

        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging);
        }

        String currentBaseUrl;

        //JSON deserialization trhough GsonBuilder
        Gson gson;

        try {

            // newInstance needs an accessible no-argument constructor. If it fails, the stack
            // trace is printed and the method returns null, so callers must handle a null service.
            GenericApiResponseDeserialiser responseDeserialiser = ApiDeserializerClass.newInstance();

            /// Live streaming API uses its own base URL (without "/v1/")
            if (responseDeserialiser instanceof LiveStreamingApiResponseDeserialiser) {
                // Only the live streaming deserialiser brings its own root; every other
                // deserialiser uses getCurrentBaseUrl.
                currentBaseUrl = LiveStreamingApiResponseDeserialiser.BASE_URL;
            } else {
                currentBaseUrl = getCurrentBaseUrl();
            }

            // Each specialised deserialiser is registered against the type it builds instead of
            // GenericApiResponse, so it applies where the service method declares that type.
            if (responseDeserialiser instanceof ScenarioApiResponseDeserialiser) {
                gson = new GsonBuilder().
                        registerTypeAdapter(QSScenario.class, responseDeserialiser)
                        .setLenient()
                        .serializeSpecialFloatingPointValues()
                        .create();
            } else if (responseDeserialiser instanceof ServerApiResponseDeserialiser) {
                gson = new GsonBuilder().
                        registerTypeAdapter(QSServer.class, responseDeserialiser)
                        .setLenient()
                        .serializeSpecialFloatingPointValues()
                        .create();
            } else if (responseDeserialiser instanceof BenchmarkRelativePerfApiResponseDeserialiser) {
                // Registered against raw List because this deserialiser returns a list of
                // QSBenchmarkRelativePerf rather than a GenericApiResponse.
                gson = new GsonBuilder().
                        registerTypeAdapter(List.class, responseDeserialiser)
                        .setLenient()
                        .serializeSpecialFloatingPointValues()
                        .create();
            } else if (responseDeserialiser instanceof MonitoringStatsApiResponseDeserialiser) {
                gson = new GsonBuilder().
                        registerTypeAdapter(QSMonitoringStatistics.class, responseDeserialiser)
                        .setLenient()
                        .serializeSpecialFloatingPointValues()
                        .create();
            } else {
                // Deserialisers that return GenericApiResponse, such as
                // CycleApiResponseDeserialiser or IncidentTicketApiResponseDeserialiser, are
                // registered here.
                gson = new GsonBuilder().
                        registerTypeAdapter(GenericApiResponse.class, responseDeserialiser)
                        .setLenient()
                        .serializeSpecialFloatingPointValues()
                        .create();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        // The scalars converter is added first, so String and primitive return types are read as
        // plain text before Gson is tried.
        builder = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(currentBaseUrl);

        // The built OkHttpClient serves as the call factory, which has the same effect as client()
        // in the other overloads.
        builder.callFactory(httpClient.build());

        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    ///////// App User Creation
    public static <S> S createService(Class<S> serviceClass, final String authToken, QSBackendAPIAuth authenticator) {

        init();

        if (httpClient == null) {
            Log.e(ServiceGenerator.class.getSimpleName(), "httpClient was null; initializing new instance");
            httpClient = new OkHttpClient.Builder();
        }

        // Stale authentication interceptors are removed as in the deserialiser overload. This
        // overload adds no logging interceptor afterwards, so when a token is given the client
        // holds only the authentication interceptor.
        removeAuthenticationInterceptors();

        /// Add authentication
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(authToken, authenticator);

            if (!httpClient.interceptors().isEmpty()) httpClient.interceptors().clear();

            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
            }
        }

        String currentBaseUrl;


        if (serviceClass.getName().equals(QSAppUserApiService.class.getName())) {
            currentBaseUrl = getCurrentBaseUrl();
        } else {
            currentBaseUrl = getCurrentBaseUrl();
        }

        //JSON deserialization through GsonBuilder
        Gson gson = new GsonBuilder().create();

        builder = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(currentBaseUrl);

        builder.callFactory(httpClient.build());

        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Sets BASE_URL for each of the four listed environments; any other QSEnvironment value leaves
     * BASE_URL as it was.
     */
    private static void init() {
        switch (QOSI.getEnvironment()) {
            case local_home:
                BASE_URL = "http://192.168.1.14:8888/netbench/api/git/v1/";
                break;
            case local_4gmark:
                BASE_URL = "http://192.168.1.85:8888/netbench/api/git/v1/";
                break;
            case development:
                BASE_URL = "http://dev-api.netbench.example/";
                break;
            case production:
                BASE_URL = "https://api.netbench.example/v1/";
                break;
        }

        // Logging is set to NONE in production and to BODY elsewhere. Because logging is one
        // static instance, the change applies to every client that already holds it.
        logging.setLevel(QOSI.getEnvironment() == QSEnvironment.production
                ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);

    }
}
