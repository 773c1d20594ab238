/*
 * Singleton that loads radio and audio data over HTTP through ApiRequest and parses the JSON with
 * HomBiz.gson into beans. Each request method fills a URL from Urls. On success it parses the
 * response's "data" field and reports code 0 with the result. Any exception while parsing is
 * passed to the same onFailure callback that network errors use, so the caller receives -1 and
 * null data either way. Every callback checks the listener for null, and obtainAudioInfo only
 * hands the request to HomBiz.
 */
package com.android.jsbcmasterapp.audio.model;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChannelInfoBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.type.AudioAlbumBean;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadioBiz {

    /**
     * Holder class: the JVM builds instance once, when getInstance first touches RadioBizInstance.
     */
    private static final class RadioBizInstance {
        private static final RadioBiz instance = new RadioBiz();

    }

    public static RadioBiz getInstance() {
        return RadioBizInstance.instance;
    }

    public void obtainChannelInfo(Context context, String nodeId, int pageNum, final OnHttpRequestListener<ChannelInfoBean> listener) {
        // Urls.CHANNELINFO is filled with nodeId first and then pageNum, in that order.
        String url = String.format(Urls.CHANNELINFO, nodeId, pageNum);
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int requstCode, String msg) {
                // The server's code and msg are dropped; the listener gets -1 with a null message
                // and null data.
                if (listener != null)
                    listener.onResult(-1, null, null);
            }

            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = JsonUtils.validStringIsNull(jsonObject, "data");
                    // The "data" field, read through JsonUtils.validStringIsNull, is what Gson
                    // parses into the bean.
                    ChannelInfoBean _bean = HomBiz.gson.fromJson(data, ChannelInfoBean.class);
                    if (listener != null)
                        listener.onResult(0, null, _bean);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Calling this callback's own onFailure sends parse errors down the same -1
                    // path as network failures.
                    onFailure(-1, null);
                }
            }
        });
    }

    public void obtainAduoCategoryDetail(Context context, String nodeId, final OnHttpRequestListener<AudioAlbumBean> listener) {
        String url = String.format(Urls.AUDIO_CATEGORY_DETAIL, nodeId);
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int requstCode, String msg) {
                if (listener != null)
                    listener.onResult(-1, null, null);
            }

            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = JsonUtils.validStringIsNull(jsonObject, "data");
                    AudioAlbumBean _bean = HomBiz.gson.fromJson(data, AudioAlbumBean.class);
                    if (listener != null)
                        listener.onResult(0, null, _bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * Loads one page of a category's audio items. Each item is tagged with title as channelName
     * and falls back to the given image and share URLs.
     */
    public void obtainAudioCategory(Context context, final String title, String nodeId, final String imgUrl, final String shareUrl, String pageNum, final OnHttpRequestListListener<AudioBean> listener) {
        String url = String.format(Urls.AUDIO_CATEGORY, nodeId, pageNum);
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int requstCode, String msg) {
                if (listener != null)
                    listener.onResult(-1, null, null);
            }

            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = JsonUtils.validStringIsNull(jsonObject, "data");
                    // getJSONArray throws if "data" is missing or is not an array; the catch then
                    // reports -1.
                    JSONArray _array = jsonObject.getJSONArray("data");
                    ArrayList<AudioBean> list = new ArrayList<>();
                    for (int i = 0; i < _array.length(); i++) {
                        String itemJson = _array.getString(i);
                        AudioBean _bean = HomBiz.gson.fromJson(itemJson, AudioBean.class);
                        _bean.channelName = title;
                        // The item's own imageUrl is replaced by imgUrl whenever
                        // JsonUtils.checkStringIsNull returns false for it; href falls back to
                        // shareUrl the same way.
                        if (!JsonUtils.checkStringIsNull(_bean.imageUrl))
                            _bean.imageUrl = imgUrl;
                        if (!JsonUtils.checkStringIsNull(_bean.href))
                            _bean.href = shareUrl;
                        list.add(_bean);
                    }
                    // An empty array still succeeds, reporting code 0 with an empty list.
                    if (listener != null)
                        listener.onResult(0, null, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    public void obtainAudioInfo(Context context, String channelIds, String extraId, String type, final OnHttpRequestListener<ChannelDetailBean> epgBeanList) {
        // No URL is built here; HomBiz performs the request and calls epgBeanList with the result.
        HomBiz.getInstance().getAudioLiveDetail(context, channelIds, extraId, type, epgBeanList);
    }

    public void obtainAudioDetail(Context context, String id, final OnHttpRequestListener<AudioBean> listener) {
        // The id is appended directly to Urls.AUDIO_DETAIL rather than formatted into it.
        String url = Urls.AUDIO_DETAIL + id;
        ApiRequest.getInstace().getCall(context, url, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int requstCode, String msg) {
                if (listener != null)
                    listener.onResult(-1, null, null);
            }

            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = JsonUtils.validStringIsNull(jsonObject, "data");
                    AudioBean _bean = HomBiz.gson.fromJson(data, AudioBean.class);
                    if (listener != null)
                        listener.onResult(0, null, _bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

}
