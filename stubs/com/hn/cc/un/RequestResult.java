/* Stand-in for the maker's core library (com.hn.cc.un): the answer of a report to the server. */
package com.hn.cc.un;

public class RequestResult {

    public final boolean success;
    public final String message;

    RequestResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RequestResult{success=" + success + ", message='" + message + "'}";
    }
}
