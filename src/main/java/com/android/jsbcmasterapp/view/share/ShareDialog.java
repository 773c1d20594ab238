/*
 * Builds the share panel each time it is shown and acts on the tapped item. show fills two
 * horizontal RecyclerView rows from lists of ShareConfig codes, strips the codes in
 * filterPlatform, and gives each row a SharePlatfromAdapter whose taps come back to
 * onItemSelected. onItemSelected closes the panel, tells onItemClickListener, lets the
 * OnShareItemSelectListener claim the tap, and otherwise shares, opens the poster, toggles the
 * favourite or opens the report page. filterPlatform, isMyPost and IsFavourited are read in show,
 * so they must be set before it to change the rows.
 */
package com.android.jsbcmasterapp.view.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.utils.ShareUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Share panel. The top row lists the share platforms enabled for the app (HomBiz.sharePlatform:
 * 1 WeChat friends and moments, 2 QQ, 3 Weibo) and the poster; the second row the page
 * functions: collect, text size, copy link, report, and delete for the user's own post
 * (isMyPost). Items are ShareConfig codes; the codes in filterPlatform are left out.
 * <p>
 * A tap closes the panel, is reported to onItemClickListener, and is then offered to the
 * OnShareItemSelectListener, which may take it over by returning true. Otherwise the panel does
 * it: platforms share title/content/image/url through ShareUtils, the poster opens
 * PosterActivity, collect adds or removes the content globalId from the favourites, copy puts the
 * url on the clipboard, report opens the report page (article type 4001). Text size and delete
 * only reach the listeners, as they depend on the page.
 */
public class ShareDialog extends UpPopBottomDialog {

    /**
     * Told which item (ShareConfig code) was tapped.
     */
    public interface OnItemSelectListener {
        /**
         * Receives the ShareConfig code of the tapped item, not its place in the row; it runs
         * before the panel handles the tap itself.
         */
        void onItemSelect(int position);
    }

    /**
     * May handle the tapped item itself: true means handled, the panel does nothing more.
     */
    public interface OnShareItemSelectListener {
        /**
         * Asked after onItemSelect and after the panel is dismissed; returning false lets the
         * built-in action (share, poster, collect, copy, report) run.
         */
        boolean onShareItemSelect(ShareDialog dialog, int item);
    }

    /**
     * ShareConfig codes not offered.
     */
    public int[] filterPlatform;
    /**
     * Id of the shared content (collect, report).
     */
    public String globalId;
    /**
     * Source of the content, shown on the poster.
     */
    public String docFrom;
    /**
     * 1 when the content is in the favourites.
     */
    public int IsFavourited;
    /**
     * The content is the user's own post: delete is offered.
     */
    public boolean isMyPost;
    /**
     * Image of the poster (the share image when empty) and publish time of the content.
     */
    public String poster;
    public long publishDate;
    /**
     * Called for every tap, whether or not the OnShareItemSelectListener then takes it over.
     */
    public OnItemSelectListener onItemClickListener;

    private OnShareItemSelectListener shareItemSelectListener;
    private final Context mContext;
    private final boolean isLandscape;
    private final boolean showFunctions;
    private final boolean showPoster;
    private final String title;
    private final String content;
    private final String imageUrl;
    private final String url;

    /**
     * isLandscape: the panel is docked on the right of a full-screen (landscape) page instead of
     * the bottom.
     */
    public ShareDialog(Context context, boolean isLandscape, String title, String content, String imageUrl, String url) {
        // Offers both the function row and the poster; the poster still appears only when at least
        // one platform is enabled.
        this(context, title, content, imageUrl, url, isLandscape, true, true);
    }

    /**
     * showFunctions: the function row (collect, copy link, report...) is offered; showPoster: the
     * poster is offered.
     */
    public ShareDialog(Context context, String title, String content, String imageUrl, String url,
                       boolean isLandscape, boolean showFunctions, boolean showPoster) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.isLandscape = isLandscape;
        this.showFunctions = showFunctions;
        this.showPoster = showPoster;
        // A tap outside closes the panel without calling either listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns this so it can be chained between the constructor and show.
     */
    public ShareDialog setShareItemSelectListener(OnShareItemSelectListener listener) {
        this.shareItemSelectListener = listener;
        return this;
    }

