// Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor), whose editing runs in
// native code that is not in this build. initSDK only notes that; the editing calls of
// VideoEditor subclasses report failure.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.Log;

public class LanSoEditor {
    public static void initSDK(Context context, String licenseKey) {
        Log.i("LanSoEditor", "LanSong native editor not in this build: video editing is unavailable");
    }
}
