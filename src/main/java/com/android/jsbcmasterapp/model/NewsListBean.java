package com.android.jsbcmasterapp.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.RedirectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item (article, video, live room, service...) as the server sends it, and its router.
 * The bean class of an item is chosen by its articleType (TypeUtils); a subclass changes where a
 * click leads by overriding Route, setParams or initIntent. By default a click opens
 * CommonDetailActivity, which shows the fragment registered for the articleType
 * (ModuleConfig.classNames).
 */
public class NewsListBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public NewsListBean() {
    }

    public NewsListBean(int showType) {
        this.showType = showType;
    }

    //基本信息
    public String _id;
    public String globalId;
    public String title;
    public String subtitle;
    public String summary;
    public String href;
    public int articleType;
    public int showType; //列表展示样式
    public String channelId;
    public String channelName;
    public String nodeName;
    public String nodePic;
    public String extraId; //专辑、直播间等的id
    public ExtraJsonBean extraJsonBean;
    public PubLishBean publisher; //发布者
    public String articleFrom; //来源
    public String author;
    public String ReporterChannel;
    public String tag;
    public String footer; //列表底部的标签
    public int status;
    public int serviceType;
    public int contentConnection;
    public int loadType;
    public int showCount;

    //图片
    public List<String> thumbnailsJson;
    public String bannerImage;
    public String imageUrl;
    public String articleCover;
    public String columnImage;
    public String extraImage;
    public String verticalImage;
    public String verticalImage2;
    public String livebanner;
    public String bgColor;
    public int slide_color;
    public double ratio;
    public int bannerAutoPlay;

    //视频
    public String listVideoUrl;
    public int haveVideo;
    public String resolution;
    public int albumCount;

    //时间与排序
    public long publishTime;
    public long orderIndex;
    public int showTime;

    //互动
    public long viewCount;
    public int likeCount;
    public String likeCountStr;
    public int commentCount;
    public int isFavourite;
    public boolean isPrised;
    public int allowLike;
    public int allowComment;
    public int isOriginal;
    public int showKeyWords;
    public int speech;
    public String htmlContent;

    //付费
    public int chargeType;
    public String priceLabel;

    //子列表
    public ArrayList<NewsListBean> childList;
    public ArrayList<NewsListBean> multiNewsListBeanArr; //合并显示的相邻条目
    public boolean hasMoreTopic;
    public boolean isTitle;

    //统计
    public String recparams;
    public String collectionId;
    public int pageSource;
    /**
     * Set once the behaviour log of this item has been sent (BehaviourUtil).
     */
    public Boolean isReport;

    //本地状态
    public int isStatusChange;
    public boolean isSelected;
    public boolean isHistorySelectVisible;
    public boolean isHideContent;
    /**
     * 1 when the page opened from this item may use the JS-SDK without the white-domain check.
     */
    public int validWhiteDomain;

    private int posInList;

    /**
     * Extra parameters of the route in progress (Route with a Bundle).
     */
    private transient Bundle routeParams;

    /**
     * Returns globalId, or _id when globalId is empty.
     */
    public String getGlobalId() {
        return TextUtils.isEmpty(globalId) ? _id : globalId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getThumbnailsJson() {
        return thumbnailsJson;
    }

    /**
     * Returns the thumbnail at index, or null when there is none.
     */
    public String getThumbnailsJson(int index) {
        if (thumbnailsJson != null && index >= 0 && index < thumbnailsJson.size()) {
            return thumbnailsJson.get(index);
        }
        return null;
    }

    public String getColumnImage() {
        return columnImage;
    }

    public ExtraJsonBean getExtraJsonBean() {
        return extraJsonBean;
    }

    /**
     * Local drawable of the item, 0 when it has none (items from the server have none).
     */
    public int getIcon() {
        return 0;
    }

    /**
     * orderIndex of the merged item at index, 0 when there is none.
     */
    public long getMultiNewsListBeanArrOrderIndex(int index) {
        if (multiNewsListBeanArr != null && index >= 0 && index < multiNewsListBeanArr.size()
                && multiNewsListBeanArr.get(index) != null) {
            return multiNewsListBeanArr.get(index).orderIndex;
        }
        return 0;
    }

    /**
     * Remembers the position in the list (for statistics) and returns this bean.
     */
    public NewsListBean setPosInList(int posInList) {
        this.posInList = posInList;
        return this;
    }

    public int getPosInList() {
        return posInList;
    }

    /**
     * Whether opening this item needs a logged-in user (Route then opens the login page first).
     */
    public boolean isNeedCheckLogin() {
        return false;
    }

    /**
     * Opens the page of bean.
     */
    public void Route(Context context, NewsListBean bean) {
        if (context == null || bean == null) {
            return;
        }
        if (isNeedCheckLogin() && !Configs.isLogin(context, 1000)) {
            return;
        }
        Bundle bundle = routeParams != null ? routeParams : new Bundle();
        setParams(bundle, bean);
        Intent intent = new Intent();
        initIntent(context, intent, bundle);
        if (intent.getComponent() != null) {
            ActivityRedirectUtils.startActivity(context, intent);
        }
    }

    /**
     * Opens the page of bean through Route(Context, NewsListBean); params carries extra
     * parameters for initIntent and the page.
     */
    public void Route(Context context, NewsListBean bean, Bundle params) {
        routeParams = params;
        try {
            Route(context, bean);
        } finally {
            routeParams = null;
        }
    }

    /**
     * Puts the parameters of the page into bundle. Subclasses add their own keys and call super.
     */
    public void setParams(Bundle bundle, NewsListBean bean) {
        if (bundle == null || bean == null) {
            return;
        }
        bundle.putSerializable("bean", bean);
        bundle.putString("globalId_string", bean.getGlobalId());
    }

    /**
     * Fills the intent that opens the page: CommonDetailActivity with the bundle as extras.
     */
    protected void initIntent(Context context, Intent intent, Bundle bundle) {
        intent.setClassName(context, CommonDetailActivity.class.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
    }

    /**
     * The detail fragment of bean: the one registered for its articleType, or NotFoundFragment.
     */
    public Fragment redirectDetailByArticle(NewsListBean bean) {
        return RedirectUtil.getFragmentByReflect(bean.articleType);
    }

    /**
     * Opens the page of the publisher (reporter or subscription account).
     */
    public void redirectPublisher(Context context) {
        if (publisher != null) {
            publisher.Route(context, publisher);
        }
    }
}
