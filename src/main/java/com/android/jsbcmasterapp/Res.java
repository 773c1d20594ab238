package com.android.jsbcmasterapp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

/**
 * Looks resources up by name in the app's own package (context.getPackageName()), so that
 * modules can name their layouts, ids, drawables... as strings. Every get*ID returns 0 when the
 * name is empty or no such resource exists.
 */
public class Res {

    private static String pkgName;
    private static Resources resources;

    /**
     * Called once in Application.onCreate, before any lookup.
     */
    public static void init(Context context) {
        updatePkgNameAndResources(context);
    }

    /**
     * Takes the package name and the Resources of the given context, e.g. after a locale change
     * so that getString answers in the new language.
     */
    public static void updatePkgNameAndResources(Context context) {
        if (context == null) {
            return;
        }
        pkgName = context.getPackageName();
        resources = context.getResources();
    }

    private static int getID(String name, String type) {
        if (resources == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return resources.getIdentifier(name, type, pkgName);
    }

    public static int getLayoutID(String name) {
        return getID(name, "layout");
    }

    public static int getWidgetID(String name) {
        return getID(name, "id");
    }

    public static int getDrawableID(String name) {
        return getID(name, "drawable");
    }

    public static int getMipMapID(String name) {
        return getID(name, "mipmap");
    }

    public static int getStringID(String name) {
        return getID(name, "string");
    }

    public static int getColorID(String name) {
        return getID(name, "color");
    }

    public static int getStyleID(String name) {
        return getID(name, "style");
    }

    public static int getAnimID(String name) {
        return getID(name, "anim");
    }

    /**
     * The text of the string resource of that name, "" when there is none.
     */
    public static String getString(String name) {
        int id = getStringID(name);
        return id == 0 ? "" : resources.getString(id);
    }

    /**
     * The colour value (not the id) of the colour resource of that name, 0 when there is none.
     */
    public static int getColor(String name) {
        int id = getColorID(name);
        return id == 0 ? 0 : ResourcesCompat.getColor(resources, id, null);
    }

    /**
     * The drawable of that name (drawable first, then mipmap), null when there is none.
     */
    public static Drawable getDrawable(String name) {
        int id = getDrawableID(name);
        if (id == 0) {
            id = getMipMapID(name);
        }
        return id == 0 ? null : ResourcesCompat.getDrawable(resources, id, null);
    }
}
