/*
 * Splits a news list into pages and shows one page as grid cells, each with a square image and a
 * title. The constructor copies only one page's slice of the caller's list into dataList, and
 * every later call reads that copy. getView inflates a cell only when no recycled view is given
 * and keeps its widget references in the view's tag. On each bind it picks one image source for
 * the cell. A tap is passed to itemClickListener, which is read at tap time, so
 * setItemClickListener may be called after views exist.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<NewsListBean> dataList;//当前页的数据

    private int number_columns;

    private Context context;
    private String imgUrl;

    public GridViewAdapter(Context context, List<NewsListBean> list, int index, int gridview_numclums,int pageSize_numclums) {
        this.number_columns = gridview_numclums;
        this.context = context;
        dataList = new ArrayList<NewsListBean>();
        int size = list.size();
        // The slice runs from index*pageSize_numclums up to the next page start, clipped at the
        // list size. For example, index 2 with page size 8 takes items 16 to 23, but a list of 20
        // gives only 16 to 19. An index past the end gives an empty page.
        for (int i = index * pageSize_numclums; i < size && i < (pageSize_numclums+ index* pageSize_numclums); i++) {

            dataList.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false gives the cell the parent's layout
            // params without adding it twice.
            view= LayoutInflater.from(parent.getContext()).inflate(Res.getLayoutID("item_header_gridview"), parent, false);
            holder.iv_img = (ItemGifColorFilterImageView)view. findViewById(Res.getWidgetID("iv_image"));
            holder.tv_text = (TextView)view. findViewById(Res.getWidgetID("tv_title"));

            ViewGroup.LayoutParams lp = holder.iv_img.getLayoutParams();
            // The image side is 12.4% of BaseApplication.width, cut to an int, so a width of 1080
            // gives 133. It is set only on new views, and recycled views keep it.
            int header_side_length = (int) (BaseApplication.width * 0.124);
            lp.width = header_side_length;
            lp.height = header_side_length;

            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView .getTag();
        }
        final NewsListBean bean = dataList.get(position);
        holder.tv_text.setText(bean.title);

        // The image source is chosen in this order: a local resource id above zero, then
        // bannerImage, then the first thumbnail. Otherwise null is passed to the loader.
        if (bean.getIcon()>0) {
            holder.iv_img.setImageResource(bean.getIcon());
        }else if(!TextUtils.isEmpty(bean.bannerImage)){
            NewsHolderUtil.showListSmallImage(context, holder.iv_img, bean.bannerImage, true, false);
        }else{
            if(bean.thumbnailsJson!=null&&bean.thumbnailsJson.size()!=0){
                // imgUrl is a field shared by all cells, but this branch always sets it before it
                // is read.
                imgUrl = bean.thumbnailsJson.get(0);
            }else{
                imgUrl=null;
            }
            NewsHolderUtil.showListSmallImage(context, holder.iv_img, imgUrl, true, false);
        }


        // The listener is set again on every bind so that it holds this bind's position and bean,
        // not those of a recycled cell.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, bean);
            }
        });

        return view;
    }




    public interface OnItemClickListener {
        public void onItemClick(int position, NewsListBean bean);
    }

    public OnItemClickListener itemClickListener;

    public GridViewAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private class ViewHolder {
        private ItemGifColorFilterImageView iv_img;
        private TextView tv_text;
    }
}
