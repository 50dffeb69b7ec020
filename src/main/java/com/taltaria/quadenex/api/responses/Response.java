package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every API answer: the result code (0 is success) and the server's message. The data
 * of each answer lives in the subclasses.
 */
public class Response {
    /**
     * Code an answer gets when the request itself failed and no answer came back.
     */
    public static final int CODE_REQUEST_FAILED = -1;

    @SerializedName(value = "code")
    public int code;
    @SerializedName(value = "message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * An answer standing for a request that failed before the server answered.
     */
    public static Response error() {
        Response response = new Response();
        response.code = CODE_REQUEST_FAILED;
        response.message = "request failed";
        return response;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
