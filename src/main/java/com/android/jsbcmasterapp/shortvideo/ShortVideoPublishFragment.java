/*
 * Lets the user write a short post with a length counter out of 30, tag topics with "#", attach a
 * location, and publish it with a video or images passed in through the fragment arguments. Topics
 * fetched from the server fill a tappable list, and tapping one splices it into the text at the
 * cursor. A text watcher re-colors every "#topic" as the user types. The publish tap runs
 * checkUserInfo, then publishContent, which uploads the video or each image in turn through
 * MeBiz.upLoadImageQiNiu and finally calls commit to post the JSON. The isCommitting flag and the
 * cached upload results keep a retry from starting a second publish or uploading finished files
 * again.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.listener.OnHttpUpLoadQiNiuListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoTopicBean;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoBiz;
import com.android.jsbcmasterapp.shortvideo.views.ShortVideoUploadDialog;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.MapAddressDialog;
import com.android.jsbcmasterapp.view.MultipleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoPublishFragment extends BaseFragment {

    private TextView topic_tv,select_localtion_tv,local_tv,publish_tv,textcount_tv;
    private EditText content_edittext;
    private MultipleTextView alltopic_tv;
    private View select_localtion_layout;
    /**
     * Color applied to each matched "#topic" span in the edit text.
     */
    private static final int TOPIC_TEXT_COLOR = Color.parseColor("#F43D3D");
    /**
     * Server topic list, indexed by the item position in alltopic_tv. It is null until
     * refreshTopics returns, and stays null if the request returns no list.
     */
    private ArrayList<ShortVideoTopicBean> topics;
    private ShortVideoUploadDialog uploadDialog;
    /**是否已经开始发布了，多次点击发布将不再响应*/
    boolean isCommitting;
    /**
     * Topic titles without their leading "#", rebuilt from the text by getTextWithSpan(..., true)
     * just before publishing and read by commit.
     */
    private List<String> inputTopics;

    private ArrayList<String> pictureList;
    private String videoPath;
    /**
     * Cached upload results: once set, a retried publish skips the video upload and commits
     * directly.
     */
    private String uploadVideoUrl;
    private String uploadVideoShotUrl;
    /**
     * URLs of images that finished uploading. When this is non-empty, publishContent goes straight
     * to commit(2) instead of uploading again.
     */
    private ArrayList<String> uploadSuccessPicList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        standToolBarCenter();
        TextView centerTV = new TextView(getActivity());
        Utils.setTextSizeSP(centerTV, 18);
        centerTV.setText("发布话题");
        centerTV.setTextColor(Color.BLACK);
        addBarCenter(centerTV);
        return Res.getLayoutID("shortvideo_publish_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A "videoPath" argument selects video mode. "images" is read only when present, so
        // pictureList otherwise stays null and publishContent treats the post as text only.
        if(getArguments()!=null){
            videoPath = getArguments().getString("videoPath");
            if(getArguments().containsKey("images")){
                pictureList = getArguments().getStringArrayList("images");
            }
        }

        content_edittext = (EditText) getView(view,Res.getWidgetID("content_edittext"));
        topic_tv = (TextView) getView(view,Res.getWidgetID("topic_tv"));
        local_tv = (TextView) getView(view,Res.getWidgetID("local_tv"));
        alltopic_tv = (MultipleTextView) getView(view,Res.getWidgetID("alltopic_tv"));
        publish_tv = (TextView) getView(view,Res.getWidgetID("publish_tv"));
        select_localtion_layout=  getView(view,Res.getWidgetID("select_localtion_layout"));
        select_localtion_tv = (TextView) getView(view,Res.getWidgetID("select_localtion_tv"));
        textcount_tv = (TextView) getView(view,Res.getWidgetID("textcount_tv"));

        //根据dpi改变组件ui
        publish_tv.getLayoutParams().width= (int) (340*ShortVideoFragment.widthRatio);
        publish_tv.getLayoutParams().height=   publish_tv.getLayoutParams().width*88/340;

        select_localtion_tv.setMaxWidth((int) (445*ShortVideoFragment.widthRatio));

        initListener();
        refreshTopics();
    }

    private void refreshTopics(){
        //查询话题集合
        ShortVideoBiz.getVideoTopics(getActivity(), 1, new OnHttpRequestListListener<ShortVideoTopicBean>() {
            @Override
            public void onResult(int code, String msg, ArrayList<ShortVideoTopicBean> list) {
                topics = list;
                // The count is 0 when the list is null, so the item callback never reads a null
                // topics.
                alltopic_tv.setTextViews(topics==null?0:topics.size(), new MultipleTextView.OnSetTextValueListener() {
                    @Override
                    public void onSetTextValue(int index, TextView textview) {
                        Utils.setDrawable(getActivity(), 0, textview, Res.getDrawableID("icon_publish_tioic_item"));
                        textview.setText(topics.get(index).title);
                    }
                });
            }
        });
    }

    private void initListener(){
        content_edittext.addTextChangedListener(textWatcher);
        topic_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hint = "#";
                //根据光标获取当前位置
                int cursorPosition = content_edittext.getSelectionEnd();
                String oldContent = content_edittext.getText().toString();
                String left_part=oldContent.substring(0,cursorPosition);
                String left_part_trim=left_part.trim();
                // If the trimmed text left of the cursor already ends in "#", nothing is inserted,
                // so repeated taps don't stack "#". Otherwise a "#" is added, preceded by a space
                // unless one is already there: "hi|yo" becomes "hi #yo" with the cursor after "#",
                // and empty text becomes " #".
                if(!left_part_trim.endsWith("#")){
                    String right_part = oldContent.substring(cursorPosition);
                    String new_left_part = left_part+(left_part.endsWith(" ")?hint:(" "+hint));
                    content_edittext.setText(new_left_part+right_part);
                    //把光标显示在 #号后面
                    content_edittext.setSelection(new_left_part.length());
                }
            }
        });
        local_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermessionUtils.getPermission(Configs.PERMESSION_LOCATION, getActivity(), true, new PermessionUtils.VerifyPermissionsCallback() {
                    @Override
                    public void onPermissionAllGranted() {
                        showLocationPop();
                    }

                    @Override
                    public void onPermissionDeny(String[] permissions) {
                    }
                });
            }
        });
        alltopic_tv.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int index) {
                //根据光标获取当前位置
                int cursorPosition = content_edittext.getSelectionEnd();
                String oldContent = content_edittext.getText().toString();
                ShortVideoTopicBean bean = topics.get(index);

                String left_part = oldContent.substring(0,cursorPosition);
                String right_part = oldContent.substring(cursorPosition);
                String t_content = "";
                //如果以  #结尾   还原到初始状态
                if(left_part.endsWith("#")){//输入框只有一个#
                    t_content=bean.title+" ";
                }else if(cursorPosition==0 || left_part.endsWith(" ")){
                    t_content ="#"+bean.title+" ";
                }else{
                    t_content =" #"+bean.title+" ";
                }
                // setText fires textWatcher, which re-colors the inserted topic.
                content_edittext.setText(left_part+t_content+right_part);

                int position = (left_part+t_content).length();
                //把光标显示在话题后面
                content_edittext.setSelection(position>30?30:position);
            }
        });
        getView(view,Res.getWidgetID("dellocal_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text means commit sends an empty position.
                select_localtion_tv.setText(null);
                select_localtion_layout.setVisibility(View.GONE);
            }
        });

        publish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alpha doubles as the enabled state: onTextChanged sets it to 1 only for
                // non-blank text, so blank posts never reach checkUserInfo.
                if(publish_tv.getAlpha()==1){
                    checkUserInfo();
                }
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        int selectIndex;
        int lenth = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textcount_tv.setText(content_edittext.getText().length()+"/30");
            // 0.48 marks the button as disabled whenever the trimmed text is empty.
            publish_tv.setAlpha(content_edittext.getText().toString().trim().length()==0?0.48f:1);
            //内容为空时不处理
            if (content_edittext.getText().toString().isEmpty()) {
                return;
            }
            //有内容时才进行渲染
            selectIndex = content_edittext.getSelectionStart();
            lenth = content_edittext.getText().toString().length();
            refreshEditText(selectIndex);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Replaces the text with a span-colored copy of itself. The watcher is removed around setText
     * because setText would fire onTextChanged again and recurse without end. The cursor is
     * restored afterwards.
     */
    private void refreshEditText(int position) {
        //当前编辑text中存在#标记进行处理
        if (content_edittext.getText().toString().contains("#")){
            //获取已经处理过的text
            SpannableString spannableString = getTextWithSpan(content_edittext.getText().toString(),false);
            //移除text改变监听，避免重复操作
            content_edittext.removeTextChangedListener(textWatcher);
            //add后光标在头部，需要重新设置在正确的位置
            content_edittext.setText(spannableString);//设置要先于设置光标，不然光标不会变
            content_edittext.setSelection(position);
            //添加text改变监听
            content_edittext.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Scans for "#" followed by one or more CJK ideographs or word characters (letters, digits,
     * underscore); e.g. "go #abc def" matches "#abc" at 3..7 and, with isGetTopics, adds "abc". A
     * "#" followed by a space is not matched. A repeated topic is added once per occurrence.
     */
    private SpannableString getTextWithSpan(String text,boolean isGetTopics) {
        SpannableString spannableString = new SpannableString(text);
        //只能匹配以#开始中间有“中文”“数字”组成，结尾
        Pattern mPattern = Pattern.compile("#[\u4e00-\u9fa5\\w]+");

        Matcher matcher = mPattern.matcher(text);
        //匹配到的是#开头的话题
        ForegroundColorSpan span;
        if(isGetTopics){
            inputTopics = new ArrayList<>();
        }
        while (matcher.find()) {
            String value = matcher.group(0);
            int start = matcher.start(0);
            int end = start+value.length();
            if(isGetTopics){
                inputTopics.add(value.substring(1));
            }
            span = new ForegroundColorSpan(TOPIC_TEXT_COLOR);
            //对于特殊span不能使用同一个对象进行setSpan，不然匹配到最后一个结果会全部使用最后结果进行替换
            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**显示地址列表*/
    private void showLocationPop() {
        // Picking an address shows it in the location row. The no-address option only dismisses
        // the dialog and leaves any earlier location in place.
        final MapAddressDialog mapAddressDialog = new MapAddressDialog(getActivity());
        mapAddressDialog.onClickItemListener = new MapAddressDialog.OnClickItemListener() {
            @Override
            public void onclick(String name) {
                select_localtion_layout.setVisibility(View.VISIBLE);
                select_localtion_tv.setText(name);
                if (mapAddressDialog!=null){
                    mapAddressDialog.dismiss();
                }
            }
        };
        mapAddressDialog.onClickNoShowAdressListener = new MapAddressDialog.OnClickNoShowAdressListener() {
            @Override
            public void noShowAddress() {
                if (mapAddressDialog!=null){
                    mapAddressDialog.dismiss();
                }
            }
        };
        mapAddressDialog.show();
    }


    /**
     * Message 0 is sent 300 ms after a successful publish; it returns RESULT_OK to the caller and
     * closes the screen.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                getActivity().setResult((Activity.RESULT_OK));
                getActivity().finish();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Proceeds only when Configs.isLogin returns true. With no cached user, the method fetches the
     * profile and then checks MyApplication.userInfoBean rather than the callback argument,
     * because commit reads the uid, name and avatar from that static field.
     */
    private void checkUserInfo(){
        //判断是否登录
        if(Configs.isLogin(getActivity(),1110)){
            if(MyApplication.userInfoBean==null){
                MeBiz.getInstance().getUserInfo(getActivity(), new OnHttpRequestListener<UserInfoBean>() {
                    @Override
                    public void onResult(int code, String message, UserInfoBean userInfoBean) {
                        if(MyApplication.userInfoBean != null) {
                            publishContent();
                        }else{
                            ToastUtils.showShort(getActivity(),"用户信息异常，请重新登录",Gravity.CENTER);
                        }
                    }
                });
            }else{
                publishContent();
            }
        }
    }

    /**提交发布*/
    private void publishContent() {
        if(Configs.isLogin(getActivity(),1110)) {
            if(!isCommitting){
                // Must run before commit, since it fills inputTopics, which commit iterates.
                getTextWithSpan(content_edittext.getText().toString(), true);
                // Set before any upload, so further taps during the upload are ignored. It is
                // reset only on a failed video upload or a non-200 publish response; after success
                // it stays true.
                isCommitting = true;
                if (uploadDialog == null) {
                    uploadDialog = new ShortVideoUploadDialog(getActivity());
                }
                uploadDialog.show();
                // Video takes precedence: with videoPath set, pictureList is ignored. mediaType is
                // 1 for video, 2 for images and 3 for text only.
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadDialog.setMaxProgress(1);
                    uploadVideo();//存在视频的情况使用七牛
                } else {
                    if(pictureList!=null&&!pictureList.isEmpty()){
                        // Images uploaded on an earlier attempt are reused rather than uploaded
                        // again.
                        if(uploadSuccessPicList.isEmpty()){
                            uploadDialog.setMaxProgress(pictureList.size());
                            uploadImages(0);
                        }else{
                            commit(2);
                        }
                    }else{
                        commit(3);
                    }
                }
            }
        }
    }

    /**上传视频*/
    private void uploadVideo() {
        // A URL cached from an earlier attempt goes straight to commit(1).
        if(TextUtils.isEmpty(uploadVideoUrl)){
            MeBiz.getInstance().upLoadImageQiNiu(getActivity(), 2, videoPath, "shortvideo", new OnHttpUpLoadQiNiuListener<String>() {
                @Override
                public void onResult(int code, String message, String token, String domainName, String url, String data) {
                    // An empty data counts as a failed upload, and the flag is reset so the
                    // user can tap publish again. On success, url becomes the cover URL
                    // (videoImageUrl) and data the video URL.
                    if (TextUtils.isEmpty(data)) {
                        isCommitting = false;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ToastUtils.showShort(getActivity(), "视频上传失败", Gravity.CENTER);
                        }
                    } else {
                        uploadVideoShotUrl = url;
                        uploadVideoUrl = data;
                        commit(1);
                    }
                }

                @Override
                public void onProgress(double progress) {
                    // progress*100 is truncated to an int; e.g. 0.425 gives 42.
                    uploadDialog.updateUploadInfo(3,1,0, (int) (progress*100));
                }
            });
        }else{
            commit(1);
        }
    }

    /**上传多张图片*/
    private void uploadImages(int index) {
        // Uploads run one at a time, each callback starting the next index. A failed upload (empty
        // data) is skipped and the chain continues, so commit(2) may send fewer images than
        // were picked, or none. Duplicate URLs are dropped.
        if(index<pictureList.size()){
            MeBiz.getInstance().upLoadImageQiNiu(getActivity(), 1, pictureList.get(index), "shortvideo", new OnHttpUpLoadQiNiuListener<String>() {
                @Override
                public void onResult(int code, String message, String token, String domainName, String url, String data) {
                    if(!TextUtils.isEmpty(data) && !uploadSuccessPicList.contains(data)){
                        uploadSuccessPicList.add(data);
                    }
                    uploadImages(index+1);
                }

                @Override
                public void onProgress(double progress) {
                    // Passes the total image count and the index of the image in flight, so the
                    // dialog can show which file is uploading.
                    uploadDialog.updateUploadInfo(1,pictureList.size(),index, (int) (progress*100));
                }
            });
        }else{
            // Reached when index equals the list size; commit(2) runs even if no upload succeeded.
            commit(2);
        }
    }

    /**发布*/
    private void commit(int mediaType) {
        uploadDialog.noFileUpload();
        JSONObject jsonObject = new JSONObject();
        try {
            // Body: author fields from MyApplication.userInfoBean, the raw text including its "#"
            // marks, topics, images, video fields, mediaType and position. Every width and height
            // is sent as 0.
            jsonObject.put("type",1);
            jsonObject.put("uid", MyApplication.userInfoBean.uid);
            jsonObject.put("userName", MyApplication.userInfoBean.userName);
            jsonObject.put("userAvatar", MyApplication.userInfoBean.userPortrait);
            jsonObject.put("content", content_edittext.getText().toString());
            //添加话题
            JSONArray topicsArray = new JSONArray();
            for(String topic:inputTopics){
                JSONObject topicJson = new JSONObject();
                topicJson.put("title",topic);
                topicsArray.put(topicJson);
            }
            jsonObject.put("topics", topicsArray);
            //添加图片
            JSONArray imagesArray = new JSONArray();
            if(uploadSuccessPicList!=null&&!uploadSuccessPicList.isEmpty()){
                JSONObject imageJson;
                for(String path:uploadSuccessPicList){
                    imageJson = new JSONObject();
                    imageJson.put("imageUrl",path);
                    imageJson.put("imageWidth",0);
                    imageJson.put("imageHeight",0);
                    imagesArray.put(imageJson);
                }
            }
            jsonObject.put("images", imagesArray);
            //短视频信息
            jsonObject.put("videoUrl", uploadVideoUrl);
            jsonObject.put("videoWidth", 0);
            jsonObject.put("videoHeight", 0);
            jsonObject.put("videoImageUrl", uploadVideoShotUrl);
            //mediaType：1视频 2图片 3纯文字
            jsonObject.put("mediaType", mediaType);
            //所在位置
            jsonObject.put("position", select_localtion_tv.getText().toString());

            ShortVideoBiz.publishVideo(getActivity(), jsonObject, new OnHttpRequestListener() {
                @Override
                public void onResult(int code, String message, Object data) {
                    dismissLoading();
                    // Only code 200 counts as success. isCommitting then stays true, so no second
                    // publish can start during the 300 ms delay. Other codes reset the flag and
                    // show the server message, and they keep the uploaded URLs for a retry.
                    if(200==code){
                        ToastUtils.showShort(getActivity(),"发布成功",Gravity.CENTER);
                        handler.sendEmptyMessageDelayed(0,300);//延迟关闭页面
                    }else{
                        isCommitting = false;
                        ToastUtils.showShort(getActivity(),message,Gravity.CENTER);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
