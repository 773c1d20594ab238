/*
 * Maps an article type number to the bean class that holds that item, and can create an instance
 * of it. getBeanFilter checks the registry filled by addTypeModel first, then a fixed switch over
 * ArticleType constants, then ModuleConfig.modelNames, and finally falls back to NewsListBean
 * unless requre is true. getBean(int, boolean) builds the found class through its no-arg
 * constructor and returns null on any failure.
 */
package com.android.jsbcmasterapp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.HashMap;
import java.util.Map;

public class TypeUtils {


    /**
     * Keys are the type's decimal string; a later registration for the same key replaces the
     * earlier one.
     */
    private static final Map<String, String> TYPEMODELMAP = new HashMap<>();


    /**
     * 注册type对应的model类名，优先于内置的映射
     */
    public static void addTypeModel(int type, String className) {
        // For example, type 12 is stored under "12", the same key getBeanFilter builds with
        // String.valueOf.
        addTypeModel(String.valueOf(type), className);
    }

    public static void addTypeModel(String type, String className) {
        TYPEMODELMAP.put(type, className);
    }

    public static NewsListBean getBean(int type, boolean requre) {
        try {
            Class clazz = getBeanFilter(type, requre);

            if (clazz != null) {
                // newInstance needs an accessible no-arg constructor; a failure there, or a class
                // that is not a NewsListBean, is caught and yields null.
                return (NewsListBean) clazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class getBean(int type) {
        // Lenient lookup: an unknown type gives the NewsListBean class rather than null.
        return getBeanFilter(type, false);
    }

    public static Class getBeanFilter(int type, boolean requre) {
        Class clazz = null;
        try {
            // A registered name wins even over built-in types; a missing or empty entry falls
            // through to the switch.
            String modelName = TYPEMODELMAP.get(String.valueOf(type));
            if (!TextUtils.isEmpty(modelName)) {
                // If the registered class can't be loaded, the catch block decides the result and
                // the switch is never tried.
                clazz = Class.forName(modelName);
            } else {
                switch (type) {
                    // Link and ARTICLETYPE_YUNJI share WebBean; any Class.forName failure in this
                    // switch ends in the catch below.
                    case ArticleType.Link://web
                    case ArticleType.ARTICLETYPE_YUNJI:
                        clazz = Class.forName("com.android.jsbcmasterapp.model.type.WebBean");
                        break;
                    case ArticleType.Column://专题
                        clazz = Class.forName("com.android.jsbcmasterapp.model.home.ColumnTopicDetailBean");
                        break;

                    case ArticleType.VojsVideoBlum://专辑
                        clazz = Class.forName("com.android.jsbcmasterapp.videodetail.VideoAlbumBean");
                        break;

                    case ArticleType.Node:
                        clazz = Class.forName("com.android.jsbcmasterapp.navitems.NodeBean");
                        break;

                    case ArticleType.MessageCenter:
                        clazz = Class.forName("com.android.jsbcmasterapp.user.MessageBean");
                        break;
                    case ArticleType.YOUZAN:
                        clazz = Class.forName("com.android.jsbcmasterapp.youzan.model.YouZanBean");
                        break;

                    case ArticleType.PolicaticalSituation:
                        clazz = Class.forName("com.android.jsbcmasterapp.specialdetail.PolicaticalSituationBean");
                        break;

                    case ArticleType.LiveCommunity:
                        clazz = Class.forName("com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastLive");
                        break;


                    case ArticleType.enjoyAudioList:
                        clazz = Class.forName("com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean");
                        break;

                    // enjoyAudioNew and enjoyAudioHot resolve to the same VojsBaseMediaBean class.
                    case ArticleType.enjoyAudioNew:
                        clazz = Class.forName("com.android.jsbcmasterapp.jsbccore.vojsbase.bean.VojsBaseMediaBean");
                        break;

                    case ArticleType.enjoyAudioHot:
                        clazz = Class.forName("com.android.jsbcmasterapp.jsbccore.vojsbase.bean.VojsBaseMediaBean");
                        break;

                    case ArticleType.AudioLiveAlbum:
                        clazz = Class.forName("com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsColumnTopicDetailBean");
                        break;

                    case ArticleType.VojsAudioBlum:
                        clazz = Class.forName("com.vojs.enjoy.listen.album.bean.AlbumDetailBean");
                        break;

                    case ArticleType.LiveAnchorNumber:
                        clazz = Class.forName("com.vojs.broadcast.interaction.model.AnchorNumberBean");
                        break;

                    case ArticleType.enjoyAudioCat:
                        clazz = Class.forName("com.vojs.enjoy.listen.classify.bean.CategoryItemBean");
                        break;
                    case ArticleType.CommunityTopic:
                        clazz = Class.forName("com.example.community.model.TopicsBean");
                        break;
                    case ArticleType.CommunityCircle:
                        clazz = Class.forName("com.example.community.model.CirclesBean");
                        break;



                    default:
                        // Types not handled above consult ModuleConfig.modelNames; with requre
                        // true and no entry there, clazz stays null.
                        if (!TextUtils.isEmpty(ModuleConfig.modelNames.get(type))) {
                            clazz = Class.forName(ModuleConfig.modelNames.get(type));
                        } else {
                            if (!requre) {
                                clazz = Class.forName("com.android.jsbcmasterapp.model.NewsListBean");
                            }
                        }

                        break;

                }
            }
        } catch (Exception e) {
            Log.e("TypeUtils", "can't find " + e.getMessage());
            // Only the lenient mode falls back: for example, a type registered to a class that
            // can't be loaded gives NewsListBean when requre is false and null when it is true.
            if (!requre) {
                try {
                    clazz = Class.forName("com.android.jsbcmasterapp.model.NewsListBean");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        return clazz;
    }

}
