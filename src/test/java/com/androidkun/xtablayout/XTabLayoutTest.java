/*
 * Checks that XTabLayout and a ViewPager keep each other's selection in step, and that the tab
 * titles take the custom font. Tab and pager are placed in a real activity, the font is set only
 * while setupWithViewPager builds the tabs, and the main looper is idled so that posted work runs
 * before each check.
 */
package com.androidkun.xtablayout;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class XTabLayoutTest {

    @Test
    public void tabsAndPagesFollowEachOtherInTheCustomFont() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        XTabLayout tabs = new XTabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        // A pager that hosts fragments needs a view id to attach the page fragments to, so a fresh
        // id is generated.
        pager.setId(View.generateViewId());
        root.addView(tabs);
        // A fixed height of 600 gives the pager room to lay out its pages.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        // The font is static state; it is set just before the tabs are built and reset right
        // after, so it cannot leak into other tests.
        XTabLayout.setCustomFont(Typeface.MONOSPACE, 4);
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager()) {
            public boolean hasIcon(int pos) {
                return false;
            }

            public Fragment getItem(int position) {
                return new Fragment();
            }

            public int getCount() {
                return 3;
            }

            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        });
        tabs.setupWithViewPager(pager);
        XTabLayout.setCustomFont(null, 0);
        // Runs the layout and selection work posted to the main thread before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, tabs.getTabCount());
        // Selecting a tab moves the pager to that page; setting the pager's page below checks the
        // opposite direction.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        TextView title = findText(tabs.getTabAt(1).view);
        assertEquals("tab1", title.getText().toString());
        // The title still has MONOSPACE although the font was reset, so each tab keeps the font
        // that was set when the tab was created.
        assertEquals(Typeface.MONOSPACE, title.getTypeface());
    }

    /**
     * Searches depth-first, children in order, and returns the first TextView found, or null when
     * the subtree has none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
