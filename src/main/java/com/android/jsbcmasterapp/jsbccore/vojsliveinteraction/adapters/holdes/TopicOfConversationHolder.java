/*
 * Binds one live-interaction topic card from a VojsLJBean: programme photo, title, channel, hosts,
 * time, HTML topic text, a tag list, an attachment area chosen by source type, a status button and
 * a heat count. The constructor looks up each view by resource name once through getWidgetView.
 * refreshUi then fills the views on each bind and rewires the click listeners, so a reused holder
 * acts on the latest bean. A shared static size box, computed by the first instance, caps the
 * video area that loadVideoCover resizes when a cover bitmap arrives.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.LiveTopicTagsAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLiveSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.CustomUrlSpan;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.ListVolumeView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.LiveInteractionNineView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostVideoPlayerSkinView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.VOJSBCBaseView;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;

import ren.solid.library.utils.ViewUtils;

public class TopicOfConversationHolder extends BaseViewHolder {
  /**
   * Shared by all instances and filled once, when the first holder is built while the value is
   * still zero; loadVideoCover uses it as the cap for the video area.
   */
  public static int maxVideoWidth;
  public static int maxVideoHeight;
  /**
   * Set through setLevel before binding; a value of 1 makes an unfinished topic show the join
   * label.
   */
  private int level;
  private ItemGifColorFilterImageView itemHeader;
  private CTextView ctv_program_name;
  private CTextView ctv_broadcast_name;
  private CTextView ctv_host_name;
  private CTextView ctv_time;
  private CTextView ctv_content;
  private RecyclerView linear_topic_of_conversation;
  private CTextView ctv_topic_of_conversation_tag;
  private CTextView ctv_topic_of_conversation_tag_name;
  private LiveInteractionNineView nine_view;
  private RelativeLayout relate_video;
  private CImageView civ_play_img;
  private PostVideoPlayerSkinView post_videoview;
  private CTextView ctv_join_number;
  private CTextView ctv_topic_action;
  private LiveTopicTagsAdapter topicTagsAdapter;
  private LinearLayout linear_body;
  private ListVolumeView linear_volume;
  private ItemGifColorFilterImageView video_image;
  private SimpleDateFormat dateFormat = new SimpleDateFormat();
  /**
   * Pending Glide cover request, kept so that the next load can cancel it before starting another
   * one.
   */
  private SimpleTarget<Bitmap> coverTarget;

  public TopicOfConversationHolder(Context context, View itemView) {
    super(context, itemView);
    // Example: with a screen width of 1080 px and 60 dp equal to 180 px, the width is (1080 - 180)
    // / 2 = 450 and the height is 450 * 16 / 9 = 800, a portrait 9:16 box.
    if (maxVideoWidth == 0) {
      maxVideoWidth = (MyApplication.width - ViewUtils.dp2px(context, 60)) / 2;
      maxVideoHeight = maxVideoWidth * 16 / 9;
    }
    initViews();
  }

  /**
   * Returns this so the call can be chained at creation, before refreshUi reads the level.
   */
  public TopicOfConversationHolder setLevel(int level) {
    this.level = level;
    return this;
  }

  @Override
  public void refreshUi(int postion, BaseBean basebean) {
    // Beans of any other type leave the views as they were last bound.
    if (basebean instanceof VojsLJBean) {
      final VojsLJBean listBean = (VojsLJBean) basebean;

      // Falls back to defaultPhoto when the programme photo is empty.
      NewsHolderUtil.showImage(context, itemHeader, TextUtils.isEmpty(listBean.programPhoto) ? listBean.defaultPhoto : listBean.programPhoto, true, false);
      ctv_program_name.setText(listBean.title);
      if (listBean.channelData != null && !TextUtils.isEmpty(listBean.channelData.channelName)) {
        ctv_broadcast_name.setText(listBean.channelData.channelName);
      } else {
        ctv_broadcast_name.setText("");
      }
      ctv_host_name.setText(listBean.getHostNames());
      // Shown only when startDate is positive; the value passed is createDate divided by 1000, as
      // a decimal string.
      ctv_time.setText(listBean.startDate > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(listBean.createDate / 1000)) : "");
      if (TextUtils.isEmpty(listBean.collectTopic)) {
        ctv_content.setText("");
      } else {
        ctv_content.setText(Html.fromHtml(listBean.collectTopic));
      }
      if (listBean.wxLiveProgramPostList != null && !listBean.wxLiveProgramPostList.isEmpty()) {
        linear_topic_of_conversation.setVisibility(View.VISIBLE);
        topicTagsAdapter.setTags(listBean.wxLiveProgramPostList);
      } else {
        linear_topic_of_conversation.setVisibility(View.GONE);
      }

      // Attachment area: type 1 hands the whole list to the nine view, while volume and video read
      // only the first entry. The cast requires every first entry to be a VojsLiveSourcePath.
      if (listBean.sourcePath == null || listBean.sourcePath.isEmpty()) {//没有图片和视频
        nine_view.setVisibility(View.GONE);
        relate_video.setVisibility(View.GONE);
        linear_volume.setVisibility(View.GONE);
      } else {
        final VojsLiveSourcePath sourcePath = (VojsLiveSourcePath) listBean.sourcePath.get(0);
        // Type 3 shows the video container and type 2 shows the volume view; each one is hidden
        // for every other type.
        relate_video.setVisibility(listBean.sourceType == 3 ? View.VISIBLE : View.GONE);
        linear_volume.setVisibility(listBean.sourceType == 2 ? View.VISIBLE : View.GONE);
        if (listBean.sourceType == 1) {
          nine_view.setVisibility(View.VISIBLE);
          nine_view.setImages(listBean.sourcePath);
        } else if (listBean.sourceType == 2) {
          nine_view.setVisibility(View.GONE);
          linear_volume.setVolumeData(sourcePath.url, (int) sourcePath.duration);
        } else if (listBean.sourceType == 3) {
          nine_view.setVisibility(View.GONE);
          loadVideoCover(listBean.videoThumbnail);
          // The play icon puts the player into the container with mode 1, and a tap elsewhere on
          // the container uses mode 0; both then start the first entry's url.
          civ_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              post_videoview.setPlayerContainer(relate_video).setPlayerContainerMode(1, false);
              post_videoview.setPlayerUrl(sourcePath.url);
            }
          });
          relate_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              post_videoview.setPlayerContainer(relate_video).setPlayerContainerMode(0, false);
              post_videoview.setPlayerUrl(sourcePath.url);
            }
          });
        }
      }

      // Button state follows this order of precedence. An end date in the past shows the finished
      // label; otherwise level 1 shows join; otherwise an award flag of 1 shows join with prize;
      // otherwise the button is hidden. A non-positive endDate never counts as finished.
      if (listBean.endDate > 0 && listBean.endDate < SystemBiz.currentTimeMillis()) {
        ctv_topic_action.setVisibility(View.VISIBLE);
        ctv_topic_action.setText("已结束");
        ctv_topic_action.setBackgroundResource(Res.getDrawableID("bg_interaction_finish"));
        ctv_topic_action.setTextColor(context.getResources().getColor(Res.getColorID("topic_join_finish")));
        // Passes 0 for the drawable here and in the join branch; only the prize branch passes
        // icon_prize_join.
        Utils.setDrawable(context, 0, ctv_topic_action, 0);
      } else if (1 == level) {
        ctv_topic_action.setVisibility(View.VISIBLE);
        Utils.setDrawable(context, 0, ctv_topic_action, 0);
        ctv_topic_action.setText("我要参与");
        ctv_topic_action.setBackgroundResource(Res.getDrawableID("bg_interaction_join"));
        ctv_topic_action.setTextColor(context.getResources().getColor(Res.getColorID("topic_join_text")));
      } else if (1 == listBean.hasAward) {
        ctv_topic_action.setVisibility(View.VISIBLE);
        Utils.setDrawable(context, 0, ctv_topic_action, Res.getDrawableID("icon_prize_join"));
        ctv_topic_action.setText("参与有奖");
        ctv_topic_action.setBackgroundResource(Res.getDrawableID("bg_interaction_join"));
        ctv_topic_action.setTextColor(context.getResources().getColor(Res.getColorID("topic_join_text")));
      } else {
        ctv_topic_action.setVisibility(View.GONE);
      }
      ctv_join_number.setText(String.valueOf(listBean.heat));

      // Opens the programme post list by fragment class name, with the id, the title and type 1.
      // Any exception from the start becomes a short failure toast instead of a crash.
      getWidgetView("linear_body").setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(listBean.id));
            bundle.putString("title", listBean.title);
            bundle.putInt("type", 1);
            FragmentDisplayActivity.start(context, "com.vojs.broadcast.interaction.fragments.PostListOfProgramFragment", bundle, true);
          } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  /**
   * Makes the links in a text view tappable. The text is rebuilt with its links recoloured, then
   * each http or https link gets a CustomUrlSpan at the offsets it had in the original text. It
   * only runs when the text is a Spannable that holds at least one URLSpan.
   */
  private void interceptHyperLink(final TextView textview) {
    //设置超链接使之可点击
    textview.setMovementMethod(LinkMovementMethod.getInstance());

    //先获取文章的文本
    CharSequence text = textview.getText();
    if (text instanceof Spannable) {
      //截取文本的长度
      int end = text.length();
      //拼装URL字符串
      Spannable sp = (Spannable) textview.getText();
      URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
      //如果没有超链接，直接返回
      if (urls.length == 0) {
        return;
      }
      //setTextLinkOpenByWebView把超链接替换为着色文本
      SpannableStringBuilder style = setTextLinkOpenByWebView(context, text.toString());
      for (URLSpan urlSpan : urls) {
        final String url = urlSpan.getURL();
        // Links with other schemes get no click span, only the colour from the rebuild.
        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
          CustomUrlSpan myURLSpan = new CustomUrlSpan(context, url);
          style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      textview.setText(style);
    }
  }


  /*
  将文本中的超链接替换为主题色的文字样式
   */
  public SpannableStringBuilder setTextLinkOpenByWebView(final Context context, String html) {
    // Each URLSpan is removed and a ForegroundColorSpan in maincolor is placed over the same
    // range, so links keep their colour but lose the click. Empty input, or a parse result that is
    // not a SpannableStringBuilder, falls through to a builder over the raw string with its markup
    // left unparsed.
    if (!TextUtils.isEmpty(html)) {
      Spanned spanned = Html.fromHtml(html);
      if (spanned instanceof SpannableStringBuilder) {
        SpannableStringBuilder strBuilder = (SpannableStringBuilder) spanned;
        int end = strBuilder.length();
        Object[] spans = strBuilder.getSpans(0, end, URLSpan.class);
        if (spans != null && spans.length != 0) {
          for (Object span : spans) {
            // end, first used to size the search range, is reused here for each span's own end.
            int start = strBuilder.getSpanStart(span);
            end = strBuilder.getSpanEnd(span);
            if (span instanceof URLSpan) {
              String url = ((URLSpan) span).getURL();
              strBuilder.removeSpan(span);
              ForegroundColorSpan cs = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor));
              span = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor)) {
              };
              strBuilder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
          }
        }
        return strBuilder;
      }
    }
    return new SpannableStringBuilder(html);
  }

  /**
   * Clearing the previous target first stops a bitmap requested for an earlier bean from landing
   * on this reused view. The image is emptied so that no stale cover shows while the new one
   * loads.
   */
  private void loadVideoCover(String url) {
    if (coverTarget != null) {
      Glide.with(context).clear(coverTarget);
    }
    video_image.setImageDrawable(null);
    coverTarget = Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (resource != null) {
          // Resizes the video container from the static box and the bitmap's width and height
          // before showing the cover.
          VOJSBCBaseView.setViewSize(relate_video, maxVideoWidth, maxVideoHeight, resource.getWidth(), resource.getHeight());
          video_image.setImageBitmap(resource);
        }
      }
    });
  }

  private void initViews() {
    itemHeader = (ItemGifColorFilterImageView) getWidgetView("iv_interact_header");
    ctv_program_name = (CTextView) getWidgetView("ctv_program_name");
    ctv_broadcast_name = (CTextView) getWidgetView("ctv_broadcast_name");
    ctv_host_name = (CTextView) getWidgetView("ctv_host_name");
    ctv_time = (CTextView) getWidgetView("ctv_time");
    ctv_content = (CTextView) getWidgetView("ctv_content");
    linear_topic_of_conversation = (RecyclerView) getWidgetView("linear_topic_of_conversation");
    ctv_topic_of_conversation_tag = (CTextView) getWidgetView("ctv_topic_of_conversation_tag");
    ctv_topic_of_conversation_tag_name = (CTextView) getWidgetView("ctv_topic_of_conversation_tag_name");
    nine_view = (LiveInteractionNineView) getWidgetView("nine_view");
    relate_video = (RelativeLayout) getWidgetView("relate_video");
    civ_play_img = (CImageView) getWidgetView("civ_play_img");
    post_videoview = (PostVideoPlayerSkinView) getWidgetView("post_videoview");
    ctv_join_number = (CTextView) getWidgetView("ctv_join_number");
    ctv_topic_action = (CTextView) getWidgetView("ctv_topic_action");
    linear_body = (LinearLayout) getWidgetView("linear_body");
    video_image = (ItemGifColorFilterImageView) getWidgetView("video_image");
    // Rounds the cover's corners at 6 dp; clipping to the outline is what applies the rounded
    // shape to the drawn bitmap.
    video_image.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dip2px(context, 6));
      }
    });
    video_image.setClipToOutline(true);
    linear_volume = (ListVolumeView) getWidgetView("linear_volume");

    // The card body is the screen width minus 32 dp, for example 1080 - 96 = 984 px when 32 dp is
    // 96 px.
    linear_body.getLayoutParams().width = MyApplication.width - ViewUtils.dp2px(context, 32);

    ViewTool.setListviewStyleVertical(context, linear_topic_of_conversation);
    // Adds a 10 dp gap above every tag row except the first.
    linear_topic_of_conversation.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 10)));
    topicTagsAdapter = new LiveTopicTagsAdapter(context);
    linear_topic_of_conversation.setAdapter(topicTagsAdapter);

    // Touches on the tag list go to the item view and its result is returned, so the list consumes
    // an event only when the item does.
    linear_topic_of_conversation.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return item.onTouchEvent(motionEvent);
      }
    });
  }


  /**
   * Resolves a view id from its resource name and finds that view within the holder's item view.
   */
  private <T extends View> T getWidgetView(String resName) {
    return getView(item, Res.getWidgetID(resName));
  }


  //使用RecyclerView的ItemDecoration
  public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int top;

    public SpaceItemDecoration(int top) {
      this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
      // Layout position 0 gets no top gap and every other row gets top; the sides and the bottom
      // stay 0.
      int position = parent.getChildLayoutPosition(view);
      System.out.println("******position:" + position);

      outRect.left = 0;
      outRect.bottom = 0;
      outRect.top = (position == 0) ? 0 : top;
      outRect.right = 0;
    }
  }
}
