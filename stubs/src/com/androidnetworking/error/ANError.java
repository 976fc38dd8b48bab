// Stand-in for the networking library that More uses (not served by any registry):
// the failure handed to a listener when a request gets no answer or an HTTP error.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