    /**
     * Whether the Weibo app is installed.
     */
    public static boolean isInstantSina(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the return means Weibo is installed.
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void show() {
        // The layout and rows are built here rather than in the constructor, so each show reflects
        // the fields as they are at that moment.
        setContentView(R.layout.share_dialog_layout);
        List<Integer> platforms = new ArrayList<>();
        // Platform 1 yields two items; with sharePlatform holding 1 and 3 the row reads WeChat
        // friends, moments, Weibo, then the poster.
        if (HomBiz.sharePlatform.contains(1)) {
            platforms.add(ShareConfig.SHARE_PLATFORM_WX_FRIENDS);
            platforms.add(ShareConfig.SHARE_PLATFORM_WX_MOMENTS);
        }
        if (HomBiz.sharePlatform.contains(2)) {
            platforms.add(ShareConfig.SHARE_PLATFORM_QQ);
        }
        if (HomBiz.sharePlatform.contains(3)) {
            platforms.add(ShareConfig.SHARE_PLATFORM_SINA);
        }
        // The poster is only added beside some platform, so with no enabled platform the top row
        // ends up empty and is hidden.
        if (showPoster && !platforms.isEmpty()) {
            platforms.add(ShareConfig.SHARE_PLATFORM_POSTER);
        }
        List<Integer> functions = new ArrayList<>();
        if (showFunctions) {
            functions.add(ShareConfig.SHARE_PLATFORM_COLLECT);
            functions.add(ShareConfig.SHARE_PLATFORM_FONTSIZE);
            functions.add(ShareConfig.SHARE_PLATFORM_URL);
            functions.add(ShareConfig.SHARE_PLATFORM_REPORT);
            if (isMyPost) {
                functions.add(ShareConfig.SHARE_POST_DELETE);
            }
        }
        // Filtering runs after both lists are built, so filterPlatform can also drop the poster or
        // any function; a row left empty is hidden by bindRow.
        bindRow((RecyclerView) findViewById(R.id.share_platform_list), filter(platforms));
        bindRow((RecyclerView) findViewById(R.id.share_function_list), filter(functions));
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.show();
        Window window = getWindow();
        if (window != null && isLandscape) {
            // In landscape the panel is docked at the end side, half the screen width and full
            // height, e.g. 540 px wide on a 1080 px screen; this is applied after super.show().
            window.setGravity(Gravity.END);
            int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Keeps the order of codes and drops each one equal to any value in filterPlatform; a null
     * filterPlatform returns the same list. Example: codes [a, b, c] with filterPlatform {b} gives
     * [a, c].
     */
    private List<Integer> filter(List<Integer> codes) {
        if (filterPlatform == null) {
            return codes;
        }
        List<Integer> kept = new ArrayList<>();
        for (Integer code : codes) {
            boolean filtered = false;
            for (int f : filterPlatform) {
                // code is unboxed to int here, so the comparison is by value.
                if (f == code) {
                    filtered = true;
                    break;
                }
            }
            if (!filtered) {
                kept.add(code);
            }
        }
        return kept;
    }

    private void bindRow(RecyclerView row, List<Integer> codes) {
        // An empty list hides the row instead of leaving a blank strip.
        if (codes.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        SharePlatfromAdapter adapter = new SharePlatfromAdapter(mContext);
        adapter.iconRes = new ArrayList<>();
        adapter.textRes = new ArrayList<>();
        adapter.indexRes = new ArrayList<>();
        // The adapter gets three parallel lists, one entry per code in the same order: icon name,
        // label text and the code as a string.
        for (Integer code : codes) {
            adapter.iconRes.add(iconOf(code));
            adapter.textRes.add(mContext.getString(textOf(code)));
            adapter.indexRes.add(String.valueOf(code));
        }
        // The adapter receives the favourite state as it is at show time; a later collect changes
        // this field but not the adapter's copy.
        adapter.IsFavourited = IsFavourited;
        // Taps in either row come back here with their code, so both rows share one handler.
        adapter.sharePlatformSelectListener = new SharePlatformSelectListener() {
            @Override
            public void sharePlatformSelect(int code) {
                onItemSelected(code);
            }
        };
        row.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
    }

    /**
     * Icon names are returned as strings for the adapter to resolve; any code not listed,
     * including SHARE_POST_DELETE, falls to the delete icon.
     */
    private static String iconOf(int code) {
        switch (code) {
            case ShareConfig.SHARE_PLATFORM_WX_FRIENDS:
                return "share_wechat";
            case ShareConfig.SHARE_PLATFORM_WX_MOMENTS:
                return "share_wechatmoments";
            case ShareConfig.SHARE_PLATFORM_QQ:
                return "share_qq";
            case ShareConfig.SHARE_PLATFORM_SINA:
                return "share_sinaweibo";
            case ShareConfig.SHARE_PLATFORM_POSTER:
                return "share_poster";
            case ShareConfig.SHARE_PLATFORM_COLLECT:
                return "share_collect";
            case ShareConfig.SHARE_PLATFORM_FONTSIZE:
                return "share_fontsize";
            case ShareConfig.SHARE_PLATFORM_URL:
                return "share_copyurl";
            case ShareConfig.SHARE_PLATFORM_REPORT:
                return "share_report";
            default:
                return "share_delete";
        }
    }

    /**
     * Same mapping as iconOf for labels; the default again covers delete and any unknown code.
     */
    private static int textOf(int code) {
        switch (code) {
            case ShareConfig.SHARE_PLATFORM_WX_FRIENDS:
                return R.string.views_share_wechat;
            case ShareConfig.SHARE_PLATFORM_WX_MOMENTS:
                return R.string.views_share_wechatmoments;
            case ShareConfig.SHARE_PLATFORM_QQ:
                return R.string.views_share_qq;
            case ShareConfig.SHARE_PLATFORM_SINA:
                return R.string.views_share_sinaweibo;
            case ShareConfig.SHARE_PLATFORM_POSTER:
                return R.string.views_share_poster;
            case ShareConfig.SHARE_PLATFORM_COLLECT:
                return R.string.views_share_collect;
            case ShareConfig.SHARE_PLATFORM_FONTSIZE:
                return R.string.views_share_fontsize;
            case ShareConfig.SHARE_PLATFORM_URL:
                return R.string.views_share_copyurl;
            case ShareConfig.SHARE_PLATFORM_REPORT:
                return R.string.views_share_report;
            default:
                return R.string.views_share_delete;
        }
    }

    private void onItemSelected(int code) {
        // Dismissing comes first, so the panel is closed before any listener or action runs.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemSelect(code);
        }
        // Returning true here skips the switch below, leaving the tap wholly to that listener.
        if (shareItemSelectListener != null && shareItemSelectListener.onShareItemSelect(this, code)) {
            return;
        }
        switch (code) {
            case ShareConfig.SHARE_PLATFORM_WX_FRIENDS:
                shareUtils().shareByPlatFrom(ShareUtils.SHARE_WECHAT);
                break;
            case ShareConfig.SHARE_PLATFORM_WX_MOMENTS:
                shareUtils().shareByPlatFrom(ShareUtils.SHARE_WECHATMOMENTS);
                break;
            case ShareConfig.SHARE_PLATFORM_QQ:
                shareUtils().shareByPlatFrom(ShareUtils.SHARE_QQ);
                break;
            case ShareConfig.SHARE_PLATFORM_SINA:
                shareUtils().shareByPlatFrom(ShareUtils.SHARE_SINA);
                break;
            case ShareConfig.SHARE_PLATFORM_URL:
                // index 4 of ShareUtils copies the link
                shareUtils().shareByPlatFrom(4);
                break;
            case ShareConfig.SHARE_PLATFORM_POSTER:
                openPoster();
                break;
            case ShareConfig.SHARE_PLATFORM_COLLECT:
                collect();
                break;
            case ShareConfig.SHARE_PLATFORM_REPORT:
                report();
                break;
            // Font size and delete have no action here; only the listeners above react to them.
            default:
                break;
        }
    }

    private ShareUtils shareUtils() {
        // A new ShareUtils is made for each tap from the title, content, image and url given to
        // the constructor.
        return new ShareUtils(mContext, title, content, imageUrl, url);
    }

    private void openPoster() {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.android.jsbcmasterapp.activity.common.PosterActivity");
        intent.putExtra("shareUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("docFrom", docFrom);
        // A null or empty poster falls back to the share image.
        intent.putExtra("poster", poster == null || poster.isEmpty() ? imageUrl : poster);
        intent.putExtra("publishDate", publishDate);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void collect() {
        // IsFavourited 1 removes globalId from the favourites, any other value adds it. The field
        // flips only when the answer code is 200, so a failed request leaves the state unchanged
        // and the next tap tries the same action again; the returned message is toasted either
        // way.
        if (IsFavourited == 1) {
            List<String> ids = new ArrayList<>();
            ids.add(globalId);
            MeBiz.getInstance().deleteRecord(mContext, 3, ids, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int code, String message, BaseBean data) {
                    ToastUtils.toast(mContext, message);
                    if (code == 200) {
                        IsFavourited = 0;
                    }
                }
            });
        } else {
            HomBiz.getInstance().collection(mContext, globalId, 0, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int code, String message, BaseBean data) {
                    ToastUtils.toast(mContext, message);
                    if (code == 200) {
                        IsFavourited = 1;
                    }
                }
            });
        }
    }

    private void report() {
        // When no bean is found for type 4001, report does nothing.
        NewsListBean reportBean = TypeUtils.getBean(4001, true);
        if (reportBean == null) {
            return;
        }
        // A fresh bean carries the content's id, title, summary, link and source to the report
        // page through the found bean's Route.
        NewsListBean reported = new NewsListBean();
        reported.globalId = globalId;
        reported.title = title;
        reported.summary = content;
        reported.href = url;
        reported.articleFrom = docFrom;
        reportBean.Route(mContext, reported);
    }
}
