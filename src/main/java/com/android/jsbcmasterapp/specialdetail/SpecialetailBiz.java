/*
 * Fetches and parses topic detail data. topicDetail requests Urls.TOPIC_DETAIL for an id and
 * builds a TopicDetailBean from the response's data object: plain fields, a feature list, and one
 * title entry per child channel with that channel's articles as its children. getNews turns a JSON
 * array string into NewsListBean items and keeps only the article types ModuleConfig allows. It
 * fills in a default showType from the thumbnail count and can cap the list, appending a 90001
 * "more" marker. The caller gets code 0 with the bean on success, and -1 on network or parse
 * failure.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题详情的数据解析
 * 
 */
public class SpecialetailBiz {
	public static final String LOCAL_NAVS_FILE = "navs";

	/**
	 * Singleton via the holder idiom: the JVM creates the instance when HomBizIntence is first
	 * accessed.
	 */
	public static SpecialetailBiz getInstance() {
		return HomBizIntence.homBiz;
	}
	
	public static final class HomBizIntence {
		public static final SpecialetailBiz homBiz = new SpecialetailBiz();
	}
	
	public interface OnNavsListener<T>{
		public void onResult(int code, String error, ArrayList<T> list, List<String> naves);
	}

/**************************************************专题详情************************************************************************/
	public void topicDetail(Context context, final String id, final OnHttpRequestListener<TopicDetailBean> listener) {
		final String url = String.format(Urls.TOPIC_DETAIL, id);
		ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
			@Override
			public void onFailure(int errorType, String error) {
				if(listener != null){
					listener.onResult(-1, null, null);
				}
			}

			@Override
			public void onSuccess(int errno, String json) {
				try {
					// Throws if the data object is missing; the catch below turns that into a -1
					// result.
					JSONObject data = new JSONObject(json).getJSONObject("data");
					TopicDetailBean topicDetailBean = new TopicDetailBean();
					topicDetailBean.globalId = JsonUtils.validStringIsNull(data, "globalId");
					topicDetailBean.title = JsonUtils.validStringIsNull(data, "title");
					topicDetailBean.summary = JsonUtils.validStringIsNull(data, "summary");
					topicDetailBean.shareThumbnail = JsonUtils.validStringIsNull(data, "shareThumbnail");
					topicDetailBean.href = JsonUtils.validStringIsNull(data, "href");
					topicDetailBean.articleFrom = JsonUtils.validStringIsNull(data, "articleFrom");
					topicDetailBean.articleCover = JsonUtils.validStringIsNull(data, "articleCover");
					topicDetailBean.imageUrl = JsonUtils.validStringIsNull(data, "imageUrl");
					topicDetailBean.htmlContent = JsonUtils.validStringIsNull(data, "htmlContent");
					// Read as a string and then parsed again as its own JSON object.
					String channelArticle = JsonUtils.validStringIsNull(data, "channelArticleData");
					if (JsonUtils.checkStringIsNull(channelArticle)) {
						JSONObject dataJson = new JSONObject(channelArticle);
						// 专题内容
						String featureChannelArticleDataString = JsonUtils.validStringIsNull(dataJson, "featureChannelArticleData");
						// The feature list is uncapped (hasMoreNews false), so no more marker is
						// appended to it.
						topicDetailBean.policaticalList=getNews(featureChannelArticleDataString, false, 0);

						topicDetailBean.channelId = JsonUtils.validStringIsNull(dataJson, "channelId");
						String childrenChannelString=JsonUtils.validStringIsNull(dataJson, "childrenChannels");
						if (JsonUtils.checkStringIsNull(childrenChannelString)) {
							JSONArray childrenChannelJsonArray = new JSONArray(childrenChannelString);
							List<NewsListBean> topicList = new ArrayList<>();
							for (int j = 0; j < childrenChannelJsonArray.length(); j++) {
								JSONObject childrenChannelJsonObject = childrenChannelJsonArray.getJSONObject(j);
								String channelArticleDataString = JsonUtils.validStringIsNull(childrenChannelJsonObject, "featureChannelArticleData");
								// showCount defaults to 0; with 0 and at least one article,
								// getNews returns only the more marker, so the channel still gets
								// a title.
								int showCount = JsonUtils.validIntIsNull(childrenChannelJsonObject, "showCount", 0);
								List<NewsListBean> items = getNews(channelArticleDataString, true, showCount);
								// Channels whose article data is missing or an empty array get no
								// title entry.
								if (items == null || items.isEmpty()) {
									continue;
								}
								// Each title entry goes into both topicList and titleList; it is
								// marked by articleType -10 and isTitle, starts expanded, and
								// holds the channel's items as its children.
								TopicDetailBean titleNewsListBean = new TopicDetailBean();
								topicList.add(titleNewsListBean);
								topicDetailBean.addTitle(titleNewsListBean);
								titleNewsListBean._id = id;
								titleNewsListBean.articleType = -10;
								titleNewsListBean.globalId = JsonUtils.validStringIsNull(childrenChannelJsonObject, "channelId");
								titleNewsListBean.title = JsonUtils.validStringIsNull(childrenChannelJsonObject, "channelName");
								titleNewsListBean.isTitle = true;
								titleNewsListBean.setExpanded(true);
								titleNewsListBean.topicList = items;
								// When the list ends with the marker, the marker takes the topic
								// id and the channel id and name. With showCount 3 and 5 articles,
								// the list is 3 items plus the marker (size 4), so the item at
								// index 2 gets hasMoreTopic.
								NewsListBean last = titleNewsListBean.topicList.get(titleNewsListBean.topicList.size() - 1);
								if (last.showType == 90001) {
									last._id = id;
									last.globalId = titleNewsListBean.globalId;
									last.title = titleNewsListBean.title;
									if (titleNewsListBean.topicList.size()>2) {
										titleNewsListBean.topicList.get(titleNewsListBean.topicList.size() - 2).hasMoreTopic=true;
									}
								}
							}
							topicDetailBean.topicList = topicList;
						}
					}
					if (listener != null) {
						listener.onResult(0, null, topicDetailBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse exception yields the same -1 result as a network failure.
					onFailure(0, null);
				}
			}
		});
	}

/**************************************************普通列表************************************************************************/
	public ArrayList<NewsListBean> getNews(String dataString, boolean hasMoreNews, int moreNewsCount) throws Exception {
		// Returns null when checkStringIsNull rejects dataString, but an empty list for an empty
		// array.
		if (JsonUtils.checkStringIsNull(dataString)) {
			JSONArray dataArray = new JSONArray(dataString);
			int size = dataArray.length();
			// The cap applies only when requested and the array is longer than moreNewsCount: 5
			// entries with count 3 keep the first 3 and append the marker; 3 entries with count 3
			// keep all 3 and add no marker.
			boolean hasMore = hasMoreNews && (size > moreNewsCount);
			int minSize = hasMore ? moreNewsCount : size;
			ArrayList<NewsListBean> newsList = new ArrayList<>();
			for (int i = 0; i < minSize; i++) {
				// Skipped entries and disallowed types still count toward minSize, so fewer than
				// moreNewsCount items may be returned.
				if (JsonUtils.checkStringIsNull(dataArray.getString(i))) {
					JSONObject jsonObject = dataArray.getJSONObject(i);
					int articleType = JsonUtils.validIntIsNull(jsonObject,"articleType");
					if (ModuleConfig.checkHasModule(articleType)) {
						// Each allowed articleType maps to its own NewsListBean subclass, and Gson
						// deserializes the whole entry into that class.
						Class bean = TypeUtils.getBean(articleType);
						NewsListBean newsListBean = (NewsListBean) HomBiz.gson.getAdapter(bean).fromJson(jsonObject.toString());
						String extraJson = JsonUtils.validStringIsNull(jsonObject, "extraJson");
						if(JsonUtils.checkStringIsNull(extraJson)){
							newsListBean.extraJsonBean = HomBiz.gson.fromJson(extraJson, ExtraJsonBean.class);
						}
						// A showType of -1 is replaced by one derived from thumbnails: none or a
						// null list gives 0, one gives 11 or 12 by AppSettingConfig.imagePos, and
						// several give 80.
						if(newsListBean != null && newsListBean.showType == -1){
							if(newsListBean.thumbnailsJson != null){
								if(newsListBean.thumbnailsJson.size() == 0){
									newsListBean.showType = 0;
								}else if(newsListBean.thumbnailsJson.size() == 1){
									if(AppSettingConfig.imagePos == 1){
										newsListBean.showType = 11;
									}else{
										newsListBean.showType = 12;
									}
								}else if(newsListBean.thumbnailsJson.size() > 1){
									newsListBean.showType = 80;
								}
							}else{
								newsListBean.showType = 0;
							}
						}
						newsList.add(newsListBean);
					}
				}
			}
			if (hasMore) {
				// topicDetail recognizes this trailing entry by its showType of 90001.
				newsList.add(new NewsListBean(90001));
			}
			return newsList;
		}
		return null;
	}
}
