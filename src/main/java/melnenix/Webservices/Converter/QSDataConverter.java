package melnenix.Webservices.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import melnenix.Webservices.ApiResponse.QSResponseBody;

import retrofit2.Converter;

/**
 * Custom Converter implementation that unwraps the API response body
 * and returns only its content
 */

public class QSDataConverter<T> implements Converter<ResponseBody, T> {

    final Converter<ResponseBody, QSResponseBody<T>> delegate;

    QSDataConverter(Converter<ResponseBody, QSResponseBody<T>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The delegate parses the whole QSResponseBody envelope; only its content is returned, so
        // callers of this converter never see the wrapper fields.
        QSResponseBody<T> qsResponseBody = delegate.convert(value);
        return (T) qsResponseBody.getContent();
    }
}
