/*
 * The shared shell for news-detail screens. While the layout is being resolved, it reads the
 * article id, lets the subclass fill the top bar and create the assist object, and uses the
 * assist's view as the page content. After that, lifecycle, permission, activity-result and
 * configuration events are passed to the assist (and for some events to its webJsAssist), and the
 * bar views are wired to assist actions. Subclasses must assign assist in initNewsAssist, since
 * every later step uses it.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseAssist;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailAssist;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.bdsynth.BDSynthUtils;
import com.bumptech.glide.Glide;
import com.jstv.mystat.StatConst;

public class NewsDetailBaseFragment extends BaseFragment {
    public static final String TAG = "newsdetail";
    public NewsDetailAssist assist;
    String id;
    /**
     * Guards onDestroy so the assist and its WebView are torn down at most once.
     */
    public boolean isDestory = false;
    private boolean isShowTop;

    @Override
    protected int getLayoutId() {
        // Setup is done here, not in onCreateView, because the returned content is the assist's
        // own view. The order matters: the top bar is built first, then the assist is created, and
        // only then can listeners and the back-reference be set on it.
        StatConst.isNewsPage = true;
        id = getArguments().getString("id");
        initNewsTopBar();
        initNewsAssist(id);
        // The base initNewsAssist does nothing, so if a subclass does not set assist, this line
        // throws a NullPointerException.
        assist.setTuYaListener(new NewsDetailAssist.TuYaListener() {
            @Override
            public void tuYaClick() {
                assist.gotoTuta();
            }
        });
        assist.baseFragment = this;
        return assist.getContentView();
    }

    /**
     * Hook for subclasses to add views to the bar with addBarLeft/addBarRight; it does nothing by
     * default.
     */
    protected void initNewsTopBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (assist != null)
            assist.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (assist != null)
            assist.onPause();
    }

    /**
     * 检查Android的权限
     *
     * @param activity
     * @param permissions
     * @param requestCode
     * @return 返回是否授权
     */
    public boolean checkPermession(Activity activity, String[] permissions, int requestCode) {
        // From API 23 on, it stops at the first permission not granted, requests the whole array
        // at once and returns false. The answer arrives in onRequestPermissionsResult. Below API
        // 23 it always returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                int flag = activity.checkSelfPermission(permission);
                if (flag != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        // Hardware acceleration is enabled on the whole activity window before the view setup
        // continues, which the assist's WebView content draws within.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onViewCreated(view, savedInstanceState);
        initListener();
        assist.onViewCreated(view);
        // A missing "isShowTop" argument reads as false, so the top bar is hidden unless the
        // caller asks for it.
        isShowTop = getArguments().getBoolean("isShowTop");
        if (linear_bar != null) {
            if (isShowTop)
                linear_bar.setVisibility(View.VISIBLE);
            else
                linear_bar.setVisibility(View.GONE);
        }

    }


    /**
     * Each block runs only if its view exists in this layout, so subclasses whose bars lack a view
     * simply get no behaviour for it. Most of the wiring goes the other way: the assist is given
     * callbacks that change this fragment's views.
     */
    private void initListener() {
        if (rl_report != null) {
            if (assist != null) {
                assist.getPublishInforMationListener = new BaseAssist.getPublishInforMationListener() {
                    @Override
                    public void getPublish(final PubLishBean pubLishBean, final long publishTime) {
                        report_header_name.setText(pubLishBean.title);
                        // The publish time is passed as a timestamp string and shown in the
                        // "yyyy/MM/dd HH:mm" format.
                        report_header_time.setText(Utils.changeTimestamp2Date(String.valueOf(publishTime), "yyyy/MM/dd HH:mm"));
                        Glide.with(getActivity()).load(pubLishBean.photo)
                                .error(com.android.jsbcmasterapp.Res.getMipMapID("person_default")).into(reporter_image_header);
                    }
                };
                assist.showReportListener = new BaseAssist.OnShowReportListener() {
                    @Override
                    public void showReport(int show) {
                        // A value of 1 shows the reporter row; any other value makes it INVISIBLE,
                        // so it still takes up its layout space.
                        if (show == 1) {
                            rl_report.setVisibility(View.VISIBLE);
                        } else
                            rl_report.setVisibility(View.INVISIBLE);
                    }
                };
            }
            rl_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assist.jumpPublish();
                }
            });
        }


        if (image_share != null) {
            image_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (assist != null)
                        assist.baseShare();
                }
            });
        }
        if (radio_play != null) {
            radio_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local broadcast pauses the small player before the assist starts its own
                    // playback, so the two do not play at once.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.fragment.update_small_player_pause"));
                    if (assist != null)
                        assist.radioPlay();
                }
            });
        }
        if (view_line != null) {
            assist.showLineListener = new BaseAssist.OnShowLineListener() {
                @Override
                public void showLine() {
                    view_line.setVisibility(View.VISIBLE);
                }
            };
            if (linear_bar != null) {
                // The hide-top-bar callback is only set when view_line is also present, because it
                // is nested inside that check.
                assist.onHiddenTopBarListener = new BaseAssist.OnHiddenTopBarListener() {
                    @Override
                    public void onHideTorbar() {
                        linear_bar.setVisibility(View.GONE);
                    }
                };
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only changes to portrait are forwarded to the assist. Landscape changes reach only the
        // superclass.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (assist != null)
                assist.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are dropped here, so neither the assist nor the web JS
        // helper sees them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (assist != null)
            assist.onActivityResult(requestCode, resultCode, intent);
        if (assist != null && assist.webJsAssist != null)
            assist.webJsAssist.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (assist != null)
            assist.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (assist != null && assist.webJsAssist != null)
            assist.webJsAssist.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech synthesis is stopped even if the assist was already released.
        BDSynthUtils.getInstance().stop(getActivity());
        try {
            if (assist != null && !isDestory) {
                isDestory = true;
                assist.onDestroy();
                assist.getWebView().destroy();
                // The assist is nulled so that the lifecycle callbacks above, which check for
                // null, become no-ops. Any exception during teardown is ignored.
                assist = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Hook where subclasses must create assist for the given article id; it does nothing by
     * default.
     */
    protected void initNewsAssist(String id) {
    }
}
