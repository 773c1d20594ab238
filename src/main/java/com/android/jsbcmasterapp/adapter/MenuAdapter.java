package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单页
 */
public class MenuAdapter extends BaseViewHolderAdapter {
    public List<NewsListBean> list;
    public OnClickListener onClickListener;

    public interface OnClickListener {
        void click();
    }

    public MenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is an inner class, so it is created here with this adapter as its outer
        // instance.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("menu_adapter_item"),
                  parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is capped at ten, so a list of 15 shows only indices 0 to 9, and a null list
        // shows nothing.
        return list == null ? 0 : list.size() > 10 ? 10 : list.size();
    }

    /**
     * 设置数据   并刷新
     * @param list
     */
    public void setData(ArrayList<NewsListBean> list) {
        // The list is stored without a copy, so later edits by the caller appear after the next
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public class ViewHolder extends BaseViewHolder {
        private ItemGifColorFilterImageView image_left;
        public TextView tv_title;
        public View itemView;
        private View view_line;
        private String  imgUrl = null;
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            this.itemView = itemView;
            view_line = getView(itemView, Res.getWidgetID("view_line"));
            tv_title = (TextView) getView(itemView, Res.getWidgetID("tv_title"));
            image_left = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("image_left"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            final NewsListBean bean = (NewsListBean) baseBean;
            tv_title.setText(bean.title);
            // The divider is hidden after the last shown entry.
            if (position == MenuAdapter.this.getItemCount() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
            if(bean.thumbnailsJson!=null) {
                int size = bean.thumbnailsJson.size();
            }
            // The first thumbnail is trimmed before use. With no thumbnails, null is passed to the
            // loader, and imgUrl is always reset on each bind so no earlier row's URL is reused.
            if(bean.thumbnailsJson!=null&&bean.thumbnailsJson.size()>0) {
                imgUrl = bean.thumbnailsJson.get(0).trim();
            }else{
                imgUrl = null;
            }
            NewsHolderUtil.showListSmallImage(context, image_left, imgUrl, true, false);
            // The listener is set again on each bind so that it holds this bind's bean and
            // position, not those of a recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setPosInList records the row position on the bean, and Route is then called
                    // on the result with the context and bean.
                    bean.setPosInList(position).Route(context, bean);
                    // onClickListener is read at tap time, so it may be set after binding. When it
                    // is null, the tap only routes.
                    if(onClickListener!=null){
                        onClickListener.click();
                    }
                }
            });
        }
    }
}
