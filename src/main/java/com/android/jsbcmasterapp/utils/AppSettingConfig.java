package com.android.jsbcmasterapp.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.jsbcmasterapp.model.ConfigI18NBean;
import com.android.jsbcmasterapp.model.ThemeTabsBean;

import java.util.List;

/**
 * The app settings of the module configuration. biz.SystemBiz.parseConfig fills these statics by
 * name from the "appSetting" object of the configuration, so every field stays public, static
 * and not final. Colours are strings such as "#F54343"; the get*Color methods turn them into
 * colour ints, with the app's default red (245, 67, 67) when a setting is empty.
 */
public class AppSettingConfig {

    /** Default accent colour (RGB 245, 67, 67). */
    public static final String DEFAULT_COLOR = "#F54343";
    /** Default text colour of unselected bottom tabs. */
    public static final String DEFAULT_TAB_TEXT_COLOR = "#666666";

    public static String appID;
    public static String appSecret;
    /** Key of the map SDK (LocationAddressUtil.initMapKey). */
    public static String mapAppkey;
    /** Language code of the current locale ("zh", "en"...). */
    public static String defLocale;
    /** Languages (cities) the user can pick in LocaleDialog. */
    public static List<ConfigI18NBean> i18Ns;
    /** Shows articleType in list items. */
    public static boolean DEBUGMODE;

    /** Seasonal skin of the bottom bar, null when none. */
    public static ThemeBean theme;
    /** URL of the skin package (its file name keys cached Lottie animations). */
    public static String themeUrl;
    /** Per-tab decorations when there is no theme. */
    public static List<ThemeTabsBean> themeTabs;
    /** Brand colours of the package. */
    public static PackageThemeBean packageTheme;

    /** 1: floating bottom bar 30dp narrower than the screen; else full width. */
    public static int bottomTabType;
    /** Top margin (px) of the bottom bar background image. */
    public static int bgOffsetY;
    /** Bottom bar background image: URL or drawable name. */
    public static String bottomBarBg;
    /** Bottom bar background colour. */
    public static String bottomColor;
    /** Text colour of unselected bottom tabs. */
    public static String tabTextColor;
    /** Text colour of the selected bottom tab (and of the app's accents). */
    public static String sTabTextColor;
    /** Colour of selection lines and dots. */
    public static String sLineColor;
    /** Colour of confirm buttons. */
    public static String sTextColor;
    /** Colour of buttons. */
    public static String buttonColor;
    /** Background colour of the brand logo bar of article pages. */
    public static String topLogoBgColor;
    /** Index of the bottom tab selected at start. */
    public static int defaultSelect;
    /** 1 or 2: the personal centre is not a bottom tab. */
    public static int personalCenterLocation;
    /** Position of list images (1: left). */
    public static int imagePos;
    /** 1: rounded corners on list images. */
    public static int corner;
    /** 0: system font; otherwise the asset fonts below. */
    public static int appFont;
    /** Asset file names of the app fonts. */
    public static String fontNameNormal;
    public static String fontNameBold;
    /** Points-mall pages. */
    public static String duibaUrl;
    public static String duibaSignUrl;

    /**
     * Skin of the bottom bar.
     */
    public static class ThemeBean {
        /** "1": icons are drawn larger and the bar is 70dp high. */
        public String selectScale;
        public int bgOffsetY;
        public String bottomColor;
        public String bottomBarBg;
        public List<ThemeTabsBean> tabs;
        /** Icons of the tabs (URL or drawable name), selected and unselected. */
        public List<String> selectArray;
        public List<String> unselectArray;
    }

    /**
     * Brand colours of the package.
     */
    public static class PackageThemeBean {
        public String buttonColor;
    }

    /**
     * Prefix of the locale-specific resource and preference names, e.g. "en_"; "" when no locale
     * is set.
     */
    public static String getLocalePrefix() {
        return TextUtils.isEmpty(defLocale) ? "" : defLocale + "_";
    }

    /**
     * The bottom bar background of the theme, else of the settings (URL or drawable name).
     */
    public static String getBottomBarBg() {
        if (theme != null && JsonUtils.checkStringIsNull(theme.bottomBarBg)) {
            return theme.bottomBarBg;
        }
        return bottomBarBg;
    }

    public static int getBottomColor() {
        return parseColor(bottomColor, "#FFFFFF");
    }

    public static int getTabTextColor() {
        return parseColor(tabTextColor, DEFAULT_TAB_TEXT_COLOR);
    }

    public static int getsTabTextColor() {
        return getsTabJSONTextColor(DEFAULT_COLOR);
    }

    /**
     * The selected-tab colour of the settings, or the given default colour when none is set.
     */
    public static int getsTabJSONTextColor(String defColor) {
        return parseColor(sTabTextColor, defColor);
    }

    public static int getsLineColor() {
        return parseColor(sLineColor, DEFAULT_COLOR);
    }

    public static int getButtonColor() {
        if (JsonUtils.checkStringIsNull(buttonColor)) {
            return parseColor(buttonColor, DEFAULT_COLOR);
        }
        return getsTabTextColor();
    }

    public static int getPackageThemeButtonColor() {
        if (packageTheme != null && JsonUtils.checkStringIsNull(packageTheme.buttonColor)) {
            return parseColor(packageTheme.buttonColor, DEFAULT_COLOR);
        }
        return getButtonColor();
    }

    public static int getTopLogoBgColor() {
        return parseColor(topLogoBgColor, "#FFFFFF");
    }

    private static int parseColor(String color, String defColor) {
        if (JsonUtils.checkStringIsNull(color)) {
            try {
                return Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                // a malformed setting falls back to the default
            }
        }
        return Color.parseColor(defColor);
    }
}
