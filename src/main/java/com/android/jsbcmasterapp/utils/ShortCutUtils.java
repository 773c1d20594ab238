/*
 * Adds a home-screen shortcut that launches MainActivity for a given article. addShortcut sends
 * the older launcher install broadcast, while addShortCutAboveN asks ShortcutManagerCompat to pin
 * a shortcut and shows a notice dialog when the request is refused. Both put the same id,
 * isShortCut, moduleName and articleType extras on the launch intent.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.android.jsbcmasterapp.service.ShortCutReceiver;
import com.android.jsbcmasterapp.view.GeneralNoticeSingleDialog;

/**
 * 创建快捷方式工具类
 */
public class ShortCutUtils {

    /**
     * The broadcast gives no result back, so success is not known here; duplicate=false on the
     * broadcast asks the launcher not to add a second copy.
     */
    public static void addShortcut(final Activity context, final String nid, final String articleTitle, Bitmap articleIcon, int articleType, String moduleName){
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, articleTitle);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, articleIcon);
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.putExtra("id", nid);
        launcherIntent.putExtra("isShortCut", true);
        launcherIntent.putExtra("moduleName", moduleName);
        launcherIntent.putExtra("articleType", articleType);
        // Targets MainActivity by class name in this package, and CLEAR_TOP removes activities
        // above an existing MainActivity.
        launcherIntent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.MainActivity");
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
        context.sendBroadcast(shortcutIntent);
    }

    public static void addShortCutAboveN(Context context, String nid, String shortLabel, Bitmap icon, int articleType, String moduleName) {
        // Returns silently, with no dialog, when the launcher cannot pin shortcuts.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent launcherIntent  = new Intent();
        launcherIntent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.MainActivity");
        launcherIntent.putExtra("id", nid);
        launcherIntent.putExtra("isShortCut", true);
        launcherIntent.putExtra("duplicate", true);
        launcherIntent.putExtra("moduleName", moduleName);
        launcherIntent.putExtra("articleType", articleType);
        launcherIntent.setAction(Intent.ACTION_VIEW);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // nid is also the shortcut id, so the same article always maps to the same shortcut id.
        ShortcutInfoCompat pinShortcut  = new ShortcutInfoCompat.Builder(context, nid)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setShortLabel(shortLabel)
                .setIntent(launcherIntent)
                .build();
        Intent pinnedShortcutCallbackIntent = new Intent(context, ShortCutReceiver.class);
        // ShortCutReceiver is broadcast when the pin succeeds; request code 0 with
        // FLAG_UPDATE_CURRENT, passed through Utils.getPendingIntentFlag, gives one shared
        // PendingIntent for all calls.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, Utils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        boolean isSupport = ShortcutManagerCompat.requestPinShortcut(context, pinShortcut, successCallback.getIntentSender());
        // Only a false return shows the dialog, and its confirm handler is empty.
        if(!isSupport) {
            GeneralNoticeSingleDialog failDialog = new GeneralNoticeSingleDialog(context, "创建快捷方式失败，请手动开启创建桌面快捷方式权限！");
            failDialog.onSureClickListener = new GeneralNoticeSingleDialog.OnSureClickListener() {
                @Override
                public void onSure() {
                }
            };
            failDialog.show();
        }
    }
}
