/*
 * Binds one official interaction post into a list or detail card: the host avatar and name,
 * badges, text, one kind of media (images, audio or video), counts, and extra blocks for each post
 * type such as answer, debate, vote, winners and the lucky floor. A caller first sets the mode
 * flags with setShowActivityDetail and setLinearChildTopPadding, then calls setOfficialPost, which
 * fills every block and ends in resetByType for the parts that only appear in detail mode. The
 * bound VojsLJBean is shared state: the like, vote and debate callbacks update its fields in place
 * and then redraw from them. In list mode, taps open the post detail screen. In detail mode, taps
 * on the comment count open the comment input instead.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostWinningAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.FragmentCommentUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ren.solid.library.utils.ViewUtils;

public class PostByOfficialView extends VOJSBCBaseView {

    /**
     * Detail-mode flag. When true, the card shows the answer, winners, debate, vote and
     * lucky-floor blocks and stops opening the detail screen; when false, it shows the comment
     * preview and the "参与有奖" label.
     */
    private boolean showActivityDetail = false;
    /**
     * Drives the user-name width budget: 125 dp is reserved when true and 95 dp when false;
     * setLinearChildTopPadding also strips the card insets when it is false.
     */
    private boolean needPadding = true;
    private VojsLJBean interactionPost;
    /**
     * Position of the post in the host list, passed unchanged to the detail screen as the
     * "indexInList" extra.
     */
    private int indexInList;

    private ItemGifColorFilterImageView userHeader;
    private CTextView userName;
    private CTextView tagBuild;
    private CTextView tagFinish;
    private CTextView tagTop;

    private CTextView postContent;
    private ShapeRelativelayout post_reply_layout;
    private RecyclerView postReply; //评论
    private LiveInteractionNineView postContentImages; //图片

    private LiveInteractionNineView postCombatImages; //辩论图片

    private LinearLayout linear_official_body;
    private CTextView postPublishTime;
    private CTextView postJoinNumber;
    private CTextView postZanNumber;
    private CTextView postAction;
    private ImageView vip_avatar;
    private ImageView vip_name;
    private ImageView fansgroup_img; //粉丝徽章
    private CTextView postAnswer;
    private LinearLayout lucky_floor;
    private LinearLayout linearWinning;
    private RecyclerView postWinning;
    private View postline ,post_comment_more;

    private View ctv_post_top_tag;

    private TextView lucky_floor_text;
    private TextView showalluser_btn;
    private PostWinningAdapter winningAdapter, luckyAudienceAdapter;
    /**
     * Toggle state for the winners grid. It starts collapsed and flips on each tap of
     * showalluser_btn.
     */
    private boolean isShowAllPrizeUsers;
    private PostVoteListView postSelected; //投票列表
    private PostOfficialCombatView postCombatView;

    private RelativeLayout relate_video;
    private ItemGifColorFilterImageView video_image;
    /**
     * Pending Glide target for the video cover, kept so the next bind can cancel it before loading
     * a new cover.
     */
    private SimpleTarget<Bitmap> videoCoverTarget;
    private LinearLayout linear_video;
    private CImageView civ_play_img;
    private PostVideoPlayerSkinView post_videoview;
    private ListVolumeView linear_volume; //语音控件

    public View item_bottomline;
    private ShapeRelativelayout item_content;
    private Context context;
    /**
     * Left margin that resetLeftMargin applies to the content, audio, image, debate-image and
     * video views in detail mode; it is computed from a zero dp value.
     */
    private int leftMargin;
    /**
     * Corner radius, 36 dp in pixels, used to draw the host avatar in initHostInfo.
     */
    private int roundedCorners;

    /**
     * 没有数据显示
     */
    private JSBCNodataView no_dataview;

    /**
     * Only the false case changes the layout: it removes the side margins and padding, draws a
     * flat white background with no radius, and shows the bottom divider and the top tag. True
     * only stores the flag, which setOfficialPost later reads for the name width.
     */
    public void setLinearChildTopPadding(boolean isAddPadding) {
        needPadding = isAddPadding;
        if (!needPadding) {
            if (item_content != null) {
                // Casts to FrameLayout params, so item_content must sit directly in a FrameLayout
                // in the inflated layout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item_content.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                item_content.setPadding(0, 0, 0, 0);
                item_content.setBgStyle(Color.WHITE, 0, 0, 0);
            }

            if (item_bottomline != null)
                item_bottomline.setVisibility(View.VISIBLE);
            if (ctv_post_top_tag != null)
                ctv_post_top_tag.setVisibility(View.VISIBLE);
        }

    }

    public PostByOfficialView(Context context) {
        super(context);
        init(context);
    }

    public PostByOfficialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostByOfficialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. It keeps the context for the later Glide, Res and login
     * calls.
     */
    private void init(Context context) {
        this.context = context;
        leftMargin = Utils.dip2px(context, 0);
    }

    @Override
    public String getLayoutId() {
        return "layout_post_official_view";
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Views are looked up by resource name strings through getViewById, so each name must
        // exist in layout_post_official_view or the field stays unresolved.
        roundedCorners = Utils.dip2px(getContext(), 36f);
        linear_official_body = getViewById(rootView, "linear_official_body");
        userHeader = getViewById(rootView, "post_user_header");
        userName = getViewById(rootView, "post_user_name");
        tagBuild = getViewById(rootView, "post_type_build");
        tagFinish = getViewById(rootView, "post_type_over");
        tagTop = getViewById(rootView, "post_type_top");

        postContent = getViewById(rootView, "post_content");
        post_reply_layout = getViewById(rootView, "post_reply_layout");
        postReply = getViewById(rootView, "post_selected_sb");
        post_comment_more = getViewById(rootView, "post_comment_more");

        postContentImages = getViewById(rootView, "post_content_images");
        postCombatImages = getViewById(rootView, "post_combat_images");

        postPublishTime = getViewById(rootView, "post_publish_time");
        postJoinNumber = getViewById(rootView, "post_join_number");
        postZanNumber = getViewById(rootView, "post_zan_number");
        postAction = getViewById(rootView, "post_action");

        vip_avatar = getViewById(rootView, "vip_avatar");
        vip_name = getViewById(rootView, "vip_name");
        fansgroup_img = (ImageView) getViewById(rootView, "fansgroup_img");

        postAnswer = getViewById(rootView, "post_answer");

        lucky_floor = getViewById(rootView, "lucky_floor");
        postline = getViewById(rootView, "postline");
        lucky_floor_text = getViewById(rootView, "lucky_floor_text");

        linearWinning = getViewById(rootView, "linear_post_winning");
        postWinning = getViewById(rootView, "post_winning_prize");
        showalluser_btn = getViewById(rootView, "showalluser_btn");

        postSelected = getViewById(rootView, "post_wait_selected_list");
        postCombatView = getViewById(rootView, "official_combat");

        relate_video = getViewById(rootView, "relate_video");
        video_image = getViewById(rootView, "video_image");
        linear_video = getViewById(rootView, "linear_video");

        civ_play_img = getViewById(rootView, "civ_play_img");
        post_videoview = getViewById(rootView, "post_videoview");
        linear_volume = getViewById(rootView, "linear_volume");
        item_content = getViewById(rootView, "item_content");
        item_bottomline = getViewById(rootView, "item_bottomline");
        ctv_post_top_tag = getViewById(rootView, "ctv_post_top_tag");

        no_dataview = getViewById(rootView, "no_dataview");

        // Clips the video cover to a rounded rectangle with a 6 dp radius. The outline reads the
        // view's current width and height, so it follows any later resize done by setViewSize.
        video_image.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dip2px(context, 6f));
            }
        });
        video_image.setClipToOutline(true);

        // Card background is white with an 8 dp radius; setLinearChildTopPadding(false) later
        // replaces it with square corners.
        item_content.setBgStyle(Color.WHITE, Utils.dip2px(getContext(), 8f), 0, 0);
        ((RelativeLayout.LayoutParams) postZanNumber.getLayoutParams()).leftMargin = Utils.dip2px(getContext(), 50f);
        post_reply_layout.setBgStyle(Color.parseColor("#F7F7F7"), Utils.dip2px(getContext(), 4f), 0, 0);
        // Both counters get 20×20 icons; setLikeStatus later swaps the like icon between the liked
        // and unliked drawables.
        setDrawable(getContext(), 0, postJoinNumber, Res.getMipMapID("ic_bci_social_chat_num"), 20, 20);
        setDrawable(getContext(), 0, postZanNumber, Res.getMipMapID("icon_live_like"), 20, 20);

    }

    @Override
    public void showNoDataView(boolean isEmpty) {
        if (no_dataview != null) {
            no_dataview.setEmptyRes(Res.getDrawableID("img_empty_post_comment"), Res.getString("empty_post_comment"));
            no_dataview.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        if (ctv_post_top_tag != null)
            ctv_post_top_tag.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void setClickAction() {
        super.setClickAction();

        // Expands or collapses the winners grid. The arrow icon, the "收起"/"展开" label and the
        // adapter's showAll flag all flip together. This needs winningAdapter, which only exists
        // after setPostWinning received a non-empty list; the button stays hidden until that list
        // has more than four entries.
        showalluser_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowAllPrizeUsers = !isShowAllPrizeUsers;
                Utils.setDrawable(getContext(), 0, showalluser_btn,
                        Res.getDrawableID(isShowAllPrizeUsers ? "icon_more_prizeuser_up" : "icon_more_prizeuser_down"));
                showalluser_btn.setText(isShowAllPrizeUsers ? "收起" : "展开");
                winningAdapter.setShowAll(isShowAllPrizeUsers);
            }
        });

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPager();
            }
        });

        postZanNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postLikeAdd();
            }
        });

        // In detail mode, the comment count opens the comment input with empty arguments; in list
        // mode, it opens the detail screen like a tap on the card does.
        postJoinNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showActivityDetail) {
                    FragmentCommentUtil.prepareComment(null, "", "", "", 0);
                } else {
                    openDetailPager();
                }
            }
        });

        // Both play paths use the first source path's URL; mode 1 comes from the play button and
        // mode 0 from a tap on the cover area. relate_video is only made visible by initMediaInfo
        // when sourceType is 3 and sourcePath is non-empty, so get(0) has an element on that path.
        civ_play_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionPost != null) {
                    post_videoview.setPlayerContainer(relate_video).setPlayerContainerMode(1, false);
                    post_videoview.setPlayerUrl(interactionPost.sourcePath.get(0).url);
                }
            }
        });

        relate_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionPost != null) {
                    post_videoview.setPlayerContainer(relate_video).setPlayerContainerMode(0, false);
                    post_videoview.setPlayerUrl(interactionPost.sourcePath.get(0).url);
                }
            }
        });

    }

    /**
     * Binding order matters. The tag and finish widths must be known before the name width is set,
     * and setfinishState, initLuckyFloor and initLuckyAudience read showActivityDetail here, so
     * that flag must be set before this call. interactionPost must be non-null, since its fields
     * are read with no check.
     */
    public void setOfficialPost(int indexInList, VojsLJBean interactionPost) {
        this.indexInList = indexInList;
        this.interactionPost = interactionPost;
        // Resets the height to WRAP_CONTENT so any fixed height set earlier on this view gives way
        // to the new content.
        if (getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
        if (interactionPost.wxProgram != null)
            interactionPost.wxProgram.postType = interactionPost.postType;
        tagTop.setVisibility(interactionPost.isTop > 0 ? View.VISIBLE : View.GONE);
        boolean isShowTag = initTag(interactionPost.postType);
        // Name and avatar come from the nested wxProgram when present; otherwise they come from
        // the post's own programTitle and photos.
        userName.setText(interactionPost.wxProgram == null ? interactionPost.programTitle : interactionPost.wxProgram.title);
        initHostInfo(interactionPost.wxProgram == null ? interactionPost : interactionPost.wxProgram);
        // A submitterFrom of 4 selects the blue VIP icon, and anything else selects the red one.
        // The icon shows for submitterFrom 4 or isV 1, and the member badge shows only for
        // isMember 1.
        vip_avatar.setImageResource(Res.getDrawableID(4 == this.interactionPost.submitterFrom ? "icon_vip_blue" : "icon_vip_red"));
        vip_avatar.setVisibility(4 == this.interactionPost.submitterFrom || 1 == this.interactionPost.isV ? View.VISIBLE : View.GONE);
        vip_name.setVisibility(1 == this.interactionPost.isMember ? View.VISIBLE : View.GONE);
        // fansTitle holds an image location that Glide loads into the fans badge; an empty value
        // hides the badge.
        if (TextUtils.isEmpty(this.interactionPost.fansTitle)) {
            fansgroup_img.setVisibility(View.GONE);
        } else {
            fansgroup_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(this.interactionPost.fansTitle).into(fansgroup_img);
        }
        setfinishState();
        int tagWidth = isShowTag ? +Utils.getSize(tagBuild, 0) : 0;
        int tagTopWidth = interactionPost.isTop > 0 ? Utils.getSize(tagTop, 0) : 0;
        int tagFinishWidth = interactionPost.isEndActivity == 1 && showActivityDetail ? Utils.getSize(tagFinish, 0) : 0;
        // The name width is the screen width minus the visible tags and a fixed dp reserve. For
        // example, with a 1080 px screen, density 3, a 120 px type tag, no top or finish tag, and
        // needPadding true: 1080 − 120 − 375 (125 dp) = 585 px.
        userName.setMaxWidth((MyApplication.width - tagWidth - tagTopWidth - tagFinishWidth) - Utils.dip2px(getContext(), needPadding ? 115f + 10 : 85f + 10));

        postContent.setText(interactionPost.title);

        initMediaInfo(interactionPost);

        // createDate is in milliseconds and is cut to whole seconds before formatting; 0 or less
        // shows no time.
        postPublishTime.setText(interactionPost.createDate > 0 ?
                LiveTimeUtils.getTimeValueForNews(String.valueOf(interactionPost.createDate / 1000L)) : "");
        // A zero count shows the placeholder characters "评" and "赞" instead of a number.
        postJoinNumber.setText(interactionPost.commentNum > 0 ? String.valueOf(interactionPost.commentNum) : "评");
        postZanNumber.setText(interactionPost.likeNum > 0 ? String.valueOf(interactionPost.likeNum) : "赞");
        setLikeStatus();
        initLuckyFloor(interactionPost.floor);
        initLuckyAudience();
        resetByType();
    }

    /**
     * Uses programPhoto when set and falls back to defaultPhoto. It is drawn with the 36 dp corner
     * radius and the img_default placeholder.
     */
    private void initHostInfo(VojsLJBean post) {
        NewsHolderUtil.showCircleImage(context, userHeader, TextUtils.isEmpty(post.programPhoto)
                ? post.defaultPhoto : post.programPhoto, roundedCorners, Res.getMipMapID("img_default"));
    }

    /**
     * Exactly one media block is shown per post: sourceType 1 means images, 2 means audio and 3
     * means video. A null or empty sourcePath hides all three. Any other sourceType leaves the
     * three views as they were.
     */
    private void initMediaInfo(VojsLJBean post) {
        if (post.sourcePath == null || post.sourcePath.isEmpty()) {
            postContentImages.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            linear_volume.setVisibility(View.GONE);
        } else if (post.sourceType == 1) {
            initMediaImages(post);
        } else if (post.sourceType == 2) {
            postContentImages.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            linear_volume.setVisibility(View.VISIBLE);
            // Audio uses only the first source path. Its duration is cast to int after casting the
            // entry to VojsSourcePath, so audio entries must be of that class.
            linear_volume.setVolumeData(interactionPost.sourcePath.get(0).url, (int) ((VojsSourcePath) interactionPost.sourcePath.get(0)).duration);
        } else if (post.sourceType == 3) {
            postContentImages.setVisibility(View.GONE);
            relate_video.setVisibility(View.VISIBLE);
            linear_volume.setVisibility(View.GONE);
            loadVideoCover(interactionPost.videoThumbnail);
        }
    }

    private void initMediaImages(VojsLJBean post) {
        relate_video.setVisibility(View.GONE);
        linear_volume.setVisibility(View.GONE);
        postContentImages.setImages(post.sourcePath);
        postContentImages.setVisibility(View.VISIBLE);
    }

    /**
     * Builds up to two debate images, the positive side first and then the negative side; empty
     * URLs are skipped. For example, on a 1080 px screen at density 3, each cell is (1080 − 225) /
     * 2 = 427 px wide and 427 × 85 / 150 = 241 px high in integer math, laid out in two columns.
     */
    private void initCombatImages(VojsLJBean post) {
        List<BaseImagesBean> combatSourcePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(interactionPost.positiveImg)) {
            combatSourcePaths.add(new VojsSourcePath(interactionPost.positiveImg, "image"));
        }
        if (!TextUtils.isEmpty(interactionPost.negativeImg)) {
            combatSourcePaths.add(new VojsSourcePath(interactionPost.negativeImg, "image"));
        }
        if (combatSourcePaths.isEmpty()) {
            postCombatImages.setVisibility(View.GONE);
        } else {
            int combatImageWidth = (MyApplication.width - ViewUtils.dp2px(getContext(), 75)) / 2;
            postCombatImages.setItemSize(combatImageWidth, combatImageWidth * 85 / 150);
            postCombatImages.setColumns(2);
            postCombatImages.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            postCombatImages.setImages(combatSourcePaths);
            postCombatImages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null list hides only the grid, not the linearWinning block around it. The
     * adapter and its two-column grid are created once and reused on later binds. The expand
     * button only appears with more than four records; for example, six winners show the button
     * and four do not.
     */
    public void setPostWinning(List<VojsLJBean> winningRecords, boolean isMemberFloor) {
        if (winningRecords == null || winningRecords.isEmpty()) {
            postWinning.setVisibility(View.GONE);
            return;
        }
        showalluser_btn.setVisibility(winningRecords.size() > 4 ? View.VISIBLE : View.GONE);
        postWinning.setVisibility(View.VISIBLE);
        if (winningAdapter == null) {
            winningAdapter = new PostWinningAdapter(getContext());
            winningAdapter.showLocation = interactionPost.postType == 6 ? true : false;
            winningAdapter.showWinning = true;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            postWinning.setLayoutManager(gridLayoutManager);
            postWinning.setAdapter(winningAdapter);
        }
        winningAdapter.showLocation = isMemberFloor;
        winningAdapter.setWinnings(winningRecords);
    }

    public void setShowAction(boolean isShow) {
        postAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Ended activities take precedence: the label shows "已结束" in the finish style, and the finish
     * tag appears only in detail mode. Otherwise, in list mode, a post with an award shows "参与有奖"
     * with the prize icon. Every other case hides the label.
     */
    public void setfinishState() {
        if (interactionPost.isEndActivity == 1) {
            postAction.setVisibility(View.VISIBLE);
            postAction.setText("已结束");
            postAction.setBackgroundResource(Res.getDrawableID("bg_interaction_finish"));
            postAction.setTextColor(getContext().getResources().getColor(Res.getColorID("topic_join_finish")));
            Utils.setDrawable(context, 0, postAction, 0);
            tagFinish.setVisibility(showActivityDetail ? View.VISIBLE : View.GONE);
        } else if (1 == interactionPost.hasAward && !showActivityDetail) {
            postAction.setVisibility(View.VISIBLE);
            tagFinish.setVisibility(View.GONE);
            Utils.setDrawable(context, 0, postAction, 1 == interactionPost.hasAward ? Res.getDrawableID("icon_prize_join") : 0);
            postAction.setText("参与有奖");
            postAction.setBackgroundResource(Res.getDrawableID("bg_interaction_join"));
            postAction.setTextColor(getContext().getResources().getColor(Res.getColorID("topic_join_text")));
        } else {
            postAction.setVisibility(View.GONE);
        }
    }

    /**
     * Only re-runs the detail-only blocks. The finish tag, lucky floor and comment preview keep
     * the state from the last setOfficialPost until it is called again.
     */
    public void setShowActivityDetail(boolean isShow) {
        showActivityDetail = isShow;
        resetByType();
    }

    /**
     * Does nothing until a post is bound. In list mode, the winners, answer and debate blocks are
     * hidden, but the vote list is left as it was.
     */
    public void resetByType() {
        if (interactionPost == null)
            return;
        if (showActivityDetail) {
            resetLeftMargin();
            initTypeAnswer();
            initWinningRecordList();
            initTypeOfCombat();
            initTypeOfVote();
        } else {
            linearWinning.setVisibility(View.GONE);
            postAnswer.setVisibility(View.GONE);
            postCombatView.setVisibility(View.GONE);
        }

    }

    /**
     * Each cast assumes these five views are direct children of a LinearLayout.
     */
    private void resetLeftMargin() {
        ((LinearLayout.LayoutParams) postContent.getLayoutParams()).leftMargin = leftMargin;
        ((LinearLayout.LayoutParams) linear_volume.getLayoutParams()).leftMargin = leftMargin;
        ((LinearLayout.LayoutParams) postContentImages.getLayoutParams()).leftMargin = leftMargin;
        ((LinearLayout.LayoutParams) postCombatImages.getLayoutParams()).leftMargin = leftMargin;
        ((LinearLayout.LayoutParams) relate_video.getLayoutParams()).leftMargin = leftMargin;
    }

    /**
     * The answer only shows for postType 4, when isPublishAnswer is 1 and the answer text is
     * non-empty. It is prefixed with "答案：".
     */
    private void initTypeAnswer() {
        if (interactionPost.isPublishAnswer == 1 && interactionPost.postType == 4 && !TextUtils.isEmpty(interactionPost.answer)) {
            postAnswer.setVisibility(View.VISIBLE);
            postAnswer.setText("答案：" + interactionPost.answer);
        } else {
            postAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the winners block and its divider only when records exist. A postType of 3 is passed
     * as isMemberFloor, which ends up as the adapter's showLocation.
     */
    private void initWinningRecordList() {
        if (interactionPost.wxProgramPostWinningRecordList == null || interactionPost.wxProgramPostWinningRecordList.isEmpty()) {
            linearWinning.setVisibility(View.GONE);
        } else {
            postline.setVisibility(View.VISIBLE);
            linearWinning.setVisibility(View.VISIBLE);
            setPostWinning(interactionPost.wxProgramPostWinningRecordList, interactionPost.postType == 3);
        }
    }

    /**
     * The vote list is only shown for postType 9. The user's own choice is marked only when the
     * server says they voted and they are logged in now. The callback sends a new vote as a vote
     * count through combatResult.
     */
    private void initTypeOfVote() {
        if (interactionPost.postType == 9) {
            postSelected.setVisibility(View.VISIBLE);
            postSelected.voteType = interactionPost.voteType;
            if (interactionPost.userVoteInfo != null && interactionPost.userVoteInfo.isVote == 1 && Configs.isLogin(context)) {
                refreshVoteResult(true, interactionPost.userVoteInfo.voteOption, interactionPost.voteResult);
            } else {
                refreshVoteResult(false, -1, interactionPost.voteResult);
            }
            postSelected.onVoteResult = new PostVoteListView.OnVoteResult() {
                @Override
                public void onResult(int item) {
                    combatResult(true, item);
                }
            };
        } else {
            postSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the first option whose index equals voteOption, then stops. A voteOption of -1 marks
     * nothing unless an option carries that index. Flags set on an earlier call are not cleared
     * here. voteOptions must be non-null.
     */
    private void refreshVoteResult(boolean hasPick, int voteOption, Map<String, Integer> voteResult) {
        postSelected.hasPick = hasPick;
        for (int i = 0; i < interactionPost.voteOptions.size(); i++) {
            if (interactionPost.voteOptions.get(i).index == voteOption) {
                interactionPost.voteOptions.get(i).voteSelected = true;
                break;
            }
        }
        postSelected.setVoteList(interactionPost.voteOptions, voteResult);
    }

    /**
     * The debate block is only shown for postType 5. Counts come from voteResult keys "0"
     * (positive) and "1" (negative), and a missing key or map counts as 0. The result is drawn
     * only if the user voted and is logged in; otherwise the view keeps the plain values from
     * setCombatValue.
     */
    private void initTypeOfCombat() {
        if (interactionPost.postType == 5) {
            postCombatView.setVisibility(View.VISIBLE);
            postCombatView.setCombatValue(interactionPost.positive, interactionPost.negative);
            postCombatView.setCombatCallBack(new PostOfficialCombatView.OnPostCombatCallBack() {
                @Override
                public void onCombatSelected(int type) {
                    combatResult(false, type);
                }
            });
            initCombatImages(interactionPost);
            if (interactionPost.userVoteInfo != null && interactionPost.userVoteInfo.isVote == 1) {
                Integer positive = 0;
                Integer negative = 0;
                if (interactionPost.voteResult != null) {
                    positive = interactionPost.voteResult.get("0");
                    negative = interactionPost.voteResult.get("1");
                }
                if (Configs.isLogin(getContext())) {
                    postCombatView.setCombatResult(positive == null ? 0 : positive, negative == null ? 0 : negative, interactionPost.userVoteInfo.voteOption, false);
                }
            }
        } else {
            postCombatView.setVisibility(View.GONE);
            postCombatImages.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts in list mode. The detail activity is loaded by class name at runtime, so if that
     * class is absent the exception is printed and nothing opens. The extras carry the post id as
     * a string, the title, type 10 and the list index.
     */
    private void openDetailPager() {
        if (!showActivityDetail) {
            try {
                Intent intent = new Intent(getContext(), Class.forName("com.vojs.broadcast.interaction.activitys.LiveInteractionPostActivity"));
                intent.putExtra("id", String.valueOf(interactionPost.id));
                intent.putExtra("title", interactionPost.title);
                intent.putExtra("type", 10);
                intent.putExtra("indexInList", indexInList);
                IntentCheckRepeatClickUtil.startActivity(getContext(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dictionary lookup both styles tagBuild and returns its label. An empty label hides the
     * tag, and the returned flag tells setOfficialPost whether to reserve the tag's width.
     */
    public boolean initTag(int postType) {
        String postTitle = DictionaryValues.initPostType(context, postType, tagBuild);
        tagBuild.setVisibility(TextUtils.isEmpty(postTitle) ? View.GONE : View.VISIBLE);
        return !TextUtils.isEmpty(postTitle);
    }

    /**
     * The floor text is always set, but the block and its divider only appear in detail mode with
     * a non-empty floor.
     */
    private void initLuckyFloor(String floor) {
        lucky_floor_text.setText(floor);
        lucky_floor.setVisibility(showActivityDetail && !TextUtils.isEmpty(floor) ? View.VISIBLE : View.GONE);
        if (showActivityDetail && !TextUtils.isEmpty(floor)) {
            postline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Comment preview for list mode only. The adapter is built once with a vertical list, and a
     * tap on any row opens the detail screen. More than three comments shows the first three plus
     * the "more" view; for example, five comments show three rows and the "more" view.
     */
    public void initLuckyAudience() {
        if (interactionPost == null)
            return;
        if (!showActivityDetail && interactionPost.wxProgramPostCommentList != null
                && !interactionPost.wxProgramPostCommentList.isEmpty()) {
            post_reply_layout.setVisibility(View.VISIBLE);
            if (luckyAudienceAdapter == null) {
                luckyAudienceAdapter = new PostWinningAdapter(getContext());
                luckyAudienceAdapter.showWinning = false;
                luckyAudienceAdapter.fromComment = true;
                postReply.setLayoutManager(new LinearLayoutManager(getContext()));
                postReply.setAdapter(luckyAudienceAdapter);
                luckyAudienceAdapter.onUserItemClickListener = new PostWinningAdapter.OnUserItemClickListener() {
                    @Override
                    public void onItem(VojsLJBean winningRecord, int itemPosition) {
                        openDetailPager();
                    }
                };
            }
            int commentSize = interactionPost.wxProgramPostCommentList.size();
            post_comment_more.setVisibility(commentSize > 3 ? View.VISIBLE : View.GONE);
            luckyAudienceAdapter.setWinnings(commentSize > 3 ? interactionPost.wxProgramPostCommentList.subList(0, 3) : interactionPost.wxProgramPostCommentList);
        } else {
            post_reply_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A user who is not logged in gets no request. A post already liked only shows a toast.
     * Otherwise, on a non-null result, the count goes up by one, the liked flag is set, the like
     * animation plays, and the icon and colour are redrawn. A null result shows the server
     * message.
     */
    private void postLikeAdd() {
        if (!VojsUserBiz.get().checkIsLogin(getContext()))
            return;
        if (interactionPost.alreadyLike == 1) {
            ToastUtils.showShort(getContext(), "您已点赞", Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        } else {
            VOJSDataBiz.postLikeAdd(getContext(), interactionPost.id, 0, "", "",
                    DictionaryValues.thirdUserName, DictionaryValues.thirdUserId,
                    interactionPost.id, interactionPost.postType, interactionPost.programId, interactionPost.alreadyLike == 1,
                    new OnHttpRequestListener<Integer>() {
                        @Override
                        public void onResult(int code, String msg, Integer result) {
                            if (result != null) {
                                interactionPost.likeNum++;
                                postZanNumber.setText(String.valueOf(interactionPost.likeNum));
                                if (interactionPost.alreadyLike == 1) {
                                    interactionPost.alreadyLike = 0;
                                } else {
                                    showLikeLottie(mContext, true);
                                    interactionPost.alreadyLike = 1;
                                }
                                setLikeStatus();
                            } else {
                                toastMsg(msg);
                            }
                        }
                    });
        }
    }

    /**
     * An alreadyLike of 0 selects the plain like icon, and other values select the liked one. The
     * text turns red only for exactly 1.
     */
    private void setLikeStatus() {
        setDrawable(getContext(), 0, postZanNumber, Res.getMipMapID(interactionPost.alreadyLike == 0 ? "icon_live_like" : "icon_live_liked"), 20, 20);
        postZanNumber.setTextColor(Color.parseColor(interactionPost.alreadyLike == 1 ? "#EC304B" : "#666666"));
    }

    /**
     * Cancels any cover load still running from an earlier bind and blanks the image, so a late
     * bitmap cannot land on this card. With no URL, the frame is sized to the maximum video width
     * and 100 dp high. With a URL, it is sized from the loaded bitmap's width and height within
     * the maximum video bounds.
     */
    private void loadVideoCover(String coverUrl) {
        if (videoCoverTarget != null) {
            Glide.with(getContext()).clear(videoCoverTarget);
            videoCoverTarget = null;
        }
        video_image.setImageDrawable(null);
        if (TextUtils.isEmpty(coverUrl)) {
            setViewSize(video_image, maxVideoWidth, ViewUtils.dp2px(getContext(), 100), 0, 0);
            return;
        }
        videoCoverTarget = Glide.with(getContext())
                .asBitmap()
                .load(coverUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            setViewSize(video_image, maxVideoWidth, maxVideoHeight, resource.getWidth(), resource.getHeight());
                            video_image.setImageBitmap(resource);
                        }
                    }
                });
    }

    private void setVideoCoverSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = relate_video.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        relate_video.setLayoutParams(layoutParams);
    }

    /**
     * isVoteCount is true for vote posts and false for debate posts, and type is the chosen option
     * or side. A non-null result triggers a fresh fetch of the totals, so the view shows the
     * server's numbers rather than a local increment.
     */
    private void combatResult(boolean isVoteCount, int type) {
        VOJSDataBiz.postVoteRecordAdd(getContext(), interactionPost.programId, String.valueOf(interactionPost.id),
                isVoteCount, interactionPost.postType, type, DictionaryValues.thirdUserName, DictionaryValues.thirdPhone, DictionaryValues.thirdUserId,
                new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String msg, String result) {
                        if (result != null) {
                            refreshVoteCambatResult(type);
                        }
                    }
                });
    }

    /**
     * Fetches the totals for this post and user after a successful vote, then hands them to the
     * debate view or the vote list depending on postType.
     */
    private void refreshVoteCambatResult(int type) {
        VOJSDataBiz.getVoteRecordResult(getContext(), interactionPost.programId, String.valueOf(interactionPost.id),
                interactionPost.postType, DictionaryValues.thirdUserId, new OnHttpRequestListener<Map<String, Integer>>() {
                    @Override
                    public void onResult(int code, String msg, Map<String, Integer> result) {
                        // Debate posts read the positive and negative counts from keys "0" and
                        // "1"; a failed request (null result) leaves them as shown. Vote posts
                        // redraw the list with the chosen option marked.
                        if (interactionPost.postType == 5) {
                            if (result != null) {
                                Integer positive = result.get("0");
                                Integer negative = result.get("1");
                                postCombatView.setCombatResult(positive == null ? 0 : positive, negative == null ? 0 : negative, type, true);
                            }
                        } else {
                            // Vote posts are redrawn with the chosen option marked. The map is
                            // passed on even when the request failed and it is null.
                            refreshVoteResult(true, type, result);
                        }
                    }
                });
    }
}
