/*
 * Shows a live feed of text, images and video, one row per GraphicBean with its avatar, nickname,
 * time and a mixed list of entries. getView rebuilds each row from the bean's contentJson: text
 * entries (type 0) are joined into one TextView, image entries (type 1) become tappable
 * thumbnails, and video entries (type 2) become a cover with a player. first_select and
 * second_select record which row and entry holds the active player. A play tap updates them and
 * redraws every row, so all other players go back to their covers. addNewMsg parses new posts and
 * puts them at the top.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.livehddetail.view.VideoPlayView;
import com.android.jsbcmasterapp.model.livevideo.GraphicBean;
import com.android.jsbcmasterapp.model.livevideo.GraphicDetailBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphicFragmentAdapter extends MyBaseAdapter {
    /**
     * Rows in display order; addNewMsg inserts at index 0, so the newest post comes first.
     */
    public List<GraphicBean> list;

    public GraphicFragmentAdapter(Context context) {
        super(context);
    }
    public List<String> list_image = new ArrayList<>();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Res.getLayoutID("graphic_fragment_adapter_type1"), null);
        }
        // Built fresh for each row, so an image tap opens the gallery with only this row's images.
        List<String> list_image = new ArrayList<>();

        // These view fields are reassigned on every call, so they always point at the row being
        // bound.
        tv_time = (TextView) getView(convertView, Res.getWidgetID("tv_time"));
        ll_images = (LinearLayout) getView(convertView, Res.getWidgetID("ll_images"));
        ll_play = (LinearLayout) getView(convertView, Res.getWidgetID("ll_play"));
        userimage = (ImageView) get(convertView, Res.getWidgetID("userimage"));
        tv_name = (TextView) getView(convertView, Res.getWidgetID("tv_name"));
        tv_content = (TextView) getView(convertView, Res.getWidgetID("tv_content"));

        GraphicBean graphicBean = list.get(position);

        // orderIndex is passed to the timestamp converter as the post time and shown as
        // year-month-day hours:minutes:seconds.
        tv_time.setText(Utils.changeTimestamp2Date(graphicBean.orderIndex+"",
                "yyyy-MM-dd HH:mm:ss"));
        Glide.with(context).load(graphicBean.headUrl)
                .error(Res.getMipMapID("headpic_default"))
                .placeholder(Res.getMipMapID("headpic_default"))
                .into(userimage);
        tv_name.setText(graphicBean.nickName);


        // convertView may be recycled, so the previous row's image and video children and text are
        // cleared before rebuilding.
        ll_images.removeAllViews();
        ll_play.removeAllViews();
        tv_content.setText("");
        if (graphicBean.contentJson != null && graphicBean.contentJson.size() > 0) {
            String content = "";
            //第一层遍历，遍历的是集合的大小，确定当前有几个条目
            for (int i = 0; i < graphicBean.contentJson.size(); i++) {
                final GraphicDetailBean graphicDetailBean = graphicBean.contentJson.get(i);
                int type = graphicDetailBean.type;
                // Each text entry adds a trailing newline, so entries "a" and "b" give "a\nb\n".
                if (type == 0 && !TextUtils.isEmpty(graphicDetailBean.content)) {
                    //文字可能是多条，所以使用衣蛾哦变个进行拼接
                    content += graphicDetailBean.content + "\n";
                }
                if (type == 1) {
                    View view = LayoutInflater.from(context).inflate(Res.getLayoutID("image_view"), ll_images, false);
                    ImageView image_add = view.findViewById(Res.getWidgetID("image_add"));
                    Glide.with(context).load(graphicDetailBean.imgUrl)
                            .error(Res.getMipMapID("img_default"))
                            .placeholder(Res.getMipMapID("img_default"))
                            .into(image_add);
                    // The image fills the content width, and its height follows the entry's own
                    // width-to-height ratio.
                    setSize(image_add, graphicDetailBean.width, graphicDetailBean.height);
                    list_image.add(graphicDetailBean.imgUrl);
                    image_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, FullImagesActivity.class).putExtra
                                    ("images",(Serializable)list_image).putExtra("select_index",list_image.indexOf(graphicDetailBean.imgUrl)));
                            // The cast requires the adapter's context to be an Activity.
                            Utils.redirectTransition((Activity) context);
                        }
                    });
                    ll_images.addView(view);
                }
                if (type == 2) {
                    final View view = LayoutInflater.from(context).inflate(Res.getLayoutID("video_play_view"), ll_play, false);
                    final VideoPlayView plaView = view.findViewById(Res.getWidgetID("plaView"));
                    video_play_btn = view.findViewById(Res.getWidgetID("video_play_btn"));
                    rl_play = view.findViewById(Res.getWidgetID("rl_play"));
                    image_bg = view.findViewById(Res.getWidgetID("image_bg"));
                    // Passing 16 and 9 makes the video block 16:9 at full content width.
                    setSize(rl_play, 16, 9);
                    Glide.with(context).load(graphicDetailBean.playCover)
                            .error(Res.getMipMapID("img_default"))
                            .placeholder(Res.getMipMapID("img_default"))
                            .into(image_bg);
                    // Only the entry whose row and index match the recorded selection shows its
                    // player; every other video shows its cover and play button, and its player is
                    // stopped.
                    if (first_select == position && second_select == i){
                        video_play_btn.setVisibility(View.GONE);
                        image_bg.setVisibility(View.GONE);
                        plaView.setVisibility(View.VISIBLE);
                    }else{
                        video_play_btn.setVisibility(View.VISIBLE);
                        image_bg.setVisibility(View.VISIBLE);
                        plaView.setVisibility(View.GONE);
                        plaView.stop();
                    }

                    // The loop index is copied to a final local so the click listener can capture
                    // it.
                    final int index = i;
                    video_play_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            second_select = index;
                            first_select = position;
                            plaView.setUrl(graphicDetailBean.playUrl);
                            plaView.openVideo();
                            // Redraws every row so a video selected earlier goes back to its
                            // cover, then sends the LIVE_VIDEO_PLAY_PAUSE action through
                            // LocalBroadcastManager.
                            notifyDataSetChanged();
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.LIVE_VIDEO_PLAY_PAUSE));
                        }
                    });
                    ll_play.addView(view);
                }
            }
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            } else {
                tv_content.setText("");
            }
        }

        return convertView;
    }
    /**
     * Row position and entry index of the video chosen to play; -1 in both means none, so every
     * video starts on its cover.
     */
    public int first_select = -1;
    public int second_select = -1;

    private void showDialog(List<String> list_image, int i) {
    }

    private TextView tv_time, tv_name, tv_content;
    private LinearLayout ll_images, ll_play;
    private ImageView userimage, video_play_btn, image_bg;
    private RelativeLayout rl_play;

    /**
     * Sets the view to the screen width less 106 dp and scales the height by the given ratio: with
     * a 1080 px screen at density 3 the width is 1080 - 318 = 762, and 16:9 gives a height of 762
     * * 9 / 16 = 428 after truncation.
     */
    private void setSize(View view, double width, double height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = MyApplication.width - Utils.dip2px(context, 106);
        params.width = screenWidth;
        params.height = (int) ((params.width * height) / width);
        view.setLayoutParams(params);
    }

    /**
     * Replaces the list by reference and redraws.
     */
    public void setData(List<GraphicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Parses a pushed post: userPortrait and nickName fill the header, and each object in the
     * message array becomes an entry with its type, imgUrl and content. Without a message array,
     * contentJson stays unset and the row shows no entries. Parse errors are logged and the post
     * is dropped.
     */
    public void addNewMsg(String result) {
        try {
            GraphicBean graphicBean = new GraphicBean();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("message");
            graphicBean.headUrl= JsonUtils.validStringIsNull(jsonObject, "userPortrait");
            graphicBean.nickName= JsonUtils.validStringIsNull(jsonObject, "nickName");
            if (jsonArray!=null) {
                graphicBean.contentJson = new ArrayList();
                for (int i = 0; i<jsonArray.length(); i++){
                    GraphicDetailBean graphicDetailBean = new GraphicDetailBean();
                    JSONObject jsonObject_photo = jsonArray.optJSONObject(i);
                    graphicDetailBean.type= JsonUtils.validIntIsNull(jsonObject_photo, "type");
                    graphicDetailBean.imgUrl= JsonUtils.validStringIsNull(jsonObject_photo, "imgUrl");
                    graphicDetailBean.content= JsonUtils.validStringIsNull(jsonObject_photo, "content");
                    graphicBean.contentJson.add(graphicDetailBean);
                }
            }
            if (list == null) {
                list = new ArrayList();
            }
            list.add(0, graphicBean);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放点击回调接口
     */
    public interface OnPlayListener {
        /**
         * Receives the tapped view, the row position and the video URL.
         */
        void onPlay(View view, int position, String url);
    }

    public OnPlayListener playListener;

}
