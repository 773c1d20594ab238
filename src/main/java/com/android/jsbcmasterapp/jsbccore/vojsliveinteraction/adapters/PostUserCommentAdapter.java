/*
 * Shows user comments in a RecyclerView, each as one line of styled text: the commenter's
 * nickname, an optional reply target, then the comment body, with the nickname greyed. The caller
 * hands in the list through setComments and can cap the number of rows with setMaxSize. Taps and
 * long presses on a row go to the one OnUserCommentItemListener field, with type 0 for a tap and 1
 * for a long press. The list is kept by reference, so deleteComment also removes the item from the
 * caller's list.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.List;

public class PostUserCommentAdapter extends RecyclerView.Adapter<PostUserCommentAdapter.PostUserCommentHolder>
{
    /**
     * -1 means no cap; any other value limits getItemCount through Math.min.
     */
    public int maxSize = -1;

    public OnUserCommentItemListener userCommentItemListener;

    private List<VojsLJBean> comments;
    private Context context;

    public PostUserCommentAdapter(Context context){
        this.context = context;
    }

    public void setComments(List<VojsLJBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public void deleteComment(VojsLJBean bean){
        // List.remove(Object) drops the first element equal to bean; if none matches, the list is
        // unchanged but the refresh still runs.
        this.comments.remove(bean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostUserCommentAdapter.PostUserCommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        return new PostUserCommentHolder(LayoutInflater.from(context).inflate(Res.getLayoutID("item_post_by_user_comment"),null));
    }

    @Override
    public void onBindViewHolder(@NonNull PostUserCommentAdapter.PostUserCommentHolder postUserCommentHolder, int i)
    {
        postUserCommentHolder.refreshUi(i,comments.get(i));
    }

    @Override
    public int getItemCount()
    {
        // For example, maxSize 3 with 10 comments gives 3 rows, maxSize -1 with 10 gives 10, and a
        // null list gives 0 either way.
        if (maxSize == -1){
            return comments != null ? comments.size() : 0;
        }else
            return Math.min(maxSize,comments != null ? comments.size() : 0);
    }

    public class PostUserCommentHolder extends RecyclerView.ViewHolder
    {
        private CTextView userComment;
        private VojsLJBean listBean;
        public PostUserCommentHolder(@NonNull View itemView) {
            super(itemView);
            userComment = itemView.findViewById(Res.getWidgetID("item_post_comment_detail"));
        }
        public void refreshUi(int position, BaseBean baseBean)
        {
            if (baseBean instanceof VojsLJBean){
                listBean = (VojsLJBean) baseBean;
                String name = listBean.commentNickname;
                // The reply suffix is added only when reCommentId is neither "0" nor "-1" and
                // toNickname is non-empty; a null reCommentId passes both checks.
                if (!"0".equals(listBean.reCommentId) && !"-1".equals(listBean.reCommentId) && !TextUtils.isEmpty(listBean.toNickname)){
                    name += "：回复" + listBean.toNickname;
                }
                // Concatenating the Spanned from Html.fromHtml into a String keeps only its text,
                // so any styling from the HTML is dropped here.
                name = name + "：" + Html.fromHtml(listBean.commentContent);
                // The grey span covers the nickname plus the colon after it: "Tom" gives length 4,
                // covering "Tom："; the "回复..." part keeps the default colour.
                int length = TextUtils.isEmpty(listBean.commentNickname) ? 0 : listBean.commentNickname.length();
                length += 1;
                SpannableString string = new SpannableString(name);
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userComment.setText(string);
                // The listeners are set again on every bind and read listBean, which each bind
                // reassigns, so a click reports the bean now shown. The listener field is read at
                // click time, so setting it after binding still works.
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (userCommentItemListener != null){
                            userCommentItemListener.onCommentItem(v,0,listBean);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (userCommentItemListener != null){
                            userCommentItemListener.onCommentItem(v,1,listBean);
                        }
                        // Returning true consumes the long press, so View does not also perform
                        // the click on release and the listener gets only type 1.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * type is 0 for a tap and 1 for a long press, as sent by PostUserCommentHolder.
     */
    public interface OnUserCommentItemListener{
        void onCommentItem(View view,int type,VojsLJBean bean);
    }
}
