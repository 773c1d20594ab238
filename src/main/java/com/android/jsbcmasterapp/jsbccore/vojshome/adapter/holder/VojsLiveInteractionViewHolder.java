package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.os.Handler;

/**
 * Live-interaction row of the home page. The floating radio player (VojsRadioPlayUtils) reports
 * its state to the shown row through {@link #handler}: what 1 = paused, 2 = about to play,
 * 3 = error, 4 = programme title in obj. The handler is null while no such row listens.
 */
public class VojsLiveInteractionViewHolder {
    public static Handler handler;
}
