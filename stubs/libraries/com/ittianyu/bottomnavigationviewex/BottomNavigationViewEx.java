// Stands in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx), which no registry here serves.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A BottomNavigationView with setters for text size, text visibility, icon size and the current tab.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: tabs here never shift. */
    public void enableShiftingMode(boolean enable) {
    }

    /** Does nothing: tabs here never shift. */
    public void enableItemShiftingMode(boolean enable) {
    }

    public void setTextSize(float sp) {
        for (int i = 0; i < getTabCount(); i++) {
            getTabTitle(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void setTextVisibility(boolean visible) {
        for (int i = 0; i < getTabCount(); i++) {
            getTabTitle(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIconSize(float dpWidth, float dpHeight) {
        for (int i = 0; i < getTabCount(); i++) {
            ImageView icon = getTabIcon(i);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = dpToPx(dpWidth);
            params.height = dpToPx(dpHeight);
            icon.setLayoutParams(params);
        }
    }

    /** Does what a tap on the tab at this index does. */
    public void setCurrentItem(int index) {
        getTab(index).performClick();
    }

    private int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
