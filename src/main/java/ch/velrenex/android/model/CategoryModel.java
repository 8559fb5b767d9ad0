/*
 * Category tree node deserialized by Gson, with child categories nested under "children". The
 * static checkNull fills null names after parsing. Whether a category's description is shown is
 * decided on each call from ids stored in shared preferences.
 */
package ch.velrenex.android.model;

import ch.velrenex.android.api.ApiConstants;
import ch.velrenex.android.helper.SharedPrefsHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {
    @Expose
    @SerializedName("category_id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("children")
    private ArrayList<CategoryModel> subCategoryList;


    public void checkNull() {
        if (name == null)
            name = "";
    }

    /**
     * Normalizes only the given level and its direct children, so deeper descendants keep null
     * names; an empty list does nothing and a null list throws NullPointerException.
     */
    public static void checkNull(ArrayList<CategoryModel> categoryList) {
        for (CategoryModel categoryModel : categoryList) {
            categoryModel.checkNull();

            if (categoryModel.getSubCategoryList() != null && categoryModel.getSubCategoryList().size() > 0) {
                for (CategoryModel subCategoryModel : categoryModel.subCategoryList)
                    subCategoryModel.checkNull();
            }
        }
    }

    /**
     * Reads the ignored id list from shared preferences on every call, so the result follows
     * changes stored elsewhere; false when this id is in that list.
     */
    public boolean isDescriptionVisible() {
        return !SharedPrefsHelper.readIgnoredCategoryIdList().contains(id);
    }

    /**
     * For example id 12 yields "12".
     */
    public String getCategoryIdString() {
        return String.valueOf(id);
    }

    // Ids 9999 and 9998 mark entries that are products rather than real categories
    public boolean isProduct() {
        return id == ApiConstants.CATEGORY_ID_WUNSCHPIZZA || id == ApiConstants.CATEGORY_ID_EKSTRA_KEBAP;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CategoryModel> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(ArrayList<CategoryModel> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

}
