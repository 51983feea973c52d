/*
 * An OkHttp interceptor that signs each outgoing request: it asks a QSBackendAPIAuth for headers
 * built from the request's full URL, adds Connection: close, and sends the rebuilt request on.
 * When built without an authenticator, it creates one on first use from the QOSI application key,
 * secret and context. It also stores that one in ServiceGenerator.authenticator, so both share a
 * single instance.
 */
package melnenix.Webservices;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import melnenix.QOSI;

public class AuthenticationInterceptor implements Interceptor {

    private QSBackendAPIAuth authenticator;
    private String partialUrl;

    public AuthenticationInterceptor(String url, QSBackendAPIAuth authenticator){
        this.partialUrl = url;
        this.authenticator = authenticator;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // add here all necessary headers
        Request original = chain.request();
        String currentUrl = original.url().toString();

        // create the authenticator lazily when none was given
        if (authenticator == null) {
            Log.d("AuthenticationIntercept", "setting authenticator");
            QSBackendAPIAuth authenticator = new QSBackendAPIAuth(QOSI.getApplicationKey(),
                    QOSI.getApplicationSecret(), QOSI.getApplicationContext());
            ServiceGenerator.authenticator = authenticator;
            this.authenticator = authenticator;
        }

        HashMap<String, String> headers = authenticator.buildAuthenticationHeaders(currentUrl);

        headers.put("Connection", "close"); // disable keep-alive
        // headers() replaces the whole header set, so any headers already on the original request
        // are dropped; only the signing headers and Connection remain.
        Request.Builder builder = original.newBuilder()
                .headers(Headers.of(headers));

        Request request = builder.build();
        return chain.proceed(request);
    }



}
