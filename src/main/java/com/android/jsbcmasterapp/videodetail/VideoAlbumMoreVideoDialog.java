/*
 * A bottom dialog with two modes. When playRow is 1 it shows a text summary. Otherwise it shows a
 * paged list of the album's videos, fetched through VideoDeailBiz.obtainAlbumPage in pages of 20.
 * The chained setters must run before the dialog is shown, because onCreate reads their values.
 * Refresh and load-more both go through getComment. That method keeps mlist, shares it with the
 * adapter, and marks the item that is playing.
 */
package com.android.jsbcmasterapp.videodetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.videodetail.adapter.VideoAlbumAdapter;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.function.Predicate;

public class VideoAlbumMoreVideoDialog extends UpPopBottomDialog{
    /**
     * Created only in list mode (playRow other than 1); the getComment callback writes to it.
     */
    private VideoAlbumAdapter moreAdapter;
    private XRecyclerView comment_recyclerView;
    private int playRow;
    private ScrollView scrollview;
    /**
     * Paging cursor sent with each request; 0 asks for the first page.
     */
    private long orderIndex = 0;
    private Context context;
    private String summary;
    private int playPosition;
    private String globalId;
    private VideoAlbumAdapter.ChangePerspectiveListener changePerspectiveListener;
    /**
     * Loaded items. It stays null until a result arrives, is replaced on refresh and is appended
     * to on load-more.
     */
    private ArrayList<NewsListBean> mlist;

    /**
     * Only playRow is fixed here. Summary, playPosition, globalId, channelId and the listener come
     * from setters, which must be called before onCreate runs.
     */
    public VideoAlbumMoreVideoDialog(Context context, int playRow)
    {
        super(context);
        this.context = context;
        this.playRow = playRow;
    }

    public VideoAlbumMoreVideoDialog setSummary(String summary)
    {
        this.summary = summary;
        return this;
    }

    public VideoAlbumMoreVideoDialog setPlayPosition(int playPosition)
    {
        this.playPosition = playPosition;
        return this;
    }

    public VideoAlbumMoreVideoDialog setGlobalId(String globalId)
    {
        this.globalId = globalId;
        return this;
    }

    private String channelId;

    public VideoAlbumMoreVideoDialog setChannelId(String channelId)
    {
        this.channelId = channelId;
        return this;
    }

    public VideoAlbumMoreVideoDialog setChangePerspectiveListener(VideoAlbumAdapter.ChangePerspectiveListener changePerspectiveListener)
    {
        this.changePerspectiveListener = changePerspectiveListener;
        return this;
    }

    /**
     * Returns the same list object the adapter holds, or null before the first successful load.
     */
    public ArrayList<NewsListBean> getMlist()
    {
        return mlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pupop_view);
        View dialog_main = findViewById(R.id.dialog_main);
        dialog_main.getLayoutParams().width = MyApplication.width;
        // Full screen width and two thirds of the height; a 1920-pixel-high screen gives 1280.
        dialog_main.getLayoutParams().height = MyApplication.height * 2 / 3;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        LinearLayout ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        comment_recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        ViewTool.setListviewStyleVertical(context, comment_recyclerView);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        // Pull-to-refresh restarts from cursor 0. Load-more continues from the last loaded item.
        comment_recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {

            @Override
            public void onRefresh()
            {
                getComment(false);

            }

            @Override
            public void onLoadMore()
            {
                getComment(true);
            }
        });
        if (playRow == 1)
        {
            tv_title.setText(R.string.video_brief);
            tv_name.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            comment_recyclerView.setVisibility(View.GONE);
            // With an empty summary the no-data layout is shown instead, and tv_name keeps no
            // text.
            if (TextUtils.isEmpty(summary))
            {
                ll_no_data.setVisibility(View.VISIBLE);
            } else
            {
                tv_name.setText(summary);

            }

        } else
        {
            // In list mode the summary string becomes the dialog's title.
            tv_title.setText(summary);
            tv_name.setVisibility(View.GONE);
            scrollview.setVisibility(View.GONE);
            comment_recyclerView.setVisibility(View.VISIBLE);
            moreAdapter = new VideoAlbumAdapter(context,0);
            comment_recyclerView.setAdapter(moreAdapter);
            moreAdapter.type = 1;
            // playStauts is static, so this setting applies to every VideoAlbumAdapter instance,
            // not just moreAdapter.
            VideoAlbumAdapter.playStauts = 1;
            moreAdapter.playPosition = playPosition;
            // This is the starting highlight; each loaded page recomputes playPosition from
            // onPlayVideoId's match in mlist.
            moreAdapter.onPlayVideoId = globalId;
            moreAdapter.chooseListener(changePerspectiveListener);

            getComment(false);

        }

    }

    private void getComment(final boolean isMore)
    {
        // A refresh, or having nothing loaded yet, starts from 0. Otherwise the last item's
        // orderIndex is the cursor: if the last loaded item has orderIndex 57, the next request
        // asks for 20 items after 57.
        if (!isMore || mlist==null || mlist.isEmpty())
        {
            orderIndex = 0;
        }else
        {
            orderIndex = mlist.get(mlist.size()-1).orderIndex;
        }

        // The request sends channelId, the cursor, a page size of 20 and the app id. The callback
        // merges the page into mlist.
        VideoDeailBiz.getInstance().obtainAlbumPage(context, channelId, orderIndex, 20, AppSettingConfig.appID, new OnHttpRequestListener<VideoDetailBean>()
            {
                @Override
                public void onResult(int what, String msg, VideoDetailBean result)
                {

                    // The refresh or load-more indicator is ended before the result is checked, so
                    // it also stops when the request fails.
                    if (isMore)
                    {
                        comment_recyclerView.loadMoreComplete();
                    } else
                    {
                        comment_recyclerView.refreshComplete();
                    }
                    // A failed or unreadable page has no result: the list stays as it is.
                    if (result == null || result.articles == null)
                    {
                        return;
                    }
                    if (isMore)
                    {
                        if (mlist == null)
                        {
                            mlist = new ArrayList<>();
                        }
                        mlist.addAll(result.articles);
                    } else
                    {
                        // A refresh takes the response's list itself, not a copy. The cast needs
                        // its runtime type to be ArrayList.
                        mlist = (ArrayList<NewsListBean>) result.articles;
                    }
                    // The adapter and the dialog share one list, so later appends reach the
                    // adapter too.
                    moreAdapter.list = mlist;

                    // The item matching the playing globalId is chosen, otherwise the first item.
                    // An empty list yields no item and a position of -1, and every item needs a
                    // non-null globalId.
                    NewsListBean bean = mlist.stream().filter(new Predicate<NewsListBean>()
                    {
                        @Override
                        public boolean test(NewsListBean temBean)
                        {
                            return temBean.globalId.equals(globalId);
                        }
                    }).findFirst().orElse(mlist.isEmpty() ? null : mlist.get(0));

                    // Example: if the playing globalId matches the item at index 3, the position
                    // is 3; with no match it is 0.
                    int position = mlist.indexOf(bean);
                    moreAdapter.playPosition = position;
                    moreAdapter.notifyDataSetChanged();
                    // Only a refresh scrolls, so loading more keeps the user's place; an empty list
                    // does not scroll. post delays the scroll until the new data has been laid out.
                    if (!isMore && position >= 0)
                        comment_recyclerView.post(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                comment_recyclerView.smoothScrollToPosition(position);
                            }
                        });


                }
            });
    }

}
