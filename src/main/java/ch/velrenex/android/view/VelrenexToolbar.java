package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

/**
 * Toolbar whose contents come from an inflated layout. Icons and title appear only when requested.
 */
public class VelrenexToolbar extends Toolbar {

    private View rootView;

    private TextView toolbarTitleTextView;
    private ImageView hamburgerIcon;
    private ImageView backIcon;

    private String title;

    private boolean showHamburgerIcon;
    private boolean showBackIcon;

    private int titleTextColor;
    private int toolbarBackgroundColor;

    public VelrenexToolbar(Context context) {
        super(context);
        init(context);
    }

    public VelrenexToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexToolbar, 0, 0);

        // Indices follow R.styleable.VelrenexToolbar: 0 is the back icon, 1 the hamburger icon, 2
        // the title. Both icons default to hidden.
        try {
            // get toolbar data
            showHamburgerIcon = typedArray.getBoolean(1, false);
            showBackIcon = typedArray.getBoolean(0, false);
            title = typedArray.getString(2);
        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_toolbar, this);

        // Clears Toolbar's own padding and default content insets so the inflated layout spans the
        // full width.
        setPadding(0,0,0,0);
        setContentInsetsAbsolute(0,0);

        // Find toolbar elements using ids
        toolbarTitleTextView = rootView.findViewById(R.id.toolbarTitleTextView);
        hamburgerIcon = rootView.findViewById(R.id.hamburgerIcon);
        backIcon = rootView.findViewById(R.id.backIcon);

        // show hamburger icon if showHamburgerIcon is true
        if(showHamburgerIcon) hamburgerIcon.setVisibility(VISIBLE);

        // show back icon if showBackIcon is true
        if(showBackIcon) backIcon.setVisibility(VISIBLE);

        // set onclick listener
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back on BaseActivity.currentActivity, not on this view's context.
                BaseActivity.currentActivity.onBackPressed();
            }
        });

        // check if title text has been set or not
        if(title != null) {
            toolbarTitleTextView.setText(title);
            toolbarTitleTextView.setVisibility(VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public Toolbar getToolbar() {
        // rootView is this view, since inflate with a root returns the root, so the cast always
        // holds.
        return (Toolbar) rootView;
    }

    @SuppressWarnings("unused")
    public void setTitle(String title) {
        // show the toolbar
        rootView.setVisibility(VISIBLE);
        toolbarTitleTextView.setVisibility(VISIBLE);

        toolbarTitleTextView.setText(title);
    }

    @SuppressWarnings("unused")
    public void setHamburgerIconVisibility(boolean visibility) {
        if(visibility) {
            hamburgerIcon.setVisibility(VISIBLE);
        } else {
            // Uses GONE rather than INVISIBLE, so the icon gives up its space.
            hamburgerIcon.setVisibility(GONE);
        }
    }

    @SuppressWarnings("unused")
    public ImageView getHamburgerIcon() {
        return this.hamburgerIcon;
    }
}
