/*
 * A full-screen view holder for one short video post. The constructor sizes the item to the usable
 * screen height and sets the heights of the top and bottom cover views. refreshUi binds a
 * ShortVideoBean's counts, avatar, name, location and text, then rebinds the like, reply and share
 * click handlers so each one acts on that bean. A like goes through likeAdd, which posts the
 * request and, on success, updates the bean, the label and the two owner-supplied lists
 * likedVideoIds and likedVideoNums. Those lists must be assigned before a like request returns
 * 200, because the success path appends to them.
 */
package com.android.jsbcmasterapp.shortvideo.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.modules.comment.CommentBiz;
import com.android.jsbcmasterapp.shortvideo.ShortVideoFragment;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.utils.TextContentUtils;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.LikeLottieUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.share.ShareDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortVideoDetailBaseHolder extends BaseViewHolder {
    public View list_item;
    public TextView like_tv, reply_tv, username_tv, videocontent_tv;
    public ImageView share_btn;
    public ItemGifColorFilterImageView useravatar_img;
    private TextView videolocal_tv;
    public SeekBar seekbar;
    public View top_cover, bottom_cover;
    public List<Integer> likedVideoIds;
    public List<Integer> likedVideoNums;
    /**
     * The width is shared by every instance and computed only once, on first construction, with 0
     * meaning not yet set; for example, a widthRatio of 1.5 gives (int) 99.0 = 99 px.
     */
    public static int userAvatarWidth = 0;
    private OnCommentShowListener commentShowListener;
    /**
     * Holds the ids whose like request is still in flight, so that repeated taps cannot send
     * duplicate requests for the same video.
     */
    private final Set<Integer> likingVideoIds = new HashSet<>();
    public void setCommentShowListener(OnCommentShowListener commentShowListener) {
        this.commentShowListener = commentShowListener;
    }

    public ShortVideoDetailBaseHolder(Context context, View view) {
        super(context, view);
        if (userAvatarWidth == 0) {
            userAvatarWidth = (int) (66 * ShortVideoFragment.widthRatio);
        }
        list_item = getView(view, Res.getWidgetID("list_item"));
        // The item fills the screen. With the isHM flag or on an all-screen device it uses the
        // physical height minus the navigation bar (2340 - 130 = 2210), and otherwise it uses
        // MyApplication.height.
        list_item.getLayoutParams().height = MyApplication.isHM || Utils.isAllScreenDevice(context) ?
                MyApplication.physicalHeight - Utils.getNavigationBarHeight(context) : MyApplication.height;
        like_tv = getView(view, Res.getWidgetID("like_tv"));
        reply_tv = getView(view, Res.getWidgetID("reply_tv"));
        share_btn = getView(view, Res.getWidgetID("share_btn"));
        useravatar_img = getView(view, Res.getWidgetID("useravatar_img"));
        username_tv = getView(view, Res.getWidgetID("username_tv"));
        videocontent_tv = getView(view, Res.getWidgetID("videocontent_tv"));
        videolocal_tv = getView(view, Res.getWidgetID("videolocal_tv"));
        seekbar = getView(view, Res.getWidgetID("seekbar"));
        top_cover = getView(view, Res.getWidgetID("top_cover"));
        bottom_cover = getView(view, Res.getWidgetID("bottom_cover"));
        // The layout params are changed in place before the first layout: the top cover gets a
        // fixed 100dp and the bottom cover half of the app height.
        ViewGroup.LayoutParams topLayoutParams = top_cover.getLayoutParams();
        topLayoutParams.height = Utils.dip2px(context, 100);
        ViewGroup.LayoutParams bottomLayoutParams = bottom_cover.getLayoutParams();
        bottomLayoutParams.height = MyApplication.height / 2;
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        ShortVideoBean video = (ShortVideoBean) bean;
        // A count of zero or less shows a fixed text label instead of a number, and the same holds
        // for the reply count.
        like_tv.setText(video.likeCount > 0 ? String.valueOf(video.likeCount) : "点赞");
        reply_tv.setText(video.commentCount > 0 ? String.valueOf(video.commentCount) : "评论");
        NewsHolderUtil.showCircleImage(context, useravatar_img, ((ShortVideoBean) bean).userAvatar, userAvatarWidth, Res.getMipMapID("person_default"));
        username_tv.setText(video.userName);
        // The location line is hidden when the position is null or empty.
        videolocal_tv.setVisibility(TextUtils.isEmpty(video.position)? View.GONE : View.VISIBLE);
        videolocal_tv.setText(video.position);
        TextContentUtils.getTextContent(context, video.content, videocontent_tv, new TextContentUtils.OnTextContentClickListener() {
            @Override
            public void onTextContentClickd(int position, String topicName) {
                // If the map is missing or has no entry for the tapped title, topicId falls back
                // to 0. The topic name and id are passed as extras to a ShortVideoFragment hosted
                // in CommonActivity.
                int topicId = video.getTopicNames() != null && video.getTopicNames().get(topicName) != null ? video.getTopicNames().get(topicName).topicId : 0;
                ActivityRedirectUtils.startActivity(context, new Intent(context, CommonActivity.class).putExtra("fragment_path",
                        ShortVideoFragment.class.getName()).putExtra("topicName", topicName).putExtra("topicId", topicId));
            }
        });
        // The icon reflects the bean's current liked state, so a recycled holder shows the right
        // icon for the new post.
        Utils.setDrawable(context, 1, like_tv, Res.getDrawableID(video.isLiked ? "icon_videodetail_liked" : "icon_videodetail_like"));
        // Listeners are replaced on every bind so that each closure captures the bean now shown,
        // not one bound earlier.
        like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeAdd(video);
            }
        });
        reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the reply count does nothing.
                if (commentShowListener != null) {
                    commentShowListener.onCommmentShow(video);
                }
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaType 1 is a video post, otherwise the first image is used as the share picture
                ShareDialog shareDialog = new ShareDialog(context, false, video.title, video.summary, 1 == video.mediaType ? video.videoImageUrl
                        : (video.images != null && !video.images.isEmpty() ? video.images.get(0).imageUrl : ""),
                        video.videoPostingDetailUrl);
                // These platform codes are passed to the dialog as its filter list.
                shareDialog.filterPlatform = new int[]{27, 26};
                shareDialog.globalId = "" + video.id;
                // The post is flagged as the user's own only when logged in and the stored uid
                // equals the post's uid. The call is made on the stored uid, so it must be
                // non-null whenever the user is logged in.
                if (Configs.isLogin(context) && MyApplication.userInfoBean.uid.equals(video.uid)) {
                    shareDialog.isMyPost = true;
                }
                shareDialog.show();
            }
        });
    }

    /**
     * An already liked video only shows a toast. Otherwise Set.add returns false while a request
     * for the same id is pending, so a second tap is dropped. The callback removes the id whatever
     * the result, which lets a failed like be retried. On 200 the count is pre-incremented (5
     * becomes 6), and 6 is both stored in likedVideoNums and shown. Any other code shows the
     * server message.
     */
    private void likeAdd(final ShortVideoBean video) {
        if (video.isLiked) {
            ToastUtils.showShort(context, "已点赞", 17);
        } else if (likingVideoIds.add(video.id)) {
            CommentBiz.postLike(context, 0, 1, video.id, 2, new OnHttpRequestListener<BaseBean>() {
                @Override
                public void onResult(int requestCode, String msg, BaseBean object) {
                    likingVideoIds.remove(video.id);
                    if (200 == requestCode) {
                        likedVideoIds.add(video.id);
                        likedVideoNums.add(++video.likeCount);
                        video.isLiked = true;
                        like_tv.setText(String.valueOf(video.likeCount));
                        Utils.setDrawable(context, 1, like_tv, Res.getDrawableID("icon_videodetail_liked"));
                        LikeLottieUtils.showLikeLottie(context, true);
                    }  else {
                        ToastUtils.showShort(context, msg, 17);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owner to open the comment view for the tapped video.
     */
    public interface OnCommentShowListener {
        void onCommmentShow(ShortVideoBean video);
    }
}
