/*
 * Fills a ViewPager with cards for upcoming programmes taken from a list of NewsListBean; each
 * card shows a title, a formatted start time, a rounded image and a booking toggle. Callers first
 * pass the list through setImgUrlsAndBindViewPager, which stores it and installs the overlay page
 * transformer. When there is more than one item, getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps each position back into the list with a modulo, so the cards repeat
 * endlessly. Subclasses supply the card view through itemView. Booking state is read from
 * AppointmentDBDao whenever a card is built or its button is tapped, and is changed through
 * AppointmentUtils.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiMutipleOverlayTransformer;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Only itemView is left to subclasses; the paging, binding and booking logic all live here.
 */
public abstract class WosuForetellBasePageAdapter extends PagerAdapter {

    /**
     * Replaced on every setImgUrlsAndBindViewPager call, even with null or an empty list, and read
     * again later by the click handlers through the modulo mapping.
     */
    private List<NewsListBean> list;
    private WeakReference<Bitmap>[] bitmaps;
    protected RequestOptions mRequestOptions;
    /**
     * Must return a new view that is not attached to any parent, because instantiateItem adds it
     * to the container. It must also contain tv_title, tv_time and tv_appointment, and a null
     * result makes instantiateItem throw.
     */
    protected abstract View itemView();
    private Context context;
    private AppointmentDBDao appointmentDBDao;
    /**
     * Set to today's date in "yyyy-MM-dd" form each time a booking is added.
     */
    public String currentDate;
    /**
     * epg and epgDetailBean are rebuilt on every tap of a booking button, so they always describe
     * the card that was tapped last.
     */
    public EPGInfoBean epg;
    public EPGDetailBean epgDetailBean;
    public WosuForetellBasePageAdapter(Context context, RequestOptions mRequestOptions){
        this.context = context;
        this.mRequestOptions = mRequestOptions;
        appointmentDBDao = new AppointmentDBDao();
    }

    public void setImgUrlsAndBindViewPager(final ViewPager viewPager, List<NewsListBean> urls) {
        setImgUrlsAndBindViewPager(viewPager, urls, 3);
    }
    /**
     * Passes -1 for both scale and offset; these values go unchanged to
     * LichiMutipleOverlayTransformer.
     */
    public void setImgUrlsAndBindViewPager(final ViewPager viewPager, List<NewsListBean> urls, int overlayCount) {
        setImgUrlsAndBindViewPager(viewPager, urls, overlayCount, -1, -1);
    }
    public void setImgUrlsAndBindViewPager(final ViewPager viewPager, List<NewsListBean> urls,
                                           int overlayCount, float scale, float offset) {
        // The list is stored before the empty check, so a null list makes getCount return 0 and an
        // empty list returns size 0. In both cases the pager setup below is skipped.
        this.list=urls;
        if (list == null || list.size() <= 0) {
            return;
        }

        bitmaps = new WeakReference[urls.size()];
        // Keeps three pages on each side alive, so the cards stacked behind the current one stay
        // built.
        viewPager.setOffscreenPageLimit(3);
        // The true argument asks ViewPager to draw pages in reverse order, which the overlay
        // transformer uses to stack the cards.
        viewPager.setPageTransformer(true, new LichiMutipleOverlayTransformer(overlayCount, scale, offset));
    }

