package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab bar of the app. Material's TabLayout does the tabs, the indicator and the ViewPager link
 * (setupWithViewPager); this class adds the app-wide custom font that CTextView, CShapeTextView and
 * LichiCoreBroadcastReceiver install with setCustomFont.
 */
public class XTabLayout extends TabLayout {
    // Font of every tab title; null keeps the default face.
    private static Typeface customTypeface;
    // Extra top and bottom padding of the tab titles, set with the font (see CTextView.textPadding).
    private static int customTextPadding;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the font of the tab titles of the tab layouts created or filled from now on.
     * @param typeface font, null for the default one
     * @param textPadding padding added above and below the title text
     */
    public static void setCustomFont(Typeface typeface, int textPadding) {
        customTypeface = typeface;
        customTextPadding = textPadding;
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyCustomFont(tab.view);
    }

    private void applyCustomFont(View view) {
        if (customTypeface == null || view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The tab view keeps its title TextView, so the font is set once per tab.
            if (textView.getTypeface() != customTypeface) {
                textView.setTypeface(customTypeface);
                textView.setIncludeFontPadding(false);
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + customTextPadding,
                        textView.getPaddingRight(), textView.getPaddingBottom() + customTextPadding);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyCustomFont(group.getChildAt(i));
            }
        }
    }
}
