/*
 * Builds a PlayerBean from a news list item, copying ids, title, type, cover, timing and media
 * URLs. The reverse direction returns null.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcplayer.beans.PlayerBean;

public class NewsPlayerBeanConverter implements Converter<NewsListBean, PlayerBean> {
    @Override
    public PlayerBean convert(NewsListBean newsListBean) {
        PlayerBean beans = new PlayerBean();
        beans.setGlobalId(newsListBean.globalId);
        // The news globalId serves as both the global id and the play id.
        beans.setPlayId(newsListBean.globalId);
        beans.setChargeType(newsListBean.chargeType);
        beans.setTitle(newsListBean.title);
        beans.setExtraId(newsListBean.extraId);
        beans.setArticleType(newsListBean.articleType);
        if (newsListBean.publisher != null){
            beans.setPublishId(String.valueOf(newsListBean.publisher.channelId));
        }
        beans.articleFrom = newsListBean.articleFrom;
        // Cover precedence: publisher photo, then the first thumbnail, then
        // extraJsonBean.imageUrl. When a publisher is present, its photo is used and the other
        // sources are not consulted.
        if (newsListBean.publisher != null) {
            if (newsListBean.publisher != null) {
                beans.setCoverImage(newsListBean.publisher.photo);
            }
        } else if (newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
            beans.setCoverImage(newsListBean.thumbnailsJson.get(0));
        } else if (newsListBean.extraJsonBean != null) {
            beans.setCoverImage(newsListBean.extraJsonBean.imageUrl);
        }
        beans.setPublishTime(newsListBean.publishTime);

        // Play time, duration, play URL (taken from speechUrl) and share URL come only from
        // extraJsonBean; without it, they are not set here.
        if (newsListBean.extraJsonBean != null) {
            beans.setPlayTime(newsListBean.extraJsonBean.updateTime);
            beans.duration = newsListBean.extraJsonBean.duration;
            beans.setPlayUrl(newsListBean.extraJsonBean.speechUrl);
            beans.setShareUrl(newsListBean.extraJsonBean.url);
        }
        // articleFrom is copied into both articleFrom and the album name.
        beans.setAlbumName(newsListBean.articleFrom);
        beans.orderIndex = newsListBean.orderIndex;

        return beans;
    }

    @Override
    public NewsListBean reverseConvert(PlayerBean playerBean) {
        return null;
    }
}
