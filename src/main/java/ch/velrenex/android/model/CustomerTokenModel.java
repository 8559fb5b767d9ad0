package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Session token sent as a query parameter on calls that need a logged-in customer.
 */
public class CustomerTokenModel implements Serializable {
    /**
     * UserModel is Serializable and holds this token, so this class must stay Serializable as
     * well.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
