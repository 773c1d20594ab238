/*
 * Shows two tabs on one screen: the user's own subscriptions, in a MySubScriptionFragment hosted
 * in fl_sub_mine, and a RecyclerView of all publishers filled from HomBiz.obtainPublishList.
 * showAll sets the tab colours and which of the two containers is visible. Each time the all tab
 * is shown, it fetches the full list again. A static handler created in initData lets other
 * classes switch to the all tab by sending message 100. The handler is cleared in onDestroy.
 */
package com.android.jsbcmasterapp.subscription;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.subscription.adapter.MySubScriptionFragmentAdapter;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;

/**
 * Subscription management (opened from MediaFragment's header): the tab "我的订阅" shows
 * MySubScriptionFragment, the tab "全部订阅号" every publisher with its subscribe button. Message 100
 * on the static handler (MySubScriptionFragment's "查看全部" button) switches to every publisher.
 */
public class SubscriptionActivity extends BaseCompatActivity {

    /**
     * Static so that senders need no reference to the activity. It is null before initData and
     * after onDestroy, so any sender must check for null first.
     */
    public static Handler handler;

    private TextView tv_sub_tab_mine;
    private TextView tv_sub_tab_all;
    private View fl_sub_mine;
    private RecyclerView rv_sub_all;
    private MySubScriptionFragmentAdapter allAdapter;

    @Override
    protected int getContentViews() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void initViews() {
        tv_sub_tab_mine = getView(R.id.tv_sub_tab_mine);
        tv_sub_tab_all = getView(R.id.tv_sub_tab_all);
        fl_sub_mine = getView(R.id.fl_sub_mine);
        rv_sub_all = getView(R.id.rv_sub_all);
        ViewTool.setListviewStyleVertical(this, rv_sub_all);
        allAdapter = new MySubScriptionFragmentAdapter(this);
        rv_sub_all.setAdapter(allAdapter);
    }

    @Override
    protected void initData() {
        // The check stops a fragment that the FragmentManager restored after recreation from being
        // added a second time. commitNow adds it synchronously, before showAll(false) makes the
        // container visible.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_sub_mine) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_sub_mine, new MySubScriptionFragment()).commitNow();
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 100 is acted on; any other message gets only the default handling.
                if (msg.what == 100) {
                    showAll(true);
                }
            }
        };
        // Opens on the user's own subscriptions, so the full list is not requested until the all
        // tab is chosen.
        showAll(false);
    }

    @Override
    protected void initListener() {
        getView(R.id.iv_sub_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        tv_sub_tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll(false);
            }
        });
        tv_sub_tab_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll(true);
            }
        });
    }

    /** Shows every publisher (reloaded, so their subscribed state is current) or the user's own. */
    private void showAll(boolean all) {
        // The selected tab takes the colour AppSettingConfig returns, called with "#F54343". The
        // other tab is drawn in the grey 0xFF333333.
        int selected = AppSettingConfig.getsTabJSONTextColor("#F54343");
        tv_sub_tab_all.setTextColor(all ? selected : 0xFF333333);
        tv_sub_tab_mine.setTextColor(all ? 0xFF333333 : selected);
        rv_sub_all.setVisibility(all ? View.VISIBLE : View.GONE);
        fl_sub_mine.setVisibility(all ? View.GONE : View.VISIBLE);
        // Runs on every switch to the all tab, so subscribe states changed in the other tab show
        // up here. A null reply keeps the rows already shown.
        if (all) {
            HomBiz.getInstance().obtainPublishList(this, new OnHttpRequestListListener<PubLishBean>() {
                @Override
                public void onResult(int code, String msg, ArrayList<PubLishBean> list) {
                    if (list != null) {
                        allAdapter.setData(list);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference first means no message reaches this activity's handler
        // after it is destroyed.
        handler = null;
        super.onDestroy();
    }
}
