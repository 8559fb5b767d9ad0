/*
 * Gson envelope for single-value replies, made of the BaseResponse fields plus data parsed as T.
 */
package ch.velrenex.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseObject<T> extends BaseResponse implements Serializable {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
