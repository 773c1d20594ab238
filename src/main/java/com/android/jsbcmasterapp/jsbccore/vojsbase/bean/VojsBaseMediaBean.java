/*
 * Media item model for list entries, extending the news list bean with a live flag and with
 * publisher, ad and extra JSON objects. getBaseInfo turns a JSONObject into an instance through
 * the shared Gson. Route opens an album list screen for the hot and new audio types and an album
 * detail screen for every other type.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentAlbumListDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.util.GsonUtils;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;

import org.json.JSONObject;

public class VojsBaseMediaBean extends NewsListBean {

    /**
     * 是否是直播 1是 0 点播
     */
    public int isLive;
    private VojsPublisher vojsPublisher;
    private VojsAdBean adParams;
    private VojsExtraJson vojsExtraJson;

    public VojsPublisher getVojsPublisher() {
        return vojsPublisher;
    }

    public void setVojsPublisher(VojsPublisher vojsPublisher) {
        this.vojsPublisher = vojsPublisher;
    }

    public VojsAdBean getAdParams() {
        return adParams;
    }

    public void setAdParams(VojsAdBean adParams) {
        this.adParams = adParams;
    }

    public VojsExtraJson getExtraJson() {
        return vojsExtraJson;
    }

    public void setExtraJson(VojsExtraJson vojsExtraJson) {
        this.vojsExtraJson = vojsExtraJson;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getExtraChannelId() {
        return extraChannelId;
    }

    public void setExtraChannelId(int extraChannelId) {
        this.extraChannelId = extraChannelId;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    private String publishId;
    /**
     *提供给分享网页的缩略图
     */
    public String shareThumbnail;

    public int extraChannelId;

    /**
     * Round-trips through text: the JSONObject is printed to a string, and Gson parses that
     * string. Any exception, including a null argument or JSON that doesn't fit the class, is
     * printed and turns into a null return, so callers must check for null.
     */
    public static VojsBaseMediaBean getBaseInfo(JSONObject jsonObject) {
        try {
            return GsonUtils.getGson().fromJson(jsonObject.toString(), VojsBaseMediaBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void Route(Context context, NewsListBean bean) {
        String tag = VojsBaseMediaBean.class.getSimpleName();
        // Only enjoyAudioHot and enjoyAudioNew go to the album list; any other type takes the
        // detail branch.
        if (bean.articleType == ArticleType.enjoyAudioHot  || bean.articleType == ArticleType.enjoyAudioNew) {
            Log.i(tag, "Route: to album list fragment");
            final Bundle bundle = new Bundle();
            // The keys are id, title and the all-lowercase articletype; a receiver must use these
            // exact spellings.
            bundle.putString("id", bean.globalId);
            bundle.putString("title", bean.title);
            bundle.putInt("articletype", bean.articleType);
            FragmentDisplayActivity.start(context, "com.vojs.enjoy.listen.album.AlbumListFragment", bundle, true);

        } else {
            Log.i(tag, "Route: to enjoy listen album detail fragment");
            final Bundle bundle = new Bundle();
            // globalId is set only when the bean is a VojsBaseMediaBean with a non-null
            // vojsPublisher; otherwise the detail screen starts with an empty bundle. The
            // inherited publisher field is not consulted here.
            if(bean instanceof VojsBaseMediaBean){
                VojsBaseMediaBean vojsBaseMediaBean = (VojsBaseMediaBean) bean;
                VojsPublisher vojsPublisher = vojsBaseMediaBean.getVojsPublisher();
                if(vojsPublisher != null){
                    bundle.putString("globalId",vojsPublisher.publisherId);
                }
            }
            FragmentAlbumListDisplayActivity.start(context, "com.vojs.enjoy.listen.album.EnjoyListenAlbumDetailFragment",bundle , true);

        }
    }
}
