package ch.velrenex.android.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields every server answer carries next to its data; error code 1 means the token is missing or
 * no longer valid.
 */
public class BaseResponse implements Serializable {
    /**
     * A field absent from the JSON keeps its Java default: success false, errorCode 0, message
     * null.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("error_code")
    private int errorCode;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