    @Override
    public int getCount() {
        if(list==null){
            return 0;
        }else if(list.size()>1){
            // The huge count lets the pager scroll without end. For example, with 4 items,
            // position 10 maps to index 2 in instantiateItem. A single item returns 1, so it does
            // not loop.
            return Integer.MAX_VALUE;
        }else{
            return list.size();
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the item view that instantiateItem returned.
        return view == object;
    }

    /**
     * Looks first for a child with id imageview. If there is none, the root view itself must be an
     * ImageView, otherwise this throws.
     */
    protected ImageView findImageView(View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        if(imageView!=null){
            return imageView;
        }
        boolean empty = view instanceof ImageView;
        if(!empty){
            throw new RuntimeException("you should set one of ImageViews id=card_iv or rootView=ImageView");
        }else{
            return (ImageView)view;
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Wraps the large virtual position into the list. With 3 items, position 7 gives index 1.
        int index = position % list.size();
        String imageurl = list.get(index).imageUrl;
        final NewsListBean data = list.get(index);

        View view = itemView();
        if(view==null){
            throw new RuntimeException("you should set a item layout");
        }

        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvTime = view.findViewById(R.id.tv_time);
        final TextView tv_appointment = view.findViewById(R.id.tv_appointment);
        // Parses startTime as "yyyy-MM-dd HH:mm:ss" into a timestamp and renders it as "MM月dd日
        // HH:mm". Without a start time, the label keeps its layout text.
        if(data.extraJsonBean != null && !TextUtils.isEmpty(data.extraJsonBean.startTime)){
            long gtime = Utils.changeDate2Stamp(data.extraJsonBean.startTime,"yyyy-MM-dd HH:mm:ss");
            String timestr = String.valueOf(gtime);
            timestr = Utils.changeTimestamp2Date(timestr,"MM月dd日 HH:mm");
            tvTime.setText(timestr);
        }
        tvTitle.setText(data.title);

        ImageView imageView = findImageView(view);
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width is 100/375 of MyApplication.width at a 100:56 ratio. For example, a width of 750
        // gives 200 px wide and 112 px high.
        params.width =  (int)(MyApplication.width * 100 *(1.0 ) / 375);
        params.height = (int) (params.width * 56 * (1.0 ) / 100);
        imageView.setLayoutParams(params);
        ViewTool.setViewRound(imageView, Utils.dip2px(context, LichiUtils.corner));

        if(imageView==null){
            throw new RuntimeException("you should set a item layout");
        }
        // Uses bannerImage first, then the first thumbnail, and passes an empty string when
        // neither exists.
        if (!TextUtils.isEmpty(data.bannerImage)) {
            NewsHolderUtil.showCircleImage(context, imageView, data.bannerImage, Utils.dip2px(context, LichiUtils.corner));
        } else {
            NewsHolderUtil.showCircleImage(context, imageView, data.thumbnailsJson != null && data.thumbnailsJson.size() > 0 ? data.thumbnailsJson.get(0) : "", Utils.dip2px(context, LichiUtils.corner));
        }
        // A non-empty nid for this programme's globalId means it is already booked.
        String nid = appointmentDBDao.queryNidByEpgId(data.globalId);
        tv_appointment.setText(!TextUtils.isEmpty(nid) ? "已预约" : "预约");

        tv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries again at tap time, because the booking may have changed since the card
                // was bound.
                String nid = appointmentDBDao.queryNidByEpgId(data.globalId);
                epgDetailBean = new EPGDetailBean();
                epgDetailBean.isLichiLive = true;
                epgDetailBean.ProgramName = data.title;
                epgDetailBean.ID = data.globalId;
                epgDetailBean.extraId=data.extraId;
                if(data != null && data.extraJsonBean != null){
                    epgDetailBean.StartTime = data.extraJsonBean.startTime;
                }
                epg = new EPGInfoBean();
                epg.channelId = data.channelId;
                epg.channelName = data.channelName;
                // Toggles the booking. A booked programme is cancelled with date index 0.
                // Otherwise it is added, and if that fails the method returns without changing the
                // label or showing a toast.
                if (!TextUtils.isEmpty(nid)) {
                    cancalAppointment(epgDetailBean, 0);
                    tv_appointment.setText("预约");
                } else {
                    if (!addAppointment(epgDetailBean)) {
                        return;
                    }
                    tv_appointment.setText("已预约");
                }
                // nid was read before the toggle, so an empty value here means a booking was just
                // added.
                ToastUtils.showShort(context, TextUtils.isEmpty(nid) ? "预约成功" : "取消预约");

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a 1-based position in the list to routing. For example, index 0 becomes
                // 1.
                int posInList = position % list.size();
                data.setPosInList(posInList+1).Route(context, data);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the AppointmentUtils result and refreshes the adapter only on success, so the caller
     * can leave the label unchanged after a failure.
     */
    private boolean addAppointment(EPGDetailBean epgDetailBean) {
        currentDate = Utils.getNowDate("yyyy-MM-dd");
        boolean isAppointmentSuc = AppointmentUtils
                .getInstance()
                .addAppointment(context, currentDate, epgDetailBean, epg);
        if (isAppointmentSuc) {
            notifyDataSetChanged();
        }
        return isAppointmentSuc;
    }

    /**
     * 取消预约
     */
    private void cancalAppointment(EPGDetailBean epgDetailBean, int epgCurrentDateIndex) {
        // Calls cancalAppointment with the given date index; the only caller here always passes 0.
        AppointmentUtils
                .getInstance()
                .cancalAppointment(context, epgDetailBean, epgCurrentDateIndex);
        notifyDataSetChanged();
    }
}
