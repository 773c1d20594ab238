/*
 * Shows one user post in the live interaction screens: author avatar and badges, HTML text,
 * attached images, audio or a video cover, time, like and comment counts, and an inline preview of
 * the post's comments. The caller sets the mode with setPostShowType and then binds a VojsLJBean
 * with setUserPost, which stores it in interactionPost. Every click handler and network callback
 * reads that field and postShowType when it fires. Setting the mode after binding changes how taps
 * behave but does not redraw the header. Replies start in FragmentCommentUtil.prepareComment and
 * come back through sendNewComment, which posts them and then reloads the comments.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostUserCommentAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.PostLongPressedDialog;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.PostReportDialog;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.FragmentCommentUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.jsbccore.vojsubscribe.VojsInfoBus;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ren.solid.library.utils.ViewUtils;

public class PostByUserView extends VOJSBCBaseView {
    private ItemGifColorFilterImageView userHeader, video_image;
    private CTextView userName, userLocation, postContent, postPublishTime, postChatNumber, postZanNumber, postCommentMore,ctvPostTopTag;
    private ImageView vip_avatar, vip_name, fansgroup_img, isanchor_img;
    private LinearLayout linear_post_publish_by_user, linearPostComment, linear_video;
    private RecyclerView postComments;
    private ListVolumeView postVolume;
    private LiveInteractionNineView nineView;
    private RelativeLayout relate_video;
    private VojsLJBean interactionPost;
    private PostUserCommentAdapter adapter;
    /**
     * roundedCorners is 36 dp in pixels and is passed to showCircleImage for the avatar.
     * indexInList is the bound row position and is forwarded to the detail activity.
     */
    private int indexInList,roundedCorners;
    /**
     * Mode of the view. Only 0, 1 and 2 are tested. Mode 0 opens the detail activity, mode 1 hides
     * comments and shows the top tag, and mode 2 uses the comment-side fields of the bean.
     */
    public int postShowType = 0;
    /**
     * Posted on VojsInfoBus after a reply to a post of postType 3, in place of reloading the
     * comment list here.
     */
    public static String RSFRESH="REFRESH"; //刷新直播详情数据
    private CImageView civ_play_img;
    private CImageView civCongratulation;
    /**
     * Called after a successful delete from the post-level long-press menu. Inline comment deletes
     * are handled locally instead.
     */
    public VOJSBCBaseView.OnCommentDelListenr commentDelListenr;
    /**
     * Keyed by post id as a string, with the value always -1. The key being present is what
     * counts: it means the post's comments were expanded, so showCommentList stops capping them at
     * 3. The map lives as long as this view.
     */
    private Map<String, Integer> commentsCount = new HashMap<>();
    /**
     * Parent comment id used by sendNewComment when grade is not -1. It is set by clickToReply and
     * by an inline comment tap in mode 2.
     */
    private String commendId = "";
    /**
     * The pending Glide target for the cover. It is cleared before each new load so that a cover
     * from an earlier bind is not drawn.
     */
    private SimpleTarget<Bitmap> videoCoverTarget;

    public PostByUserView(Context context) {
        super(context);
    }

    public PostByUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostByUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        roundedCorners = Utils.dip2px(getContext(),36.0f);
        linear_post_publish_by_user = (LinearLayout) getViewById(rootView, "linear_post_publish_by_user");
        userHeader = (ItemGifColorFilterImageView) getViewById(rootView, "post_publish_user_header");
        userName = (CTextView) getViewById(rootView, "post_publish_user_name");
        userLocation = (CTextView) getViewById(rootView, "post_publish_user_location");
        postContent = (CTextView) getViewById(rootView, "post_publish_content");
        postComments = (RecyclerView) getViewById(rootView, "post_comment");
        postVolume = (ListVolumeView) getViewById(rootView, "linear_volume_on");
        nineView = (LiveInteractionNineView) getViewById(rootView, "post_images");
        postPublishTime = (CTextView) getViewById(rootView, "post_publish_time");
        postChatNumber = (CTextView) getViewById(rootView, "post_social_chat_number");
        postZanNumber = (CTextView) getViewById(rootView, "post_interact_zan");
        linearPostComment = (LinearLayout) getViewById(rootView, "linear_post_comment");
        postCommentMore = (CTextView) getViewById(rootView, "post_comment_more");
        ctvPostTopTag = (CTextView) getViewById(rootView, "ctv_post_top_tag");
        vip_avatar = (ImageView) getViewById(rootView, "vip_avatar");
        vip_name = (ImageView) getViewById(rootView, "vip_name");
        fansgroup_img = (ImageView) getViewById(rootView, "fansgroup_img");
        isanchor_img = (ImageView) getViewById(rootView, "isanchor_img");
        relate_video = (RelativeLayout) getViewById(rootView, "relate_video");
        video_image = (ItemGifColorFilterImageView) getViewById(rootView, "video_image");
        linear_video = (LinearLayout) getViewById(rootView, "linear_video");
        civ_play_img = (CImageView) getViewById(rootView, "civ_play_img");
        civCongratulation = (CImageView) getViewById("civ_congratulation");

        // Clips the cover image to a 6 dp rounded rectangle. The outline is only applied because
        // setClipToOutline(true) follows.
        video_image.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),Utils.dip2px(getContext(), 6.0f));
            }
        });
        video_image.setClipToOutline(true);
        // The cast needs postZanNumber's parent to be a RelativeLayout. The existing params object
        // is changed in place to set a 30 dp left margin.
        RelativeLayout.LayoutParams postZanLp = (RelativeLayout.LayoutParams) postZanNumber.getLayoutParams();
        postZanLp.leftMargin = Utils.dip2px(getContext(), 30.0f);
    }

    @Override
    public String getLayoutId() {
        return "item_post_publish_user";
    }

    /**
     * In mode 0 this looks up the detail activity class by name and starts it with the post id,
     * title and row index. If the class is missing, the exception is printed and nothing opens. In
     * any other mode it opens the reply composer for the post itself.
     */
    private void openDetailPager() {
        if (postShowType == 0) {
            try {
                Intent in = new Intent(getContext(), Class.forName("com.vojs.broadcast.interaction.activitys.LiveInteractionPostActivity"));
                in.putExtra("id", String.valueOf(interactionPost.id));
                in.putExtra("title", interactionPost.title);
                in.putExtra("type", 9);
                in.putExtra("indexInList", indexInList);
                IntentCheckRepeatClickUtil.startActivity(getContext(), in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            clickToReply(interactionPost, postShowType);
        }
    }

    /**
     * Binds a post. It fills the header, badges, media, time and counts, then the comment preview,
     * then the floor label. It reads postShowType throughout, so setPostShowType must be called
     * first.
     */
    public void setUserPost(int indexInList, VojsLJBean post) {
        this.indexInList = indexInList;
        // Posts of postType 3 hide the comment count; all other types show it.
        postChatNumber.setVisibility(post.postType == 3 ? View.GONE : View.VISIBLE);
        // Resets any earlier fixed height so the row wraps its new content.
        if (getLayoutParams() != null) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        interactionPost = post;
        // In mode 2 the header uses the commenter's image, name and text. For postType 3 it also
        // appends the reply target's nickname. Every other mode uses the submitter and summary.
        if (postShowType == 2)
            initUserHeader(interactionPost.commentImage, interactionPost.commentNickname, interactionPost.commentContent, interactionPost.postType == 3 ? interactionPost.toNickname : null);
        else
            initUserHeader(interactionPost.submitterImage, interactionPost.submitterNickname, interactionPost.summary, null);
        // The VIP badge is blue when submitterFrom is 4 and red otherwise. It is shown when
        // submitterFrom is 4 or isV is 1.
        vip_avatar.setImageResource(Res.getDrawableID(4 == interactionPost.submitterFrom ? "icon_vip_blue" : "icon_vip_red"));
        vip_avatar.setVisibility(4 != interactionPost.submitterFrom && 1 != interactionPost.isV ? View.GONE : View.VISIBLE);
        vip_name.setVisibility(1 == interactionPost.isMember ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(interactionPost.fansTitle))
            fansgroup_img.setVisibility(View.GONE);
        else {
            fansgroup_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(interactionPost.fansTitle).into(fansgroup_img);
        }
        showNineImages();
        // createDate is in milliseconds and is sent as whole seconds. For example, 90500 becomes
        // "90". A value of zero or less leaves the time empty.
        postPublishTime.setText(post.createDate > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(post.createDate / 1000)) : "");
        // Order matters here. showCommentList runs after this and shows the list size only when
        // it is larger than the count.
        setChatNumberState();
        setZanState();

        // Mode 1 and postType 3 never show the comment panel. Mode 0 previews
        // wxProgramPostCommentList, and mode 2 previews postChildCommentList.
        if (postShowType == 1 || interactionPost.postType == 3) {
            linearPostComment.setVisibility(View.GONE);
        } else {
            showCommentList(postShowType == 0 ? interactionPost.wxProgramPostCommentList : interactionPost.postChildCommentList);
        }
        resetDetail();
        if (postShowType == 2 && interactionPost.isWinLottery == 1)
            civCongratulation.setVisibility(View.VISIBLE);
        else
            civCongratulation.setVisibility(View.GONE);
    }

    /**
     * An empty image falls back to the post's defaultPhoto. The name gets the reply suffix only
     * when replyName is non-empty. Content is rendered as HTML and hidden when empty.
     */
    private void initUserHeader(String image, String name, String content, String replyName) {

        NewsHolderUtil.showCircleImage(getContext(), userHeader, TextUtils.isEmpty(image) ? interactionPost.defaultPhoto : image,roundedCorners);
        userName.setText(name + (TextUtils.isEmpty(replyName) ? "" : " 回复：" + replyName));
        if (!TextUtils.isEmpty(content)) {
            postContent.setVisibility(View.VISIBLE);
            postContent.setText(Html.fromHtml(content));
        } else {
            postContent.setVisibility(View.GONE);
        }
    }

    public void showCommentList(List<VojsLJBean> list) {
        // The panel is shown only outside mode 1 and only for a non-empty list. Null or empty
        // keeps the post's own comment count.
        if (postShowType != 1 && list != null && !list.isEmpty()) {
            linearPostComment.setVisibility(View.VISIBLE);
            // Shows the larger of the stored count and the list size. A commentNum of 2 with 5
            // items shows "5"; a commentNum of 10 with 3 items shows "10".
            postChatNumber.setText(String.valueOf(Math.max(interactionPost.commentNum, list.size())));
            // The adapter and its listener are made once and reused for later binds. The listener
            // reads postShowType and interactionPost when tapped, not when created.
            if (adapter == null) {
                postComments.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new PostUserCommentAdapter(getContext());
                postComments.setAdapter(adapter);
                adapter.maxSize = 3;
                adapter.userCommentItemListener = new PostUserCommentAdapter.OnUserCommentItemListener() {
                    @Override
                    public void onCommentItem(View view, int index, VojsLJBean comment) {
                        // An index of 0 replies in mode 2 or opens the detail in mode 0, and does
                        // nothing in mode 1. Any other index opens the long-press menu for that
                        // comment with isCommentReply true, so a delete there updates this list in
                        // place.
                        if (index == 0) {
                            if (postShowType == 2) {
                                commendId = comment.commentId ;
                                // Saves the comment's commentId as the reply parent and passes -2,
                                // the same value clickToReply uses for a bean that has a
                                // commentId.
                                startPrepareComment(comment.commentNickname, comment.thirdUserId, String.valueOf(comment.id), -2);
                            } else if (postShowType == 0) {
                                openDetailPager();
                            }
                        } else {
                            longPressEvent(view, comment, 2, true);
                        }
                    }
                };
            }
            // Only lists longer than 3 get the "more" control. For example, 5 comments on a post
            // not yet expanded show with a cap of 3 and a visible "more". Once the post id is in
            // commentsCount, the cap is removed and the control is hidden.
            if (list.size() > 3) {
                if (commentsCount.containsKey(String.valueOf(interactionPost.id))) {
                    postCommentMore.setVisibility(View.GONE);
                    adapter.setMaxSize(-1);
                } else {
                    adapter.setMaxSize(3);
                    postCommentMore.setVisibility(View.VISIBLE);
                }
            } else {
                postCommentMore.setVisibility(View.GONE);
            }
            // Called after the cap is set, so the new list is drawn with the right limit.
            adapter.setComments(list);
        } else {
            linearPostComment.setVisibility(View.GONE);
            setChatNumberState();
        }
    }

    /**
     * Picks the media area from sourceType. 1 shows the image grid, 2 shows postVolume with the
     * first entry's url and duration, and 3 shows the video box and loads videoThumbnail. A null
     * or empty sourcePath hides all three; any other sourceType leaves their visibility unchanged.
     */
    private void showNineImages() {
        if (interactionPost.sourcePath == null || interactionPost.sourcePath.isEmpty()) {
            postVolume.setVisibility(View.GONE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            return;
        }

        if (interactionPost.sourceType == 1) {
            postVolume.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            nineView.setVisibility(View.VISIBLE);
            nineView.setImages(interactionPost.sourcePath, true);
        } else if (interactionPost.sourceType == 2) {
            postVolume.setVisibility(View.VISIBLE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.GONE);
            postVolume.setVolumeData(((VojsSourcePath) interactionPost.sourcePath.get(0)).url, (int) ((VojsSourcePath) interactionPost.sourcePath.get(0)).duration);
        } else if (interactionPost.sourceType == 3) {
            postVolume.setVisibility(View.GONE);
            nineView.setVisibility(View.GONE);
            relate_video.setVisibility(View.VISIBLE);
            loadVideoCover(interactionPost.videoThumbnail);
        }
    }

    /**
     * A count of 0 shows the placeholder text; any other value shows the number.
     */
    public void setChatNumberState() {
        if (interactionPost.commentNum == 0) {
            postChatNumber.setText("评");
        } else {
            postChatNumber.setText(String.valueOf(interactionPost.commentNum));
        }
    }

    /**
     * The liked state picks both the icon and the text color. A like count of 0 shows the
     * placeholder text instead of a number.
     */
    public void setZanState() {
        Utils.setDrawable(getContext(), 1, postZanNumber, Res.getDrawableID(interactionPost.alreadyLike == 1 ? "icon_post_user_list_liked" : "icon_post_user_list_like"));
        postZanNumber.setTextColor(Color.parseColor(interactionPost.alreadyLike == 1 ? "#EC304B" : "#999999"));
        if (interactionPost.likeNum == 0) {
            postZanNumber.setText("赞");
        } else {
            postZanNumber.setText(String.valueOf(interactionPost.likeNum));
        }
    }

    /**
     * Only mode 1 shows the top tag. This does not rebind the post.
     */
    public void setPostShowType(int type) {
        postShowType = type;
        if (postShowType == 1) {
            ctvPostTopTag.setVisibility(View.VISIBLE);
        } else {
            ctvPostTopTag.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first bind. It shows the floor label when showFloor is set. For
     * example, floorNumber 12 becomes "12楼".
     */
    public void resetDetail() {
        if (interactionPost == null)
            return;
        userLocation.setVisibility(interactionPost.showFloor ? View.VISIBLE : View.GONE);
        userLocation.setText(interactionPost.floorNumber + "楼");

    }

    /**
     * Reads the reply from the composer JSON. A grade of -1 replies to the post itself, with the
     * post id as parent and toId "-1". Any other grade, including 0 when the key is missing
     * because optInt defaults to 0, uses commendId and the JSON toId. A non-null result reloads
     * comments, and a null one shows msg. Parse errors are only logged.
     */
    @Override
    public void sendNewComment(String json)  {
        super.sendNewComment(json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            int grade = jsonObject.optInt("grade");
            String toId = jsonObject.optString("toId");//id回复
            String toUId = jsonObject.optString("toUid");
            String comment = jsonObject.optString("msg");
            String toName = jsonObject.optString("toName");
            VOJSDataBiz.postCommentAdd(getContext(), interactionPost.programId,
                    interactionPost.postId, interactionPost.postType, comment, grade == -1 ? String.valueOf(interactionPost.id) : commendId, grade == -1 ? "-1" : toId, 1, "", DictionaryValues.thirdUserHeader,
                    DictionaryValues.thirdUserName, "", "",
                    toName, toUId, "", "", DictionaryValues.thirdUserId, new OnHttpRequestListener<String>() {
                        @Override
                        public void onResult(int code, String msg, String result) {
                            if (result != null) {
                                getPostCommentList();
                            } else {
                                toastMsg(msg);
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.d(getClass().getName(), ex.getMessage());
        }
    }

    /**
     * For postType 3 it broadcasts RSFRESH so the detail screen reloads. Otherwise it fetches the
     * full child comment list into this view.
     */
    private void getPostCommentList() {
        if(interactionPost.postType==3){ //刷新详情数据
            VojsInfoBus.sendInfo(RSFRESH);
            return;
        }
        getItemAllComments();
    }

    /**
     * The menu is told whether the comment's appUserId equals the current thirdUserId. Item 0
     * replies, item 1 reports and item 2 deletes. The reply is posted to the view's queue with a
     * 300 ms delay rather than run at once.
     */
    private void longPressEvent(View view, VojsLJBean postComment, int type, boolean isCommentReply) {
        new PostLongPressedDialog(getContext(), postComment.appUserId != null && postComment.appUserId.equals(DictionaryValues.thirdUserId), new PostLongPressedDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickToReply(postComment, type);
                        }
                    }, 300);
                } else if (index == 1) {
                    new PostReportDialog(getContext(), new PostReportDialog.OnReportItemClickListener() {
                        @Override
                        public void onItemClick(List<String> data) {
                            // Joins the chosen reasons with commas and no trailing comma. For
                            // example, ["a","b"] becomes "a,b".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < data.size(); i++) {
                                stringBuffer.append(data.get(i));
                                if (i < data.size() - 1) stringBuffer.append(',');
                            }
                            VOJSDataBiz.postReport(getContext(), String.valueOf(postComment.id), 1, "", postComment.thirdUserId, stringBuffer.toString(), new OnHttpRequestListener() {
                                @Override
                                public void onResult(int code, String msg, Object result) {
                                    // A code of 0 counts as success; any other code shows the
                                    // failure text.
                                    ToastUtils.showShort(getContext(), code == 0 ? Res.getString("report_successful") : Res.getString("report_failed"), Gravity.CENTER);
                                }
                            });
                        }
                    }).show();
                } else if (index == 2) {
                    //删除评论
                    VOJSDataBiz.deleteComment(getContext(), interactionPost.postType, interactionPost.programId, interactionPost.postId, postComment.id, new OnHttpRequestListener() {
                        @Override
                        public void onResult(int code, String msg, Object result) {
                            // Only a successful delete of an inline reply updates the list
                            // locally. Any other successful delete is passed to
                            // commentDelListenr if one is set.
                            if (code == 0 && isCommentReply) {
                                adapter.deleteComment(postComment);
                                // The count never goes below zero. At 0 it stays 0 and the label
                                // is not redrawn.
                                if (interactionPost.commentNum - 1 >= 0) {
                                    interactionPost.commentNum--;
                                    setChatNumberState();
                                }
                                // Hides the panel once the last inline comment is removed.
                                if (adapter.getItemCount() == 0) {
                                    linearPostComment.setVisibility(View.GONE);
                                }
                            } else if (code == 0 && commentDelListenr != null)
                                commentDelListenr.onCommentDel(interactionPost);
                            // The toast shows for every result, including when neither branch
                            // above ran.
                            ToastUtils.showShort(getContext(), code == 0 ? Res.getString("delete_success") : Res.getString("delete_failed"), Gravity.CENTER);
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Registers every tap target on the row. Each handler reads interactionPost and postShowType
     * when it runs, so they follow the latest bind.
     */
    @Override
    protected void setClickAction() {
        super.setClickAction();

        rootView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressEvent(v, interactionPost, postShowType, false);
                // Returning true consumes the long press, so the click listener does not run
                // when the finger lifts.
                return true;
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPager();
            }
        });
        // In mode 2, "more" expands in place and records the post id, so later calls to
        // showCommentList keep it expanded. In other modes it opens the detail or the reply
        // composer.
        postCommentMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postShowType == 2) {
                    adapter.setMaxSize(-1);
                    postCommentMore.setVisibility(View.GONE);
                    commentsCount.put(String.valueOf(interactionPost.id), -1);
                } else {
                    openDetailPager();
                }
            }
        });
        // Mode 0 opens the detail activity; any other mode opens a reply to the post.
        postChatNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postShowType == 0) {
                    openDetailPager();
                } else {
                    clickToReply(interactionPost, postShowType);
                }
            }
        });
        // Ignored until a post is bound.
        postZanNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionPost != null) {
                    postLikeAdd();
                }
            }
        });
        // A tap on the grid area opens the detail. Taps on single images are left empty here.
        nineView.setNineViewClickListener(new LiveInteractionNineView.OnNineViewClickListener() {
            @Override
            public void onViewClick() {
                openDetailPager();
            }

            @Override
            public void onItemImageClick(List<VojsSourcePath> images, int position) {
            }
        });

        // Opens the preview for the first source entry's url, which is the same entry
        // showNineImages used.
        relate_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionPost==null)
                    return;
                DictionaryValues.startPostVideoPreview(getContext(), ((VojsSourcePath) interactionPost.sourcePath.get(0)).url);
            }
        });

    }

    /**
     * A commentId of "0" sends -1 and leaves commendId unchanged. Any other commentId sends -2 and
     * stores it as the reply parent. Type 2 addresses the commenter's nickname, and any other type
     * addresses the submitter.
     */
    private void clickToReply(VojsLJBean bean, int type) {
        int id = -1;
        if (!"0".equals(bean.commentId)) {
            id = -2;
            commendId = bean.commentId;
        }
        if (type == 2)
            startPrepareComment(bean.commentNickname, bean.thirdUserId, String.valueOf(bean.id), id);
        else
            startPrepareComment(bean.submitterNickname, bean.thirdUserId, String.valueOf(bean.id), id);
    }

    /**
     * In mode 1 it passes null instead of this view as the host for the composer.
     */
    private void startPrepareComment(String replyName, String thirdUserId, String id, int newsId) {
        FragmentCommentUtil.prepareComment(postShowType == 1 ? null : this, replyName, thirdUserId, id, newsId);
    }
    //点赞

    private void postLikeAdd() {
        if (!VojsUserBiz.get().checkIsLogin(getContext()))
            return;
        if (interactionPost.alreadyLike == 1) {
            ToastUtils.showShort(getContext(), "您已点赞", Gravity.CENTER);
            return;
        }
        VOJSDataBiz.postLikeAdd(getContext(), interactionPost.id, postShowType == 2 ? 1 : 0, "", "", DictionaryValues.thirdUserName, DictionaryValues.thirdUserId,
                postShowType == 2 ? Integer.parseInt(interactionPost.postId) : interactionPost.id, interactionPost.postType, interactionPost.programId, interactionPost.alreadyLike == 1,
                new OnHttpRequestListener<Integer>() {
                    @Override
                    public void onResult(int code, String msg, Integer result) {
                        if (result != null) {
                            interactionPost.likeNum++;
                            if (interactionPost.alreadyLike == 1) {
                                interactionPost.alreadyLike = 0;
                            } else {
                                showLikeLottie(mContext, true);
                                interactionPost.alreadyLike = 1;
                            }
                            setZanState();
                        } else {
                            toastMsg(msg);
                        }
                    }
                });
    }

    /**
     * 查看全部评论
     */
    private void getItemAllComments() {
        // Fetches every child comment for this post. On a non-null result it marks the post as
        // expanded in commentsCount and then shows the list, so nothing is capped. A null result
        // changes nothing.
        VOJSDataBiz.getPostCommentChildCommentList(getContext(), interactionPost.programId, interactionPost.postId,
                interactionPost.postType, DictionaryValues.thirdUserId, String.valueOf(interactionPost.id), new OnHttpRequestListener<VojsLJBean>() {
                    @Override
                    public void onResult(int code, String msg, VojsLJBean comments) {
                        if (comments != null) {
                            commentsCount.put(String.valueOf(interactionPost.id), -1);
                            showCommentList(comments.postChildCommentList);
                        }
                    }
                });
    }

    //加载视频封面
    private void loadVideoCover(String url) {
        if (videoCoverTarget != null) {
            Glide.with(getContext()).clear(videoCoverTarget);
            videoCoverTarget = null;
        }
        video_image.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            setViewSize(relate_video, maxVideoWidth, ViewUtils.dp2px(getContext(), 100), 0, 0);
            return;
        }
        videoCoverTarget = Glide.with(getContext()).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            setViewSize(relate_video, maxVideoWidth, maxVideoHeight, resource.getWidth(), resource.getHeight());
                            video_image.setImageBitmap(resource);
                        }

                    }
                });
    }
}
