package com.android.jsbcmasterapp.model;

import android.text.TextUtils;

import com.android.jsbcmasterapp.utils.MD5;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.List;

public class ModuleBean implements Serializable {
    public List<ModuleBean> subModules;
    public List<ModuleBean> modules;
    public String title;
    public String style;

    public String moduleName; //模块ID
    public int articleType;
    public int nodeType; //模块类型
    public int isRootUse; //页面跟路由来源  100 首页 1 底部tab 2是浮窗
    public List<ModuleBean> tabs; // tab节点列队数组
    public String root;  //路由地址 mine/login
    public String modelName; //组件名称 app
    public String vcClassName; //界面名称 MainActivity
    /**
     * A Boolean defaulting to false, not a primitive, so assigning null is possible and unboxing
     * it would throw.
     */
    public Boolean isSelect = false;   //当前页面状态，用来处理浮动按钮点中的样式
    public String tabIcon;   //tabIcon图标的拼音
    public int corner; //图标圆角
    public int radius; //圆角度数
    public ExtendBean extend; // 扩展信息
    public Runnable runnable; // runnable
    public int bannerStyle; // banner样式
    public boolean pushBoard; // 是否是推送板块
    public int defaultShowType; // 默认板块布局样式
    public int cellLineStyle; // cell线条样式
    public String defaultPic; // 默认图
    public int defaultSelect; // 默认选中
    public String appId; // 小程序id
    public String appType; // 小程序跳转码， 连接参数
    public String tenantId; // 租户id
    public boolean hideTitle; // 隐藏标题
    public int imagePos = 0; // 图片位置

    /**
     * Returns "" instead of null.
     */
    public String getStyle() {
        return style == null ? "" : style;
    }

    /**
     * The first call caches the pinyin of title into tabIcon even when isPinyin is false. The
     * false branch ignores tabIcon and hashes the lowercased title instead, throwing on a null
     * title.
     */
    public String getTabIcon(boolean isPinyin) {
        if(TextUtils.isEmpty(tabIcon)){
            tabIcon = Pinyin.toPinyin(title, ""); // Creates a pinyin string without any separator
        }
        return isPinyin ? tabIcon : MD5.Md5(title.toLowerCase());  //标准组件
    }

}
