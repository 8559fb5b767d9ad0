/*
 * Holds a store page's title and HTML content as Gson reads them from the "title" and "content"
 * keys; after checkNull runs, both getters return non-null strings, "" where the server sent
 * nothing.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store information page; content is HTML shown in a web view.
 */
public class StoreInfoModel {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    public void checkNull() {
        if (title == null)
            title = "";
        if (content == null)
            content = "";
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
