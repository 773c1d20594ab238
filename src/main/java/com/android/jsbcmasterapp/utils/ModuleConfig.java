/*
 * Holds app-wide static lookup tables and the loaded module configuration, and answers questions
 * about which modules are present. The static block fills tabsMap, nodeTypeMap and
 * nodeTypeFragmentMap with fixed entries when the class loads. It creates modulesMap, classNames
 * and modelNames empty, and nothing in this class fills them. moduleBean is also assigned from
 * outside. The check methods read moduleBean and modelNames each time they are called, so their
 * answers follow whatever has been stored there. Every field is public and static, and this class
 * does no synchronization.
 */
package com.android.jsbcmasterapp.utils;

import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ModuleBean;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfig {
    public static final String STYLE_DEFAULT = "default";
    //首页，tab和侧滑菜单
    public static final String ROOT_SLIDEMENU = "slidemenu";
    public static final String ROOT_DEMO = "demo";
    public static final String UNIMPAPP = "unimp";
    public static final String UMENG = "umeng";
    public static final String BDSTAT = "baidumobstat";
    public static final String TINGYUN = "tingyunapm";
    public static final String BONREEAPM = "bonreeapm";
    public static final String DORAEMONKIT = "doraemonkit";
    public static final String COLORBG = "colorbg";
    public static final String ROOT_TAB = "tab";
    public static final String ROOT_TABLOGOCENTER = "logocenter";
    // 首页模块
    public static final String HOME_DEMO = "home_demo";
    public static final String HOME_DEFAULT = "home";
    // tab
    public static final String USER = "user";
    public static final String LIVEHD = "livehd";


    // 公共服务页面
    public static final String PUBLIC_SERVICE = "pubservices";


    public static final String ARTICLETTS = "articletts";
    //首页，数据
    public static final String SECTION_LIST = "sectionlist";
    public static final String SECTIONGOVERMENT = "sectionlistgoverment";
    public static final String POLITICS = "politics";
    public static final String POLICY = "policy";

    // 社区，订阅
    public static final String NAVITEMS = "navitems";
    public static final String SUBSCRIPTION = "subscription";

    //tab对应布局的map
    public static final Map<String,String> tabsMap;
    /**
     * The list, flow and grid board types all share the "fragment_item" layout; only the policy
     * type maps to its own layout.
     */
    public static final Map<String,String> nodeTypeMap;
    /**
     * Values are fully qualified class names held as strings, so the fragment classes are named
     * here but not referenced; node types 1, 2 and 3 all map to the same ItemFragment.
     */
    public static final Map<Integer,String> nodeTypeFragmentMap;


    // 所有模块详细信息map
    public static final Map<String,ModuleBean> modulesMap;
    //记录所有model
    public static final Map<Integer,String> classNames;
    /**
     * Integer keys here are what checkHasModule looks up; the map starts empty.
     */
    public static final Map<Integer,String> modelNames;
    /**
     * Not final and never assigned in this class; while it is null, both community checks return
     * false.
     */
    public static ModuleBean moduleBean;

    static {
        // Runs once at class load, before any field can be read, so none of the final maps is ever
        // null.
        tabsMap = new HashMap<>();
        tabsMap.put("Home_Red","homered_activity_main");
        tabsMap.put("livehd","lives_index_layout");
        tabsMap.put("Live_Red","livered_activity_main");

        tabsMap.put("User_Green","usergreen_activity_main");

        //map里面保存nodeType,对应fragment里面的resId
        nodeTypeMap = new HashMap<>();
        nodeTypeMap.put("JSBCBoardTypeList","fragment_item");
        nodeTypeMap.put("JSBCBoardTypeFlow","fragment_item");
        nodeTypeMap.put("JSBCBoardTypeGrid","fragment_item");
        nodeTypeMap.put("JSBCBoardTypePolicy", "fragment_ask_politics");

        //map保存nodeType对应的fragment类名
        nodeTypeFragmentMap = new HashMap<>();
        //互动
        nodeTypeFragmentMap.put(12,"com.vojs.broadcast.interaction.fragments.BroadCastFragment");
        nodeTypeFragmentMap.put(13,"com.android.jsbcmasterapp.vojslive.VojsNewLiveInteractionFragment");
        nodeTypeFragmentMap.put(14,"com.vojs.broadcast.interaction.fragments.AnchorNumberFragment");
        nodeTypeFragmentMap.put(15,"com.vojs.host.VojsAllHostFragment");
        //荔枝接口
        nodeTypeFragmentMap.put(302,"com.android.jsbcmasterapp.litchinewshome.LitchiRecommendFragment");
        //政务
        nodeTypeFragmentMap.put(308,"com.android.jsbcmasterapp.sectionlist.views.HotspotDetailsFragment");
        nodeTypeFragmentMap.put(309,"com.android.jsbcmasterapp.sectionlist.views.NewsSectionFragment");
        //竖版视频
        nodeTypeFragmentMap.put(11, "com.android.jsbcmasterapp.portraitshortvideo.PortraitShortVideoFragment");

        //新媒体
        nodeTypeFragmentMap.put(1, "com.android.jsbcmasterapp.fragment.ItemFragment");
        nodeTypeFragmentMap.put(3, "com.android.jsbcmasterapp.fragment.ItemFragment");
        nodeTypeFragmentMap.put(2, "com.android.jsbcmasterapp.fragment.ItemFragment");

        modulesMap = new HashMap<>();
        classNames = new HashMap<>();
        modelNames = new HashMap<>();
    }


    /**
     * Scans every entry of moduleBean.modules for the name "communityddf5ba" or "communitysecond"
     * and keeps scanning after a match. A null moduleBean, a null list or an empty list gives
     * false. Each moduleName must be non-null, because equals is called on it.
     */
    public static final boolean checkCommunity(){
        boolean hasCommunity = false;
        if (ModuleConfig.moduleBean != null && ModuleConfig.moduleBean.modules != null
                && ModuleConfig.moduleBean.modules.size() != 0) {
            for (int i = 0; i < ModuleConfig.moduleBean.modules.size(); i++) {
                if (ModuleConfig.moduleBean.modules.get(i).moduleName.equals("communityddf5ba")
                        || ModuleConfig.moduleBean.modules.get(i).moduleName.equals("communitysecond")) {
                    hasCommunity = true;
                }
            }
        }
        return hasCommunity;

    }

    /**
     * Same scan as checkCommunity but only for "communitysecond", so whenever this returns true
     * checkCommunity also returns true.
     */
    public static final boolean checkisNewCommunity(){
        boolean hasNewCommunity = false;
        if (ModuleConfig.moduleBean != null && ModuleConfig.moduleBean.modules != null
                && ModuleConfig.moduleBean.modules.size() != 0) {
            for (int i = 0; i < ModuleConfig.moduleBean.modules.size(); i++) {
                if (ModuleConfig.moduleBean.modules.get(i).moduleName.equals("communitysecond")) {
                    hasNewCommunity = true;
                }
            }
        }
        return hasNewCommunity;
    }

    /**
     * The int is boxed to Integer for both lookups; for example, a type that is neither a key of
     * modelNames nor in ArticleType.articleTypes gives false.
     */
    public static boolean checkHasModule(int type){

        return modelNames.containsKey(type) || ArticleType.articleTypes.contains(type);
    }
}
