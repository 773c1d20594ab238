/*
 * Shows publishers from a list of NewsListBean as photo-and-name cells, each with a follow icon.
 * Until expanded, the list is capped at count, which is 5 by default. A follow tap stores the bean
 * in the shared hashMap under its publisherId, switches the icon, notifies onclickListener, and
 * then calls VojsHomBiz.hostSubscribe; a result other than 200 undoes the map entry and redraws.
 * The adapter-wide expand flag decides whether getItemCount returns the full size. It can be set
 * through setExpandData or by tapping rl_more. Tapping the photo opens
 * "com.vojs.host.HostDetailFragment" through FragmentSearchDisplayActivity.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsHomBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class VojsHostFouseAdapter extends BaseViewHolderAdapter {

    /**
     * Package-visible and indexed directly in onBindViewHolder; getItemCount returns 0 while it is
     * null.
     */
    List<NewsListBean> list;
    /**
     * Cap used while collapsed; public, so a change takes effect at the next count query.
     */
    public int count = 5;
    private boolean expand;
    /**
     * Sent with every hostSubscribe request.
     */
    private int type;
    public HashMap<String, NewsListBean> hashMap;
    public boolean isEdit;
    /**
     * When true, bind leaves the follow icon's visibility and background unchanged, and tapping
     * the icon does nothing.
     */
    public boolean isFouse;
    public OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public VojsHostFouseAdapter(Context context) {
        super(context);
    }

    public VojsHostFouseAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsHostFouseAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_fouse_adapter_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsListBean newsListBean = list.get(position);
        holder.onUpdateUi(position, newsListBean);
    }

    @Override
    public int getItemCount() {
        // Example: with 8 items, collapsed gives 5 and expanded gives 8; with 3 items, both give
        // 3.
        return list == null ? 0 : expand ? list.size() : list.size() > count ? count : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole adapter so that the new count takes effect.
     */
    public void setExpandData(boolean expand) {
        this.expand = expand;
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public class VojsHostFouseAdapterViewHolder extends BaseViewHolder {

        private ItemGifColorFilterImageView vojs_host_phone;
        private TextView tv_host_name;
        private RelativeLayout rl_more;
        private int imgWidth;
        public ColorFilterImageView vojs_image_edit;
        public View item;

        public VojsHostFouseAdapterViewHolder(Context context, View view) {
            super(context, view);
            item = view;
            // 50 dp converted to pixels, used as the size for the circular photo.
            imgWidth = Utils.dip2px(context, 50);
            vojs_host_phone = getView(view, Res.getWidgetID("vojs_host_phone"));
            tv_host_name = getView(view, Res.getWidgetID("tv_host_name"));
            vojs_image_edit = getView(view, Res.getWidgetID("vojs_image_edit"));
            rl_more = getView(view, Res.getWidgetID("rl_more"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            NewsListBean newsListBean = (NewsListBean) baseBean;
            // Without a publisher, the photo and name keep whatever a previous bind of this
            // recycled holder left.
            if (newsListBean.publisher != null) {
                NewsHolderUtil.showCircleImage(context, vojs_host_phone, newsListBean.publisher.photo, imgWidth);
                tv_host_name.setText(newsListBean.publisher.title);
            }
            if (!isFouse) {
                vojs_image_edit.setVisibility(View.VISIBLE);
                // The followed icon needs a non-null map entry for this publisherId; a null map
                // always shows the add icon.
                if (newsListBean.publisher != null && hashMap != null && hashMap.get(newsListBean.publisher.publisherId) != null) {
                    vojs_image_edit.setBackgroundResource(R.mipmap.vojs_host_added);
                } else {
                    vojs_image_edit.setBackgroundResource(R.mipmap.vojs_host_add);
                }
            }
            // Re-created on each bind, so it captures the bean currently shown by this holder.
            vojs_image_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only for a publisher that is not in the map, or when there is no map;
                    // tapping an already-followed publisher does nothing.
                    if (!isFouse && newsListBean.publisher != null && (hashMap == null || hashMap.get(newsListBean.publisher.publisherId) == null)) {
                        // When checkIsLogin returns false, nothing is changed or sent.
                        if (!VojsUserBiz.get().checkIsLogin(context)) {
                            return;
                        }
                        // The entry is stored before the request so the followed icon shows at
                        // once. With a null map, only the icon changes, and the next rebind shows
                        // the add icon again.
                        if (hashMap != null) {
                            hashMap.put(newsListBean.publisher.publisherId, newsListBean);
                        }
                        vojs_image_edit.setBackgroundResource(R.mipmap.vojs_host_added);
                        if (onclickListener != null) {
                            onclickListener.click(newsListBean);
                        }
                        if (newsListBean.publisher != null) {
                            VojsHomBiz.getInstance().hostSubscribe(context, newsListBean.publisher.publisherId, type, new OnHttpRequestListener<BaseBean>() {
                                @Override
                                public void onResult(int code, String message, BaseBean data) {
                                    // isFavourite is set only on code 200. Any other code removes
                                    // the map entry and redraws the icon as not followed.
                                    if (code == 200) {
                                        newsListBean.isFavourite=1;
                                    } else {
                                        // Removes the entry only if it is still this same bean
                                        // object, so a different bean stored for the publisher in
                                        // the meantime is kept.
                                        if (hashMap != null && hashMap.get(newsListBean.publisher.publisherId) == newsListBean) {
                                            hashMap.remove(newsListBean.publisher.publisherId);
                                        }
                                        notifyDataSetChanged();
                                        if (!TextUtils.isEmpty(message)) {
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
            rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the adapter-wide flag, not a per-cell one, so every item is shown; it
                    // stays set until setExpandData(false).
                    expand = true;
                    notifyDataSetChanged();
                }
            });
            vojs_host_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Without a publisher, the bundle stays empty and the detail page opens with
                    // no publisherId or articleType.
                    if (newsListBean.publisher != null) {
                        bundle.putString("publisherId", newsListBean.publisher.publisherId);
                        bundle.putInt("articleType", newsListBean.articleType);
                    }
                    FragmentSearchDisplayActivity.start(context, "com.vojs.host.HostDetailFragment", bundle);
                }
            });
        }
    }

    public interface OnclickListener {
        void click(NewsListBean newsListBean);
    }
}
