/*
 * Builds a labeled text field from an inflated layout made of a hint label, an EditText and a
 * bottom line. Attributes give the hint, an input type name and a theme name. init inflates the
 * layout and applies the theme. setInputType maps the type name to keyboard flags, and taps on the
 * wrapper focus the field. For the multiline and address types a text watcher inserts line breaks
 * every 40 characters. onClick toggles the field between hidden and visible password input and
 * restores the saved typeface each time.
 */
package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.helper.PasswordHelper;

public class VelrenexEditText extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView hintTextView;
    private EditText editText;
    private RelativeLayout bottomLineLayout;

    // Hide show password
    private boolean isPasswordHidden = true;
    private Typeface typeFace;

    private String hint;
    private String inputType;
    private String edittextTheme;

    public VelrenexEditText(Context context) {
        super(context);
        init(context);
    }

    public VelrenexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexEditText, 0, 0);

        // Indices follow R.styleable.VelrenexEditText: 0 is the theme, 1 the hint, 2 the input
        // type.
        try {
            //get hint text
            hint = typedArray.getString(1);

            // get input type
            inputType = typedArray.getString(2);

            // get edittext theme
            edittextTheme = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_edittext, this);

        // Find editText elements using ids
        hintTextView = rootView.findViewById(R.id.hintTextView);
        editText = rootView.findViewById(R.id.editText);
        // kept to apply again when the password visibility changes the input type
        typeFace = editText.getTypeface();

        bottomLineLayout = rootView.findViewById(R.id.bottomLineLayout);

        // set hint
        hintTextView.setText(hint);

        // check if a theme has been set
        if(edittextTheme != null) {
            // set color of edittext to navy colore
            if(edittextTheme.equals("navy")) {
                int color = ContextCompat.getColor(BaseActivity.currentActivity, R.color.navigation_drawer_background);
                hintTextView.setTextColor(color);
                // Only the hint, the entered text and the bottom line take the navy color. The
                // color is read through BaseActivity.currentActivity rather than the context
                // argument.
                editText.setTextColor(color);

                bottomLineLayout.setBackgroundColor(color);
            }
        }

        // input type settings
        setInputType();

        // A tap on the area around the field focuses it and shows the keyboard.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText();
            }
        });
    }

    private void setInputType() {
        // A missing attribute becomes "text", which, like any unknown name, falls to the default
        // branch: capitalized sentences without suggestions.
        if (inputType == null) inputType = "text";
        switch (inputType) {
            case "number":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "phone":
                editText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "name":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "multiline":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Only the multiline and address types get the line-breaking watcher.
                goNextLineWhenEndOfLine();
                break;
            case "email":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "password":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "address":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                goNextLineWhenEndOfLine();
                break;
            case "postcode":
                // Caps input at 4 characters; setFilters replaces any filters the field already
                // had rather than adding to them.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click flips the password state, whichever input type the field started with.
        hideShowPassword();
    }

    private void hideShowPassword() {
        // Starting from hidden, the first call shows the text as a visible password and the second
        // hides it again.
        if (isPasswordHidden) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        isPasswordHidden = !isPasswordHidden;

        // need apply font again after when changed input type
        editText.setTypeface(typeFace);
    }

    private void focusEditText() {
        editText.requestFocus();
        // The input service is fetched from BaseActivity.currentActivity, which must hold an
        // activity when the wrapper is tapped.
        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shown for the field, so a keyboard that is already up stays.
        imm.showSoftInput(editText, 0);
    }

    private void goNextLineWhenEndOfLine() {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Example: on one line, the 40th character adds a newline. That newline makes the
                // length 41, which is no multiple of 40, so the append does not trigger again. On
                // two lines the next break comes at length 80. The equality test means text that
                // jumps past a boundary, such as a paste, gets no break. max(1, ...) covers a line
                // count of 0 before layout.
                if (editText.getText().length() == (Math.max(1, editText.getLineCount()) * 40)) {
                    editText.append("\n");
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public boolean isEmpty() {
        // Empty only when no characters are present at all; spaces count as content.
        return editText.getText().toString().isEmpty();
    }

    @SuppressWarnings("unused")
    public boolean isEmail() {
        // matches() requires the whole text to fit the pattern, not just a part of it.
        return PasswordHelper.EMAIL_ADDRESS_PATTERN.matcher(editText.getText()).matches();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @SuppressWarnings("unused")
    public TextView getHintTextView() {
        return hintTextView;
    }

    @SuppressWarnings("unused")
    public EditText getEditText() {
        return editText;
    }
}
