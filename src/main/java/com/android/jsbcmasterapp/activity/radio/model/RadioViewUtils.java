/*
 * Manages the floating radio play view inside an activity's content frame: adding it, refreshing
 * its contents, removing it, and hiding its guide overlay. One shared instance is reached through
 * getInstance. addPlayView acts only on the main screen and the two radio screens. It creates the
 * float view the first time and refreshes it from the play manager's service on later calls.
 * refreshData positions the info view from the float view's last saved coordinates, or from
 * defaults, and copies pause state, image and title from the service. Every method catches and
 * prints its exceptions, so missing views fail quietly.
 */
package com.android.jsbcmasterapp.activity.radio.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.service.RadioPlayService;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.RadioPlayFloatView;

public class RadioViewUtils {

    /**
     * Holder-class idiom: the JVM initializes this nested class, and so builds the instance, only
     * on the first getInstance call, and does so exactly once even across threads.
     */
    private static final class RadioViewUtilsInstance {
        private static final RadioViewUtils instance = new RadioViewUtils();
    }

    public static RadioViewUtils getInstance() {
        return RadioViewUtilsInstance.instance;
    }

    public void addPlayView(Activity activity) {
        if (InstanceOfUtils.isInstanceOfMain(activity)
                || InstanceOfUtils.isInstanceOf(activity, "com.android.jsbcmasterapp.audio.RadioDetailActivity")
                || InstanceOfUtils.isInstanceOf(activity, "com.android.jsbcmasterapp.audio.RadioPlayerActivity")) {
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);

            try {
                // The id check keeps at most one float view per content frame, and setting the
                // same id on a new view is what later lookups find.
                if (v.findViewById(R.id.radio_play_float_view) == null) {
                    RadioPlayFloatView floatView = new RadioPlayFloatView(activity);
                    floatView.setId(R.id.radio_play_float_view);
                    v.addView(floatView);
                } else {
                    // When a float view already exists, it is refreshed rather than duplicated.
                    refreshData(activity, RadioPlayManager.getInstance().getPlayService());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no screen filter, unlike addPlayView, so it removes the float view from whatever
     * activity is passed; the null check makes it a no-op when none is attached.
     */
    public void removePlayView(Activity activity) {
        try {
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            View view = v.findViewById(Res.getWidgetID("radio_play_float_view"));
            if (view != null) {
                v.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshData(Activity activity, final RadioPlayService playService) {
        try {
            // Finishing activities are skipped so their views are not updated while being torn
            // down.
            if (activity != null && !activity.isFinishing()) {
                ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
                View infoView = v.findViewById(Res.getWidgetID("radio_info_view"));
                if (infoView != null) {
                    // A saved coordinate is used only when greater than zero, otherwise a default
                    // applies. For example, with RadioPlayFloatView.y at 0, MyApplication.height
                    // at 1920 and dip2px(190) returning 570, y becomes 1350.
                    infoView.setY(RadioPlayFloatView.y > 0 ? RadioPlayFloatView.y :
                            MyApplication.height - Utils.dip2px(activity, 190));
                    infoView.setX(RadioPlayFloatView.x > 0 ? RadioPlayFloatView.x :
                            Utils.dip2px(activity, 10));
                    // Assumes the float view and its children exist whenever the info view does; a
                    // null here throws and is swallowed by the catch.
                    RadioPlayFloatView radioPlayFloatView = (RadioPlayFloatView) v.findViewById(Res.getWidgetID("radio_play_float_view"));
                    ImageView radio_float_img = (ImageView) radioPlayFloatView.findViewById(Res.getWidgetID("radio_float_img"));
                    TextView radio_title_tv = (TextView) radioPlayFloatView.findViewById(Res.getWidgetID("radio_title_tv"));

                    // With no service, the position above is still updated but the animation,
                    // image and title are left as they were.
                    if (playService != null) {
                        if (playService.isPause) {
                            radioPlayFloatView.pauseAnim();
                        } else {
                            radioPlayFloatView.startAnim();
                        }

                        NewsHolderUtil.showImage(activity, radio_float_img, playService.getPlayImg());
                        radio_title_tv.setText(playService.getPlayEpg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the guide background was showing and has just been hidden; it returns
     * false otherwise, including when any of the views is missing and the lookup throws.
     */
    public boolean hideGuide(Activity activity) {
        try {
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            View radioPlayFloatView = v.findViewById(Res.getWidgetID("radio_play_float_view"));
            View bgView = radioPlayFloatView.findViewById(Res.getWidgetID("bg_view"));
            View bottomBar = radioPlayFloatView.findViewById(Res.getWidgetID("bottombar"));
            View arrow_img = radioPlayFloatView.findViewById(Res.getWidgetID("arrow_img"));

            if (bgView.isShown()) {
                bgView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                arrow_img.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
