/*
 * Shows a post's images as square thumbnails, three to a row, and opens a full-screen image dialog
 * when one is tapped. The dialog pages through the same imgs list the adapter shows, starting at
 * the tapped position.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.livevideo.GraphicDetailBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.FullImagesDialog;

import java.util.List;

public class GraphicImgAdapter extends BaseViewHolderAdapter {

    public List<GraphicDetailBean> imgs;

    /**
     * Returns the adapter so calls can be chained; the list is kept by reference and redrawn at
     * once.
     */
    public GraphicImgAdapter setImgs(List<GraphicDetailBean> imgs) {
        this.imgs = imgs;
        notifyDataSetChanged();
        return this;
    }

    public GraphicImgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GraphicImgViewHolder(context, View.inflate(context, Res.getLayoutID("graphicimg_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, imgs.get(position));
    }

    @Override
    public int getItemCount() {
        return imgs == null ? 0 : imgs.size();
    }


    class GraphicImgViewHolder extends BaseViewHolder {
        ItemGifColorFilterImageView imgview;

        public GraphicImgViewHolder(Context context, View convertView) {
            super(context, convertView);
            imgview = (ItemGifColorFilterImageView) getView(convertView, Res.getWidgetID("imgview"));
            // Three tiles share the screen width less 61 dp: on a 1080 px screen at density 3 that
            // is (1080 - 183) / 3 = 299 px per side, with integer division truncating.
            imgview.getLayoutParams().width = imgview.getLayoutParams().height = (MyApplication.width - Utils.dip2px(context, 61)) / 3;
        }

        @Override
        public void refreshUi(final int position, BaseBean baseBean) {
            GraphicDetailBean imgBean = (GraphicDetailBean) baseBean;
            NewsHolderUtil.showImage(context, imgview, imgBean.imgUrl);
            imgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog reads each URL from imgs when it needs it, so it sees the list as
                    // it is at that moment, not at bind time. Its page count is fixed from
                    // imgs.size() when the dialog opens.
                    new FullImagesDialog(context) {
                        @Override
                        public String getImageUrl(int index) {
                            return imgs.get(index).imgUrl;
                        }

                        ;
                    }.setSelectIndex(position).setImageNum(imgs.size()).show();
                }
            });
        }
    }
}
