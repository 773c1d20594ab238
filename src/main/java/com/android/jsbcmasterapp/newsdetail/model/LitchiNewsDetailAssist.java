package com.android.jsbcmasterapp.newsdetail.model;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.utils.bdsynth.BDSynthUtils;

/**
 * Article detail of the Litchi style: the top bar holds a listen button, which reads the article
 * aloud and, tapped again, stops reading. The page is shown as in NewsTopBarAssist.
 */
public class LitchiNewsDetailAssist extends NewsTopBarAssist {

    public boolean isReading;

    public LitchiNewsDetailAssist(AppCompatActivity context, String id) {
        super(context, id);
    }

    @Override
    public void radioPlay() {
        if (isReading) {
            BDSynthUtils.getInstance().stop(context);
            isReading = false;
        } else if (detailBean != null) {
            playNews();
            isReading = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isReading = false;
    }
}
