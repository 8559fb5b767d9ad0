/*
 * Gson envelope for list replies, made of the BaseResponse fields plus the data JSON array read as
 * a list of T.
 */
package ch.velrenex.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseArray<T> extends BaseResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

}
