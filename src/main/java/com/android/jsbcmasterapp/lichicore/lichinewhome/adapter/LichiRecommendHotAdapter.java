/*
 * Shows the titles of at most the first two news beans, and each row routes to its bean through
 * bean.Route when tapped. Every row has a divider, hidden on the last row shown. Two rows
 * therefore get one line between them, and a single row gets none.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class LichiRecommendHotAdapter extends BaseViewHolderAdapter {

    public List<NewsListBean>  list;

    public LichiRecommendHotAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new LichiRecommendHotAdapterViewHolder(context, LayoutInflater.from(context).inflate(R.layout.lichi_recommend_hot_adapter_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.refreshUi(position,list.get(position));
    }

    //最多显示两条
    @Override
    public int getItemCount() {
        // Caps the count at two: a list of 5 gives 2 rows, a list of 1 gives 1, and a null list
        // gives 0.
        return list==null?0:list.size()<=2?list.size():2;
    }

    public void setData(List<NewsListBean>  list){
        this.list=list;
        notifyDataSetChanged();
    }

    class LichiRecommendHotAdapterViewHolder extends BaseViewHolder {
        TextView tv_title;
        View view_line;
        public LichiRecommendHotAdapterViewHolder(Context context, View itemView) {
            super(context,itemView);

            tv_title=getView(itemView, Res.getWidgetID("tv_title"));
            view_line=getView(itemView, Res.getWidgetID("view_line"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            NewsListBean bean= (NewsListBean) baseBean;
            // Works out the shown count the same way as getItemCount; with 5 items the count is 2,
            // so only position 1 hides its line.
            view_line.setVisibility(position == (list.size()<=2?list.size():2)-1? View.GONE: View.VISIBLE);
            tv_title.setText(bean.title);

            // Set on each bind so the click routes the bean now bound to this recycled holder.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    bean.Route(context,bean);

                }
            });
        }
    }
}
