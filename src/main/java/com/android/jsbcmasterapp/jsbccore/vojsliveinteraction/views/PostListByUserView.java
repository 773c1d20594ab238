/*
 * Binds one VojsLJBean post or comment into a list row. setUserPost fills in the header, the text
 * with an optional trailing link, the media (image grid, audio bar or video cover), the like and
 * comment counters and a nested comment list. postShowType selects the mode: per its own comment 0
 * is a plain post, 1 shows the top tag and hides comments, and 2 shows comment fields. Binding
 * reads postShowType, so a mode change shows only on the next setUserPost. Click handlers wired in
 * setClickAction open the detail page, start replies, send likes and play video, and VOJSDataBiz
 * callbacks update the bound bean, then re-render the counters or reload the comment list.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostWinningAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.FragmentCommentUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.jsbccore.vojsubscribe.VojsInfoBus;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.android.jsbcmasterapp.view.shape.ShapeLinearlayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ren.solid.library.utils.ViewUtils;

public class PostListByUserView extends VOJSBCBaseView {
    /**
     * Message sent on VojsInfoBus after a reply to a postType 3 item succeeds; the comment list is
     * not reloaded here in that case.
     */
    public static String RSFRESH = "REFRESH";

    private ShapeLinearlayout linear_post_publish_by_user;
    private ItemGifColorFilterImageView userHeader;
    private CTextView userName;
    private View post_type_top;
    private CTextView userLocation;
    private CTextView postContent;
    private ListVolumeView postVolume;
    private LiveInteractionNineView nineView;
    private CTextView postPublishTime;
    private CTextView postChatNumber;
    private CTextView postZanNumber;
    private LinearLayout linearPostComment;
    private CTextView postCommentMore;
    private CTextView ctvPostTopTag;
    private RecyclerView postComments;

    private PostWinningAdapter adapter;
    private VojsLJBean interactionPost;
    private int roundedCorners;
    private ImageView vip_avatar;
    private ImageView vip_name;
    private JSBCNodataView no_dataview;

    /**
     * 0 lets taps open the detail page. 1 disables the row click, hides the comment list and shows
     * the top tag. 2 reads the comment* fields and lets the "more" link expand in place.
     */
    public int postShowType = 0;   //0代表普通帖子信息

    private ImageView fansgroup_img;
    private ImageView isanchor_img;
    private View item_content;
    private View posttop_line;

    private RelativeLayout relate_video;
    private ColorFilterImageView video_image;
    private LinearLayout linear_video;
    private CImageView civ_play_img;
    private CImageView civCongratulation;
    private PostVideoPlayerSkinView post_videoview;
    
    /**
     * Keys are post ids as strings, and only their presence is checked (the stored value is -1 in
     * every put here). Nothing removes an entry, so an id once expanded stays expanded for this
     * view instance.
     */
    private Map<String, Integer> commentsCount = new HashMap<>();
    /**
     * List position handed to the detail page as "indexInList".
     */
    private int indexInList;
    /**
     * Parent comment id captured when the reply tap sees a non-"0" commentId; sendNewComment uses
     * it when grade is not -1.
     */
    private String commendId = "";
    /**
     * Set only by the (Context, int) constructor and 0 otherwise. setUserPost uses it to pick
     * which "from" field drives the VIP badge.
     */
    private int postDetailType;

    public PostListByUserView(@NonNull Context context) {
        super(context);
    }

    public PostListByUserView(@NonNull Context context, int type) {
        super(context);
        postDetailType = type;
    }

    public PostListByUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PostListByUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Corner radius handed to showCircleImage for the avatar.
        roundedCorners = Utils.dip2px(getContext(), 36);
        linear_post_publish_by_user = getViewById(rootView, "linear_post_publish_by_user");
        userHeader = getViewById(rootView, "post_publish_user_header");
        userName = getViewById(rootView, "post_publish_user_name");
        post_type_top = getViewById(rootView, "post_type_top");
        userLocation = getViewById(rootView, "post_publish_user_location");
        postContent = getViewById(rootView, "post_publish_content");
        postComments = getViewById(rootView, "post_comment");
        postVolume = getViewById(rootView, "linear_volume_on");
        nineView = getViewById(rootView, "post_images");
        postPublishTime = getViewById(rootView, "post_publish_time");
        postChatNumber = getViewById(rootView, "post_social_chat_number");
        postZanNumber = getViewById(rootView, "post_interact_zan");
        linearPostComment = getViewById(rootView, "linear_post_comment");
        postCommentMore = getViewById(rootView, "post_comment_more");
        ctvPostTopTag = getViewById(rootView, "ctv_post_top_tag");
        no_dataview = getViewById(rootView, "no_dataview");
        vip_avatar = getViewById(rootView, "vip_avatar");
        vip_name = getViewById(rootView, "vip_name");
        fansgroup_img = getViewById(rootView, "fansgroup_img");
        isanchor_img = getViewById(rootView, "isanchor_img");
        item_content = getViewById(rootView, "item_content");
        posttop_line = getViewById(rootView, "posttop_line");

        relate_video = getViewById(rootView, "relate_video");
        video_image = getViewById(rootView, "video_image");
        linear_video = getViewById(rootView, "linear_video");
        civ_play_img = getViewById(rootView, "civ_play_img");
        post_videoview = getViewById(rootView, "post_videoview");

        // The outline is computed from the view's current size at each outline pass, so the 6dp
        // rounding follows the box size that loadVideoCover sets later.
        video_image.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dip2px(getContext(), 6));
            }
        });
        video_image.setClipToOutline(true);

        civCongratulation = getViewById("civ_congratulation");
        // Edits the like counter's LinearLayout params in place to give it a 50dp left margin; the
        // cast requires its parent to be a LinearLayout.
        LinearLayout.LayoutParams paramZan = (LinearLayout.LayoutParams) postZanNumber.getLayoutParams();
        paramZan.leftMargin = Utils.dip2px(getContext(), 50);

        // setLinearChildTopPadding(false) later replaces this background style with (-1, 0, 0, 0).
        linear_post_publish_by_user.setBgStyle(0, Utils.dip2px(getContext(), 8), 0, 0);

        // Start-up icons only; setZanState swaps the like icon to match alreadyLike on every bind.
        setDrawable(getContext(), 0, postChatNumber, Res.getMipMapID("ic_bci_social_chat_num"), 20, 20);
        setDrawable(getContext(), 0, postZanNumber, Res.getMipMapID("icon_live_like"), 20, 20);
    }

    /**
     * Runs on every bind so a recycled row starts with zero left margin on the text, audio, grid
     * and video views. Each cast requires those views to sit in LinearLayouts, or it throws
     * ClassCastException.
     */
    private void resetLeftMargin() {
        LinearLayout.LayoutParams paramContent = (LinearLayout.LayoutParams) postContent.getLayoutParams();
        paramContent.leftMargin = 0;

        LinearLayout.LayoutParams paramVolume = (LinearLayout.LayoutParams) postVolume.getLayoutParams();
        paramVolume.leftMargin = 0;

        LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams) nineView.getLayoutParams();
        paramImage.leftMargin = 0;

        LinearLayout.LayoutParams paramNineView = (LinearLayout.LayoutParams) relate_video.getLayoutParams();
        paramNineView.leftMargin = 0;
    }

    /**
     * Acts only in mode 0. It starts the fragment by class name with id, title, type 9 and
     * indexInList; any exception is swallowed, so a failed start does nothing visible.
     */
    private void openDetailPager() {
        if(postShowType == 0) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(interactionPost.id));
                bundle.putString("title", interactionPost.title);
                bundle.putInt("type", 9);
                bundle.putSerializable("indexInList", indexInList);
                FragmentSearchDisplayActivity.start(getContext(),
                        "com.vojs.broadcast.interaction.fragments.PostListOfProgramFragment", bundle, true);
            } catch (Exception ignored) {
            }
        }
    }

    //帖子信息初始化
    public void setUserPost(int index, VojsLJBean post) {

        // The index is kept only for openDetailPager.
        this.indexInList = index;
        resetLeftMargin();

        // For postType 3 the counter is hidden, and the comment list below is hidden too.
        postChatNumber.setVisibility(post.postType == 3 ? View.GONE : View.VISIBLE);

        // Forces the row to wrap its content on every bind, so a fixed height set on these params
        // earlier does not persist.
        if(getLayoutParams() != null)
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Must be set before initUserHeader, which reads defaultPhoto, labelName and extUrl from
        // this field rather than from its arguments.
        this.interactionPost = post;

        // Mode 2 shows the commenter, and for postType 3 it also passes toNickname so the name
        // reads as a reply.
        if(postShowType == 2) {
            initUserHeader(post.commentImage, post.commentNickname, post.commentContent
                    , post.postType == 3 ? post.toNickname : null);
        }
        else
            initUserHeader(post.submitterImage, post.submitterNickname, post.summary, null);

        // In mode 1 the row is not clickable, so the item_content listener set in setClickAction
        // does not fire.
        item_content.setClickable(1 != postShowType);

        // The badge is blue when the from field is 4, else red, and it is visible when that field
        // is 4 or isV is 1. Example: submitterFrom 2 with isV 1 shows the red badge, and
        // submitterFrom 2 with isV 0 hides it.
        if(1 == postDetailType || 1 == postShowType) {
            vip_avatar.setImageResource(Res.getDrawableID(4 == interactionPost.submitterFrom
                    ? "icon_vip_blue" : "icon_vip_red"));
            vip_avatar.setVisibility(4 == interactionPost.submitterFrom
                    || 1 == interactionPost.isV ? View.VISIBLE : View.GONE);
        }
        else if(0 == postDetailType) {
            vip_avatar.setImageResource(Res.getDrawableID(4 == interactionPost.commentFrom
                    ? "icon_vip_blue" : "icon_vip_red"));
            vip_avatar.setVisibility(4 == interactionPost.commentFrom
                    || 1 == interactionPost.isV ? View.VISIBLE : View.GONE);
        }
        else
            vip_avatar.setVisibility(View.GONE);

        vip_name.setVisibility(1 == interactionPost.isMember ? View.VISIBLE : View.GONE);

        // fansTitle is loaded as an image source into the fan-group icon, and the icon is hidden
        // when it is empty.
        if(!TextUtils.isEmpty(interactionPost.fansTitle)) {
            fansgroup_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(interactionPost.fansTitle).into(fansgroup_img);
        } else {
            fansgroup_img.setVisibility(View.GONE);
        }

        if(post.isTop > 0)
            post_type_top.setVisibility(View.VISIBLE);
        else
            post_type_top.setVisibility(View.GONE);

        showNineImages();

        // createDate is in milliseconds and is cut to whole seconds as a string before formatting;
        // for example 5000 becomes "5". A value of 0 or less shows no time.
        postPublishTime.setText(post.createDate > 0 ? LiveTimeUtils
                .getTimeValueForNews(String.valueOf(post.createDate / 1000)) : "");

        // Must run before showCommentList, which shows the list size instead only when it is
        // larger than the count.
        setChatNumberState();
        setZanState();

        // Mode 1 and postType 3 items never show nested comments.
        if (postShowType == 1 || interactionPost.postType == 3) {
            linearPostComment.setVisibility(View.GONE);
        } else {
            // Mode 0 reads wxProgramPostCommentList, and mode 2 reads postChildCommentList.
            List<VojsLJBean> list = postShowType == 0 ? post.wxProgramPostCommentList
                    : post.postChildCommentList;
            showCommentList(list);
        }

        resetDetail();

        // The congratulation mark appears only on mode 2 rows with isWinLottery 1.
        if(postShowType == 2 && post.isWinLottery == 1)
            civCongratulation.setVisibility(View.VISIBLE);
        else
            civCongratulation.setVisibility(View.GONE);
    }

    /**
     * Acts only when flag is false and item_content exists: it zeroes the side and bottom margins
     * (the parent must be a FrameLayout) and resets the background style. Passing true changes
     * nothing, so it does not restore an earlier false.
     */
    public void setLinearChildTopPadding(boolean flag) {
        if(item_content != null && !flag) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) item_content.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = 0;
            param.bottomMargin = 0;

            linear_post_publish_by_user.setBgStyle(-1, 0, 0, 0);
        }
    }

    @Override
    public void showNoDataView(boolean isShow) {
        if(no_dataview != null) {
            no_dataview.setEmptyRes(Res.getDrawableID("img_empty_post_comment")
                    , Res.getString("empty_post_comment"));
            no_dataview.setVisibility(isShow ? View.VISIBLE : View.GONE);

            ctvPostTopTag.setVisibility(!isShow && 1 == postShowType ? View.VISIBLE : View.GONE);
        }
    }

    //用户头像，名称，到他内容初始化
    private void initUserHeader(String header, String nickname, String content, String winningUser) {
        NewsHolderUtil.showCircleImage(getContext(), userHeader,
                TextUtils.isEmpty(header) ? interactionPost.defaultPhoto : header, roundedCorners);
        userName.setText(nickname + (TextUtils.isEmpty(winningUser) ? ""
                : (" 回复：" + winningUser)));

        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml does not turn plain newlines into line breaks, so they are converted
            // to <br> first.
            content = content.replace("\n", "<br>");
            postContent.setVisibility(View.VISIBLE);
            // The link is appended only when both labelName and extUrl are non-empty. For example
            // content "hi", extUrl U and labelName " L " give hi<a href="U">L</a>.
            if(TextUtils.isEmpty(interactionPost.labelName) || TextUtils.isEmpty(interactionPost.extUrl))
                postContent.setText(Html.fromHtml(content));
            else {
                postContent.setText(Html.fromHtml(content + "<a href=\"" + interactionPost.extUrl
                        + "\">" + interactionPost.labelName.trim() + "</a>"));

                interceptHyperLink(postContent);
            }
        } else {
            postContent.setVisibility(View.GONE);
        }
    }

    //拦截正文中的跳转地址
    private void interceptHyperLink(TextView view) {
        // LinkMovementMethod lets taps on clickable spans in this TextView reach them.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            CharSequence text = view.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) view.getText();
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                // With no URLSpan in the rendered text, the default link handling set above is
                // left as is.
                if (urlSpans.length == 0) {
                    return;
                }
                // Builds a new text from the current string with link ranges recoloured; only http
                // and https URLs get a CustomUrlSpan below, so other schemes end up without a
                // clickable span.
                SpannableStringBuilder spannableStringBuilder
                        = setTextLinkOpenByWebView(mActivity, text.toString());
                for (URLSpan urlSpan : urlSpans) {
                    String url = urlSpan.getURL();
                    if (url.indexOf("http://") == 0
                            || url.indexOf("https://") == 0) {
                        CustomUrlSpan span = new CustomUrlSpan(mActivity, url);
                        int start = sp.getSpanStart(urlSpan);
                        end = sp.getSpanEnd(urlSpan);
                        // Clamps the span end to the new builder's length and keeps the original
                        // span width. Example: span 10 to 14 with builder length 12 gives min 12
                        // and a span from 8 to 12.
                        int min = Math.min(spannableStringBuilder.length(), end);
                        spannableStringBuilder.setSpan(span, min - (end - start), min,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                view.setText(spannableStringBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text as HTML. When the result is a SpannableStringBuilder, each URLSpan is
     * removed and a maincolor ForegroundColorSpan covers the same range. Any other case returns a
     * plain builder of the input.
     */
    public SpannableStringBuilder setTextLinkOpenByWebView(Context context, String text) {

        if (!TextUtils.isEmpty(text)) {
            Spanned spanned = Html.fromHtml(text);
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
                int end = ssb.length();
                URLSpan[] urlSpans = ssb.getSpans(0, end, URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    for (URLSpan span : urlSpans) {
                        int start = ssb.getSpanStart(span);
                        end = ssb.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            span.getURL();
                            ssb.removeSpan(span);
                            new ForegroundColorSpan(context.getResources().getColor(com.android.jsbcmasterapp.jsbccore.R.color.maincolor));
                            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.android.jsbcmasterapp.jsbccore.R.color.maincolor)) {
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                return ssb;
            }

        }
        return new SpannableStringBuilder(text);
    }
    
    //显示评论列表
    public void showCommentList(List<VojsLJBean> postCommentList) {
        if (postShowType == 1 || postCommentList == null || postCommentList.isEmpty()) {
            linearPostComment.setVisibility(View.GONE);
            setChatNumberState();
        } else {
            linearPostComment.setVisibility(View.VISIBLE);

            // The counter shows the larger of the server count and the loaded list. Example:
            // commentNum 2 with 5 loaded shows "5".
            postChatNumber.setText(String.valueOf(Math.max(interactionPost.commentNum,
                    postCommentList.size())));

            // The adapter and layout manager are created once per view and reused on later binds.
            if(adapter == null) {
                postComments.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new PostWinningAdapter(getContext());
                adapter.showWinning = false;
                adapter.fromComment = true;
                postComments.setAdapter(adapter);
            }

            // At most three comments are shown until this post id is in commentsCount, which the
            // expand click or a full reload fills in. "More" appears only while the id is absent.
            if(postCommentList.size() > 3) {
                if(commentsCount.containsKey(String.valueOf(interactionPost.id)))
                    postCommentMore.setVisibility(View.GONE);
                else
                    postCommentMore.setVisibility(View.VISIBLE);
            }
            else
                postCommentMore.setVisibility(View.GONE);

            // Example: 5 comments with the id absent show the first 3 plus "more". After
            // expanding, all 5 show. subList gives a view over the caller's list, not a copy.
            adapter.setWinnings(postCommentList.size() > 3
                    && !commentsCount.containsKey(String.valueOf(interactionPost.id))
                    ? postCommentList.subList(0, 3) : postCommentList);
        }
    }

    //九宫格图片
    private void showNineImages() {
        // Exactly one of grid, audio and video is shown for source types 1, 2 and 3. For any other
        // sourceType no branch runs, and the three views keep their visibility from the previous
        // bind.
        if (interactionPost.sourcePath == null
                || interactionPost.sourcePath.isEmpty()) {
            postVolume.setVisibility(View.GONE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
        } else if (interactionPost.sourceType == 1) {
            postVolume.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            nineView.setVisibility(View.VISIBLE);
            nineView.setImages(interactionPost.sourcePath);
        } else if (interactionPost.sourceType == 2) {
            postVolume.setVisibility(View.VISIBLE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            // Audio uses only the first source, and its duration is cast to int.
            VojsSourcePath program = (VojsSourcePath) interactionPost.sourcePath.get(0);
            postVolume.setVolumeData(program.url, (int) program.duration);
        } else if (interactionPost.sourceType == 3) {
            postVolume.setVisibility(View.GONE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.VISIBLE);

            loadVideoCover(interactionPost.videoThumbnail);
        }
    }

    //设置评论量
    public void setChatNumberState() {
        // With no comments the counter shows the "评" label instead of 0.
        postChatNumber.setText(interactionPost.commentNum > 0 ? String.valueOf(interactionPost.commentNum) : "评");
    }

    //设置点赞
    public void setZanState() {
        // alreadyLike 1 shows the filled icon and red text, and a likeNum of 0 shows the "赞"
        // label.
        setDrawable(getContext(), 0, postZanNumber, Res.getMipMapID(interactionPost.alreadyLike == 0 ? "icon_live_like" : "icon_live_liked"), 20, 20);
        postZanNumber.setTextColor(Color.parseColor(interactionPost.alreadyLike == 1 ? "#EC304B" : "#666666"));
        postZanNumber.setText(interactionPost.likeNum > 0 ? String.valueOf(interactionPost.likeNum) : "赞");
    }

    public void setPostShowType(int type) {
        // Only toggles the top tag and its line now; the rest of the mode is applied on the next
        // setUserPost.
        postShowType = type;

        if(postShowType == 1) {
            ctvPostTopTag.setVisibility(View.VISIBLE);
            posttop_line.setVisibility(View.VISIBLE);
        }
        else {
            ctvPostTopTag.setVisibility(View.GONE);
            posttop_line.setVisibility(View.GONE);
        }
    }

    //楼层显示
    public void resetDetail() {
        // The floor text is set even when hidden; for example floorNumber 3 gives "3楼".
        if (interactionPost == null) return;
        userLocation.setVisibility(interactionPost.showFloor ? View.VISIBLE : View.GONE);
        userLocation.setText(interactionPost.floorNumber + "楼");
    }

    //评论
    @Override
    public void sendNewComment(String json) {
        // The JSON comes from the comment input. grade -1 replies to this item itself, using its
        // id as parent and "-1" as toId. Any other grade uses commendId, captured by the reply
        // tap, and the JSON's toId.
        super.sendNewComment(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int grade = jsonObject.optInt("grade");
            String toId = jsonObject.optString("toId");
            String msg = jsonObject.optString("msg");
            String userId = jsonObject.optString("toUid");
            VOJSDataBiz.postCommentAdd(getContext(),
                    interactionPost.programId, interactionPost.postId,
                    interactionPost.postType, msg, grade == -1 ? String.valueOf(interactionPost.id) : commendId,
                    grade == -1 ? "-1" : toId, 1, "",
                    DictionaryValues.thirdUserHeader, DictionaryValues.thirdUserName,
                    "", "", interactionPost.commentNickname,
                    userId, "", "", DictionaryValues.thirdUserId, new OnHttpRequestListener<String>() {
                        @Override
                        public void onResult(int code, String msg, String value) {
                            // A non-null value means success and triggers a reload; otherwise the
                            // server message is toasted. Inside this callback, msg is the
                            // callback's message, not the comment text.
                            if (value != null) {
                                getPostCommentList();
                            } else toastMsg(msg);
                        }
                    });
        } catch (Exception e) {
            // Parse and request errors are only logged, and nothing is shown to the user.
            Log.d(getClass().getName(), e.getMessage());
        }
    }

    private void getPostCommentList() {
        // postType 3 rows broadcast RSFRESH so the owner reloads; other rows fetch their own child
        // comments.
        if(interactionPost.postType == 3) {
            VojsInfoBus.sendInfo(RSFRESH);
        }
        else
            getItemAllComments();
    }

    //设置View点击事件
    @Override
    protected void setClickAction() {
        super.setClickAction();

        item_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPager();
            }
        });
        
        //更多评论点击
        postCommentMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 expands in place by marking the id, which hides "more" for good, then
                // shows the full child list. Other modes go to the detail page, which itself acts
                // only in mode 0.
                if(postShowType == 2) {
                    postCommentMore.setVisibility(View.GONE);
                    commentsCount.put(String.valueOf(interactionPost.id), -1);
                    showCommentList(interactionPost.postChildCommentList);
                }
                else
                    openDetailPager();
            }
        });

        //评论
        postChatNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(postShowType == 0) {
                    openDetailPager();
                }
                else {
                    int grade = -1;
                    // "0" marks a top-level item and keeps grade -1. Any other commentId, null
                    // included, gives grade -2 and stores it as the reply parent.
                    if (!"0".equals(interactionPost.commentId)) {
                        grade = -2;
                        commendId = interactionPost.commentId;
                    }
                    // The reply is addressed to the commenter in mode 2 and to the submitter
                    // otherwise.
                    if (postShowType == 2) {
                        startPrepareComment(interactionPost.commentNickname,
                                interactionPost.thirdUserId, String.valueOf(interactionPost.id), grade);
                    }
                    else
                        startPrepareComment(interactionPost.submitterNickname,
                                interactionPost.thirdUserId, String.valueOf(interactionPost.id), grade);
                }
            }
        });

        //点赞
        postZanNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionPost != null) {
                    postLikeAdd();
                }
            }
        });

        // A tap on the grid background opens the detail page; taps on single images do nothing
        // here.
        nineView.setNineViewClickListener(new LiveInteractionNineView.OnNineViewClickListener() {
            @Override
            public void onViewClick() {
                openDetailPager();
            }

            @Override
            public void onItemImageClick(List<VojsSourcePath> sources, int index) {

            }
        });

        civ_play_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionPost != null) {
                    // Both play paths attach the player to the video box and play the first source
                    // URL. The play button uses container mode 1 and a tap on the box uses mode 0.
                    post_videoview.setPlayerContainer(relate_video)
                            .setPlayerContainerMode(1, false);
                    post_videoview.setPlayerUrl(interactionPost.sourcePath.get(0).url);
                }
            }
        });

        relate_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionPost != null) {
                    post_videoview.setPlayerContainer(relate_video)
                            .setPlayerContainerMode(0, false);
                    post_videoview.setPlayerUrl(interactionPost.sourcePath.get(0).url);
                }
            }
        });
    }

    private void startPrepareComment(String nickname, String uid, String id, int grade) {
        // Mode 1 passes null instead of this view as the first argument to the comment helper.
        FragmentCommentUtil.prepareComment(postShowType == 1
                ? null : this, nickname, uid, id, grade);
    }

    //点赞
    private void postLikeAdd() {
        // The login check returns early, and an already-liked post only shows a toast, so only new
        // likes reach the request.
        if(!VojsUserBiz.get().checkIsLogin(getContext()))
            return;

        if(1 == interactionPost.alreadyLike) {
            ToastUtils.showShort(getContext(), "您已点赞", Gravity.CENTER);
            return;
        }
        // Mode 2 sends flag 1 and postId parsed as an int, which throws NumberFormatException if
        // postId is not numeric. Other modes send flag 0 and this item's id.
        VOJSDataBiz.postLikeAdd(getContext(), interactionPost.id, postShowType == 2 ? 1 : 0,
                "", "", DictionaryValues.thirdUserName, DictionaryValues.thirdUserId,
                postShowType == 2 ? Integer.parseInt(interactionPost.postId) :  interactionPost.id,
                interactionPost.postType, interactionPost.programId,  interactionPost.alreadyLike == 1,
                new OnHttpRequestListener<Integer>() {
                    @Override
                    public void onResult(int code, String msg, Integer value) {
                        if (value != null) {
                            // On success likeNum goes up and alreadyLike flips. The like animation
                            // plays when the post becomes liked, then the icon, colour and count
                            // are redrawn.
                            interactionPost.likeNum++;
                            if(interactionPost.alreadyLike == 1) {
                                interactionPost.alreadyLike = 0;
                            }
                            else {
                                showLikeLottie(mContext, true);
                                interactionPost.alreadyLike = 1;
                            }

                            setZanState();
                        } else toastMsg(msg);
                    }
                });
    }

    //评论列表
    private void getItemAllComments() {
        // Fetches every child comment of this item. Success marks the id as expanded so the whole
        // list shows without "more"; a null value changes nothing.
        VOJSDataBiz.getPostCommentChildCommentList(getContext(), interactionPost.programId,
                interactionPost.postId, interactionPost.postType, DictionaryValues.thirdUserId,
                String.valueOf(interactionPost.id), new OnHttpRequestListener<VojsLJBean>() {
                    @Override
                    public void onResult(int code, String msg, VojsLJBean value) {
                        if(value != null) {
                            commentsCount.put(String.valueOf(interactionPost.id), -1);
                            showCommentList(value.postChildCommentList);
                        }
                    }
                });
    }

    private void loadVideoCover(String thumbnail) {
        // Skips loading once the host activity is finishing, since the view is then going away.
        if(mActivity != null && !mActivity.isFinishing()) {
            if (TextUtils.isEmpty(thumbnail)) {
                // With no thumbnail the default image shows in a box of maxVideoWidth by 100dp,
                // with 0 and 0 passed as the source size.
                NewsHolderUtil.showImage(getContext(), video_image, thumbnail, Res.getMipMapID(
                        "img_default"));
                setViewSize(relate_video, maxVideoWidth, ViewUtils.dp2px(getContext(),100),
                        0, 0);
                return;
            }
            Uri uri = Uri.parse(thumbnail);
            // Size hints in the URL, for example ?width=1280&height=720, size the box before the
            // image loads, so the row does not jump when it arrives.
            String width = uri.getQueryParameter("width");
            String height = uri.getQueryParameter("height");
            if (Utils.validNum(width) && Utils.validNum(height)) {
                setViewSize(relate_video, maxVideoWidth, maxVideoHeight, Integer.parseInt(width),
                        Integer.parseInt(height));
            }

            Glide.with(mContext).load(thumbnail)
                    .placeholder(Res.getMipMapID("img_default"))
                    .error(Res.getMipMapID("img_default")).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        // Without valid hints the box is sized from the decoded bitmap, or from
                        // the first frame for a GIF. Returning false lets Glide put the drawable
                        // into video_image itself.
                        if (!(Utils.validNum(width) && Utils.validNum(height))) {
                            Bitmap bitmap = null;
                            if (resource instanceof BitmapDrawable) {
                                BitmapDrawable drawable = (BitmapDrawable) resource;
                                bitmap = drawable.getBitmap();
                            } else if (resource instanceof GifDrawable) {
                                GifDrawable drawable = (GifDrawable) resource;
                                bitmap = drawable.getFirstFrame();
                            }
                            if (bitmap != null) {
                                setViewSize(relate_video, maxVideoWidth, maxVideoHeight, bitmap.getWidth(), bitmap.getHeight());
                            }
                        }
                    }
                    return false;
                }
            }).into(video_image);
        }


    }

    @Override
    public String getLayoutId() {
        // Name of the layout resource returned to the base view.
        return "item_postlist_publish_user";
    }

}
