/*
 * Shows upcoming interactive live programs as rows with a circular cover, title, channel name,
 * start time and a reminder button that toggles an appointment. Each bind asks AppointmentDBDao
 * whether the program's id already has a stored appointment, and picks the button's text, colour
 * and background from that. A button click first passes the isLoginProxy check, then fills the
 * shared epgDetailBean and epg fields and either cancels or adds the appointment through
 * AppointmentUtils. It then calls notifyDataSetChanged so every row is rebound against the updated
 * database. A row click routes to the program's detail page through a NewsListBean.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;
import com.android.jsbcmasterapp.utils.AppointmentUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;

import java.util.ArrayList;
import java.util.List;

public class VojsInteractionForetellAdapter extends BaseViewHolderAdapter {
    /**
     * Adapter-owned copy of the rows; setList replaces its contents and never the list object
     * itself.
     */
    private List<VojsLJBean> postList = new ArrayList<>();
    /**
     * Written by the reminder click just before addAppointment, which reads this field rather than
     * taking it as a parameter.
     */
    public EPGInfoBean epg;
    public EPGDetailBean epgDetailBean;
    private AppointmentDBDao appointmentDBDao = new AppointmentDBDao();
    /**
     * Today's date as "yyyy-MM-dd", refreshed on each addAppointment call.
     */
    public String currentDate;
    public VojsInteractionForetellAdapter(Context context) {
        super(context);
    }

    /**
     * Copies the caller's items, so later changes to mList do not reach the rows until setList is
     * called again; a null list leaves the adapter empty.
     */
    public void setList(List<VojsLJBean> mList) {
        postList.clear();
        if (mList != null) {
            postList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public class VojsInteractionForetellAdapterViewHolder extends BaseViewHolder {
        private RelativeLayout rl_cover;
        private ImageView vojs_cover;
        private TextView vojs_tv_title;
        private TextView vojs_tv_content;
        private TextView vojs_tv_warn;
        private TextView vojs_tv_time;
       

        public VojsInteractionForetellAdapterViewHolder(Context context, View item) {
            super(context, item);
            rl_cover = (RelativeLayout) getView(item, Res.getWidgetID("rl_cover"));
            vojs_cover = (ImageView) getView(item, Res.getWidgetID("vojs_cover"));
            vojs_tv_title = (TextView) getView(item, Res.getWidgetID("vojs_tv_title"));
            vojs_tv_content = (TextView) getView(item, Res.getWidgetID("vojs_tv_content"));
            vojs_tv_warn = (TextView) getView(item, Res.getWidgetID("vojs_tv_warn"));
            vojs_tv_time = (TextView) getView(item, Res.getWidgetID("vojs_tv_time"));
           
        }


        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            VojsLJBean vojsLJBean = (VojsLJBean) baseBean;
            NewsHolderUtil.showCircleImage(context, vojs_cover, vojsLJBean.programPhoto,true);
            vojs_tv_title.setText(vojsLJBean.title);
            vojs_tv_content.setText(vojsLJBean.channelName);
            vojs_tv_time.setText(Utils.changeTimestamp2Date(String.valueOf(vojsLJBean.startDate),"MM/dd HH:mm")+"开播");
            // A non-empty nid means an appointment exists for this program id, and the three lines
            // below style the button as already reminded.
            String nid = appointmentDBDao.queryNidByEpgId(String.valueOf(vojsLJBean.id));
            vojs_tv_warn.setText(!TextUtils.isEmpty(nid) ? "取消提醒" : "开播提醒");
            vojs_tv_warn.setTextColor(!TextUtils.isEmpty(nid) ? Color.WHITE : Color.parseColor("#628EFF"));
            vojs_tv_warn.setBackgroundResource(Res.getDrawableID(!TextUtils.isEmpty(nid) ? "vojs_tv_warned_bg" : "vojs_tv_warn_bg"));
            vojs_tv_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless isLoginProxy returns true.
                    if(Configs.isLoginProxy(context, 10000, null)){
                        // Queried again at click time, so the add-or-cancel choice follows the
                        // database as it is now rather than as it was when the row was bound.
                        String nid = appointmentDBDao.queryNidByEpgId(String.valueOf(vojsLJBean.id));
                        epgDetailBean= new EPGDetailBean();
                        epgDetailBean.isLichiLive=true;
                        epgDetailBean.articletype=ArticleType.newLiveInteraction;
                        epgDetailBean.ProgramName = vojsLJBean.title;
                        epgDetailBean.ID=String.valueOf(vojsLJBean.id);
                        epgDetailBean.StartTime=Utils.changeTimestamp2Date(String.valueOf(vojsLJBean.startDate),"yyyy-MM-dd HH:mm:ss");
                        // epg must be built before addAppointment runs, because addAppointment
                        // passes this field to AppointmentUtils.
                        epg = new EPGInfoBean();
                        epg.channelId=String.valueOf(vojsLJBean.id);
                        epg.channelName=vojsLJBean.title;

                        if (!TextUtils.isEmpty(nid)) {
                            cancalAppointment(epgDetailBean,0);
                        }else {
                            addAppointment(epgDetailBean);
                        }
                        // The cancel message is shown here; addAppointment reports its own success.
                        if (!TextUtils.isEmpty(nid)) {
                            ToastUtils.showShort(context,"取消预约");
                        }

                    }

                }
            });
            // Title width uses the same formula as setSize: for MyApplication.width 1080, 1080 *
            // 93 / 390 = 257.5, truncated to 257.
            vojs_tv_title.getLayoutParams().width=(int) (MyApplication.width * 93 * 1.0 / 390);
            setSize(rl_cover);
            setSize(vojs_cover);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The routed bean carries only the article type and the program id as
                    // globalId.
                    NewsListBean newsBean = TypeUtils.getBean(ArticleType.newLiveInteraction, false);
                    newsBean.articleType = ArticleType.newLiveInteraction;
                    newsBean.globalId =  String.valueOf(vojsLJBean.id);
                     newsBean.Route(context, newsBean);
                }
            });
        }
        
        
      
    }

    /**
     * When AppointmentUtils reports success, shows a toast and rebinds all rows so the button
     * switches to its reminded style; on failure nothing changes on screen.
     */
    private void addAppointment(EPGDetailBean bean) {
        currentDate = Utils.getNowDate("yyyy-MM-dd");
        if (AppointmentUtils.getInstance().addLiveInteractionAppointment(context,currentDate, bean,epg)) {
            ToastUtils.showShort(context,"预约成功");
            notifyDataSetChanged();
        }
    }

    /**
     * Delegates cancellation with the given nid, then rebinds all rows so the button returns to
     * its unreminded style.
     */
    private void cancalAppointment(EPGDetailBean mEPGDetailBean, int nid) {
        AppointmentUtils.getInstance().cancalAppointment(context, mEPGDetailBean, nid);
        notifyDataSetChanged();
    }
    /**
     * Makes the view square, with the side set from screen width scaled by 93/390 and truncated to
     * int.
     */
    public void setSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (MyApplication.width * 93 * 1.0 / 390);
        layoutParams.height = layoutParams.width;
        view.setLayoutParams(layoutParams);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsInteractionForetellAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_foretell_adapter_item_layout"), null));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds from postList, so setList must have been called for any row to appear.
        holder.refreshUi(position, postList.get(position));
    }

    @Override
    public int getItemCount() {
        return postList == null ? 0 : postList.size();
    }


}
