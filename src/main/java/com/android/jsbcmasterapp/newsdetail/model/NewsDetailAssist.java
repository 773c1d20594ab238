/*
 * Base helper for a news detail screen; each subclass supplies its WebView. shareWithoutDialog
 * builds a ShareUtils from a NewsDetailBean and shares to the platform picked by tag. It then
 * fills a share interaction model from the same bean and the current JStatService page bean, and
 * passes it to BehaviourUtil. The other methods set the host fragment's top logo, forward a TuYa
 * click to a registered listener, and open the search activity for a tag keyword.
 */
package com.android.jsbcmasterapp.newsdetail.model;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseAssist;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ShareUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

public abstract class NewsDetailAssist extends BaseAssist{
    AppCompatActivity context;
    public boolean isHide = false;

    public WebJsAssist webJsAssist;
    public int articleLength; //内容总计长度
    public int readLength; //阅读长度

    public abstract WebView getWebView();

    /**
     * Package-private, so only subclasses in this package can call it. The activity is used for
     * toasts, sharing, stored data lookups and starting activities.
     */
    NewsDetailAssist(AppCompatActivity context){
        this.context = context;
    }

    public void gotoTuta(){

    }
    private ShareUtils shareUtils;
    public void shareWithoutDialog(NewsDetailBean bean,int tag){
        ShareUtils share;
        // A null bean still shares and still records statistics: the toast is shown, and an empty
        // bean supplies default field values.
        if(bean==null){
            ToastUtils.showToast(context,"无网络");
            bean = new NewsDetailBean();
        }
            // The share image is shareThumbnail when JsonUtils.checkStringIsNull accepts it,
            // otherwise articleCover.
            share = new ShareUtils(context,bean.title,bean.summary, JsonUtils.checkStringIsNull(bean.shareThumbnail)?bean.shareThumbnail:bean.articleCover,bean.href);
        this.shareUtils = share;
        share.shareByPlatFrom(tag);

        //分享行为统计
        JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(JSBCUserBehavior.DetailShare);
        model.recommend = bean.recparams;
        model.docFrom = bean.articleFrom;
        model.articleType = bean.articleType;
        model.curChannel = JStatService.getPageBean().curChannel;
        model.curTab = JStatService.getPageBean().curTab;
        model.globalId = bean.globalId;
        model.title = bean.title;
        model.likes = bean.likeCount;
        model.views = (int)(bean.viewCount);
        model.comments = bean.commentCount;
        // tag 0 is recorded as 微信, and every other tag, for example 1, as 朋友圈.
        model.sharePlatform = (tag == 0?"微信":"朋友圈");
        model.shareUid = Utils.obtainData(context, "uid",null);
        model.shareUrl = bean.href;
        model.reporterChannel = bean.ReporterChannel;
        BehaviourUtil.collectBehaviour(context,model);//搜集用户行为
    }

    @Override
    public void onDestroy() {
    }

    public void showTopLogo(){
        // Does nothing while the fragment or its logo layout is null. The logo is VISIBLE only
        // when appVersionBean exists and isShowBrandLogo is 1; otherwise it is GONE.
        if(super.baseFragment != null && super.baseFragment.top_logo_layout != null) {
            super.baseFragment.top_logo_layout.setVisibility(MyApplication.appVersionBean!=null&&MyApplication.appVersionBean.isShowBrandLogo==1?View.VISIBLE:View.GONE);
            super.baseFragment.top_logo_layout.setBackgroundColor(AppSettingConfig.getTopLogoBgColor());
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    public TuYaListener tuYaListener;
    public void setTuYaListener(TuYaListener tuYaListener){
        this.tuYaListener = tuYaListener;
    }


    public void onClickTuYa(){
        if(tuYaListener != null){
            tuYaListener.tuYaClick();
        }
    }
    /**
     * 标签搜索
     */
    public void tagSearchClick(String keyword) {
        // No search screen opens when ClassPathUtils.isLZ or isDLJ is true for this context.
        if(ClassPathUtils.isLZ(context) || ClassPathUtils.isDLJ(context)){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key",keyword);
        // The target is named by a string, so renaming the search activity is not caught at
        // compile time. The keyword is passed under the extra "key".
        intent.setClassName(context, "com.android.jsbcmasterapp.activity.search.SearchActivity");
        context.startActivity(intent);
    }

    public interface TuYaListener{
        public void tuYaClick();
    }


}
