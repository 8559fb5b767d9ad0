/*
 * Gson-serialized pair of an option id and the values chosen for it, used when adding a product to
 * the basket.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddToBasketOptionModel {

    @Expose
    @SerializedName("optionId")
    private String optionId;

    @Expose
    @SerializedName("selectedOptionValues")
    private ArrayList<String> selectedOptionValues;

    /**
     * Keeps the caller's list reference, so later changes to that list show up in the serialized
     * model.
     */
    public AddToBasketOptionModel(String optionId, ArrayList<String> selectedOptionValues) {
        this.optionId = optionId;
        this.selectedOptionValues = selectedOptionValues;
    }


    /**
     * Convenience form for single-choice options: wraps the one value in a new one-element list,
     * so the JSON still carries an array.
     */
    public AddToBasketOptionModel(String optionId, String selectedOptionValue) {
        this.optionId = optionId;
        selectedOptionValues = new ArrayList<>();
        selectedOptionValues.add(selectedOptionValue);
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public ArrayList<String> getSelectedOptionValueList() {
        return selectedOptionValues;
    }

    public void setSelectedOptionValueList(ArrayList<String> selectedOptionValues) {
        this.selectedOptionValues = selectedOptionValues;
    }

}
