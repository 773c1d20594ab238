/*
 * Extends the top-bar article detail with a bottom bar that opens the article's comment list,
 * likes the article, toggles its favourite and shares it. onViewCreated finds the bar's views,
 * hides the bar and wires its buttons before the superclass does its own setup. showDetail then
 * reveals the bar once detailBean is known and fills in its counts. showCounts draws every count
 * and icon from detailBean, so a like updates detailBean first and then redraws.
 */
package com.android.jsbcmasterapp.newsdetail.model;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommentListActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.view.X5WebView;

/**
 * Article detail with a bottom bar: comment entry and count (opening the article's comment list),
 * like, favourite and share. The page itself is shown as in NewsTopBarAssist.
 */
public class NewsBottoomBarAssist extends NewsTopBarAssist {

    private View news_bottom_bar;
    private TextView news_comment_count;
    private ImageView news_like_icon;
    private TextView news_like_count;
    private ImageView news_favourite;

    public NewsBottoomBarAssist(AppCompatActivity context, String id) {
        super(context, id);
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("news_detail_bottombar_layout");
    }

    @Override
    public void onViewCreated(View view) {
        news_bottom_bar = view.findViewById(Res.getWidgetID("news_bottom_bar"));
        news_comment_count = (TextView) view.findViewById(Res.getWidgetID("news_comment_count"));
        news_like_icon = (ImageView) view.findViewById(Res.getWidgetID("news_like_icon"));
        news_like_count = (TextView) view.findViewById(Res.getWidgetID("news_like_count"));
        news_favourite = (ImageView) view.findViewById(Res.getWidgetID("news_favourite"));
        // Kept hidden until showDetail, so the buttons do not appear before detailBean exists.
        news_bottom_bar.setVisibility(View.GONE);
        View.OnClickListener openComments = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments();
            }
        };
        // Both the input field and the count open the comment list.
        view.findViewById(Res.getWidgetID("news_comment_input")).setOnClickListener(openComments);
        news_comment_count.setOnClickListener(openComments);
        view.findViewById(Res.getWidgetID("news_like")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeNews();
            }
        });
        news_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favNews();
            }
        });
        view.findViewById(Res.getWidgetID("news_share")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseShare();
            }
        });
        // Runs last, once the fields are set, because showDetail reads them without null checks.
        super.onViewCreated(view);
    }

    @Override
    protected void showDetail() {
        super.showDetail();
        news_bottom_bar.setVisibility(View.VISIBLE);
        // The comment entry only when the article allows comments (allowComment 1).
        news_comment_count.setVisibility(detailBean.allowComment == 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the input keeps its space and the buttons beside it do
        // not shift.
        news_bottom_bar.findViewById(Res.getWidgetID("news_comment_input")).setVisibility(detailBean.allowComment == 1 ? View.VISIBLE : View.INVISIBLE);
        showCounts();
    }

    private void showCounts() {
        news_comment_count.setText(String.valueOf(detailBean.commentCount));
        // A count of 0 leaves the text empty, so only the icon shows.
        news_like_count.setText(detailBean.likeCount > 0 ? String.valueOf(detailBean.likeCount) : "");
        // Liked and favourite are on only at 1; any other value draws the off icon.
        news_like_icon.setImageResource(Res.getMipMapID(detailBean.isLiked == 1 ? "icon_like_on" : "icon_praise"));
        news_favourite.setImageResource(Res.getDrawableID(detailBean.isFavourite == 1 ? "news_bottom_collected" : "news_bottom_uncollect"));
    }

    /**
     * The article's comments (CommentListActivity, extra "globalId").
     */
    public void openComments() {
        // A tap can come before the detail has loaded; in that case nothing opens.
        if (detailBean == null) {
            return;
        }
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("globalId", detailBean.globalId);
        context.startActivity(intent);
    }

    /**
     * Likes the article once; a second tap only says it is already liked.
     */
    public void likeNews() {
        if (detailBean == null) {
            return;
        }
        // An article that is already liked is not sent again.
        if (detailBean.isLiked == 1) {
            ToastUtils.showToast(context, Res.getString("hase_prised"));
            return;
        }
        HomBiz.getInstance().prise(context, detailBean.globalId, null, 0, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean data) {
                // Only code 200 changes the state. detailBean is checked again because the answer
                // may come after it is gone. Example: a likeCount of 0 shows empty text; after
                // success it shows 1 with the liked icon.
                if (code == 200 && detailBean != null) {
                    detailBean.isLiked = 1;
                    detailBean.likeCount++;
                    showCounts();
                }
            }
        });
    }
}
