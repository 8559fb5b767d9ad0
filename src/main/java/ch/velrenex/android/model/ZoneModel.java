package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Region of a country, offered in the address forms.
 */
public class ZoneModel {
    @Expose
    @SerializedName("name")
    private String name;

    private void checkNull() {
        if (name == null)
            name = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<ZoneModel> zoneList) {
        // After this every name is non-null; an empty name stays in the list and is not dropped.
        for (ZoneModel zoneModel : zoneList) {
            zoneModel.checkNull();
        }
    }

    public String getName() {
        return name;
    }
}
