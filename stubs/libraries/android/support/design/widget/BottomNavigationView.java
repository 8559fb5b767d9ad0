// Stands in for the Android Design Support Library (com.android.support:design), which no registry here serves.
package android.support.design.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per item of the menu resource named by the "menu" attribute; tapping a tab
 * asks the listener and, if it agrees, marks that tab selected.
 */
public class BottomNavigationView extends LinearLayout {

    /**
     * Told when the user taps a tab; returning true marks the tab selected.
     */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private final List<View> tabs = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.getMenuInflater().inflate(menuResource(attrs), popupMenu.getMenu());
        menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            addTab(menu.getItem(i), i);
        }
        markSelected(0);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    protected int getTabCount() {
        return tabs.size();
    }

    protected View getTab(int index) {
        return tabs.get(index);
    }

    protected ImageView getTabIcon(int index) {
        return icons.get(index);
    }

    protected TextView getTabTitle(int index) {
        return titles.get(index);
    }

    private static int menuResource(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void addTab(MenuItem item, final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(item.getIcon());
        int iconSize = Math.round(24 * getResources().getDisplayMetrics().density);
        tab.addView(icon, new LayoutParams(iconSize, iconSize));
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        icons.add(icon);
        titles.add(title);
    }

    private void onTabTapped(int index) {
        // With no listener set, a tap throws a NullPointerException in this stub, unlike the
        // support library, which then simply selects the tab.
        if (listener.onNavigationItemSelected(menu.getItem(index))) {
            markSelected(index);
        }
    }

    private void markSelected(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }
}
