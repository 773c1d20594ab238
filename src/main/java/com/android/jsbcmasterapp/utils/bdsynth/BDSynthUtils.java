package com.android.jsbcmasterapp.utils.bdsynth;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Reads texts aloud (articles with the "articletts" module). The Baidu speech SDK the app used is
 * not available, so this is built on the system's android.speech.tts.TextToSpeech.
 */
public class BDSynthUtils {

    private static final String TAG = "BDSynthUtils";

    private static final BDSynthUtils instance = new BDSynthUtils();

    private TextToSpeech textToSpeech;
    private boolean isReady;

    private BDSynthUtils() {
    }

    public static BDSynthUtils getInstance() {
        return instance;
    }

    /**
     * Starts the system speech engine once (Chinese when the engine has it).
     */
    public synchronized void initTTs(Application application) {
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    isReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                    if (!isReady) {
                        isReady = textToSpeech.setLanguage(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE;
                    }
                } else {
                    Log.w(TAG, "no text-to-speech engine: " + status);
                    isReady = false;
                }
            }
        });
    }

    /**
     * Reads the text aloud, in place of what is being read; false when the engine is not ready.
     */
    public boolean speak(String text) {
        if (textToSpeech == null || !isReady || text == null) {
            return false;
        }
        return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "jsbc_tts") == TextToSpeech.SUCCESS;
    }

    /**
     * Stops reading (e.g. when the article page closes).
     */
    public void stop(Context context) {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
