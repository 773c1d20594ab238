/*
 * Holds a live room's chat messages and turns each one into a ChatInfoHolder row. Messages come in
 * either as JSON strings, which addNewMsg parses into CommentBean objects, or as ready-made beans.
 * Both paths create the list on first use, add at the end and redraw the whole list. The message
 * list and the portrait flag are public and are handed to each holder when it is created.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatAdapter extends BaseViewHolderAdapter {

    public List<CommentBean> list;
    /**
     * Read only when a holder is created, so it must be set before the first rows are built;
     * holders made earlier keep the old value.
     */
    public boolean isProtraitLive;
    public int ChatIsNetEase;

    public ChatAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatInfoHolder(context, View.inflate(context, Res.getLayoutID("livevideo_chatinfo_item"), null), list, isProtraitLive);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();

    }


    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a message whose uid equals the uid MyApplication reports and 0 otherwise,
        // including when uid is null.
        if (list.get(position).uid != null && list.get(position).uid.equals(MyApplication.getUid(""))) {
            return 1;
        }
        return 0;
    }

    public void addNewMsg(final String result, boolean isSelf) {
        try {
            CommentBean commentBean = new CommentBean();
            JSONObject jsonObject = new JSONObject(result);
            commentBean.userName = JsonUtils.validStringIsNull(jsonObject, "userName");
            commentBean.commentContent = JsonUtils.validStringIsNull(jsonObject, "message");
            commentBean.uid = JsonUtils.validStringIsNull(jsonObject, "userId");
            // A message sent by this user may come back without a userId; filling in the local uid
            // makes it count as the user's own, both here and in the holder's choice of
            // background.
            if (TextUtils.isEmpty(commentBean.uid) && isSelf) {
                commentBean.uid = MyApplication.getUid("");
            }
            String photoJson = JsonUtils.validStringIsNull(jsonObject, "photourls");
            if (JsonUtils.checkStringIsNull(photoJson)) {
                JSONArray jsonArray = new JSONArray(photoJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.getString(i);
                    JsonUtils.checkStringIsNull(url);
                }
            }
            commentBean.userAvatar = JsonUtils.validStringIsNull(jsonObject, "userPortrait");
            // Nothing may have set the list yet, so it is created on the first message.
            if (list == null) {
                list = new ArrayList();
            }
            list.add(commentBean);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a prebuilt bean at the end, with the same lazy list creation and full redraw.
     */
    public void addNewMsg(CommentBean commentBean) {
        if (list == null) {
            list = new ArrayList();
        }
        list.add(commentBean);
        notifyDataSetChanged();
    }

    public void addNewMsg(List<String> list, boolean isSelf) {

    }
}
