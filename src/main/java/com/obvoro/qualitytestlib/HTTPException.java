/*
 * Checked exception that carries an HTTP status code and the response error text; its message
 * combines them as "[code]: error", for example "[404]: Not Found".
 */
package com.obvoro.qualitytestlib;

public class HTTPException extends Exception {
    public final int httpCode;
    public final String responseError;

    public HTTPException(int httpCode, String responseError) {
        super("["+httpCode+"]: "+responseError);
        this.httpCode = httpCode;
        this.responseError = responseError;
    }

    public final int getHttpCode() {
        return this.httpCode;
    }

    public final String getResponseError() {
        return this.responseError;
    }
}
