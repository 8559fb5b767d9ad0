package ch.velrenex.android.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error read from a response's error body; the status code is set from the HTTP response.
 */
public class ApiError {
    /**
     * Not read from the JSON body; stays 0 until setStatusCode is called.
     */
    private int statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }
}
