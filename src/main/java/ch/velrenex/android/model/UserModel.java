package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Logged-in customer as the server sends it, with the session token nested inside; passed between
 * screens as an intent extra.
 */
public class UserModel implements Serializable {
    @Expose
    @SerializedName("customer_id")
    private String id;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("telephone")
    private String telephone;

    /**
     * checkNull leaves this alone, so it stays null when the key is absent; getToken().getToken()
     * then throws.
     */
    @Expose
    @SerializedName("token")
    private CustomerTokenModel token;

    /**
     * Replaces null strings with empty ones; the token is left as it is.
     */
    public void checkNull() {
        if (id == null)
            id = "";
        if (firstname == null)
            firstname = "";
        if (lastname == null)
            lastname = "";
        if (email == null)
            email = "";
        if (telephone == null)
            telephone = "";
    }

    /**
     * Without checkNull a missing last name prints as "Max null"; after it, the result is "Max "
     * with a trailing space.
     */
    public String getFullname() {
        return firstname + " " + lastname;
    }

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public CustomerTokenModel getToken() {
        return token;
    }
}
