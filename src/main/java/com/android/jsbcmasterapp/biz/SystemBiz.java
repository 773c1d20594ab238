/*
 * Builds the app's startup configuration from assets/config.json and spreads it over static
 * holders: AppSettingConfig fields, Urls.serverMap, HomBiz.sharePlatform, the ModuleConfig maps
 * and the module list. parseConfig reads and parses the file into config, then fills those holders
 * in a fixed order. It creates each module's bean class to hand that bean its own settings,
 * applies the saved locale's appId, appSecret and API host, and lets the system property
 * jsbc.apiHost replace that host. setLocaleAppId repeats the locale step later for a user's
 * choice.
 */
package com.android.jsbcmasterapp.biz;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ConfigI18NBean;
import com.android.jsbcmasterapp.model.ModuleBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 系统配置：读取 assets/config.json（模块、tab、文章类型、应用设置、服务地址、分享平台）
 */
public class SystemBiz {

    /**
     * 引导页数量
     */
    public static int AndroidStartUpCount;

    /**
     * Created eagerly; config and gson below belong to this one instance.
     */
    private static final SystemBiz instance = new SystemBiz();
    private final Gson gson = new Gson();
    /**
     * Parsed config.json, null until parseConfig has read it.
     */
    private JsonObject config;

    public static SystemBiz getInstance() {
        return instance;
    }

    /**
     * Hands a module's own bean (its modelName) the module's configuration: initConfig(context),
     * then initConfig(context, the module's fields) (for example "accessId", "appKey").
     */
    private void initModule(Context context, String modelName, JsonElement params) {
        try {
            // The named class needs a public no-argument constructor; a missing class or failed
            // constructor is printed and only this module is skipped.
            BaseBean bean = (BaseBean) Class.forName(modelName).newInstance();
            bean.initConfig(context);
            // Gson turns the module's JSON object into a map in which JSON numbers come back as
            // Double values.
            bean.initConfig(context, gson.fromJson(params, Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器校正后的当前时间
     */
    public static long currentTimeMillis() {
        // serverTimeDiff is added as is, so a positive difference moves the clock forward and a
        // difference of 0 gives the device time.
        return System.currentTimeMillis() + BaseApplication.serverTimeDiff;
    }

    /**
     * 解析模块配置，同步执行（Application.onCreate 中调用）
     */
    public ModuleBean parseConfig(Context context) {
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is copied.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8; a file whose top level is not a JSON object also throws here.
            config = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure yields an empty ModuleBean and leaves every static holder
            // untouched.
            return new ModuleBean();
        }
        // A missing key gives 0 guide pages.
        AndroidStartUpCount = config.has("androidStartUpCount") ? config.get("androidStartUpCount").getAsInt() : 0;
        if (config.has("appSetting")) {
            // Runs before the locale step, because AppSettingConfig.i18Ns, read there, can be
            // filled from appSetting by this call.
            setStatics(AppSettingConfig.class, config.getAsJsonObject("appSetting"));
        }
        if (config.has("serverMap")) {
            for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("serverMap").entrySet()) {
                Urls.serverMap.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        if (config.has("sharePlatform")) {
            for (JsonElement platform : config.getAsJsonArray("sharePlatform")) {
                // Appended to HomBiz.sharePlatform without clearing it first.
                HomBiz.sharePlatform.add(platform.getAsInt());
            }
        }
        if (config.has("articleTypes")) {
            for (JsonElement element : config.getAsJsonArray("articleTypes")) {
                JsonObject type = element.getAsJsonObject();
                int articleType = type.get("articleType").getAsInt();
                if (type.has("modelName")) {
                    // An article type may map to a model class, a page class or both; an entry
                    // with neither is skipped after its articleType is read.
                    ModuleConfig.modelNames.put(articleType, type.get("modelName").getAsString());
                    TypeUtils.addTypeModel(articleType, type.get("modelName").getAsString());
                }
                if (type.has("className")) {
                    ModuleConfig.classNames.put(articleType, type.get("className").getAsString());
                }
            }
        }
        // Gson maps the whole config onto ModuleBean, so its modules list follows the order of the
        // JSON "modules" array.
        ModuleBean moduleBean = gson.fromJson(config, ModuleBean.class);
        if (moduleBean.modules != null) {
            ModuleConfig.moduleBean = moduleBean; // the module beans' hooks below read the module list
            for (int i = 0; i < moduleBean.modules.size(); i++) {
                ModuleBean module = moduleBean.modules.get(i);
                ModuleConfig.modulesMap.put(module.moduleName, module);
                if (!TextUtils.isEmpty(module.modelName)) {
                    // Index i is used on both lists: the parsed bean and the raw JSON object at
                    // the same position, whose fields become that bean's settings.
                    initModule(context, module.modelName, config.getAsJsonArray("modules").get(i));
                }
            }
        }
        // Empty when appSetting or its apiHost is missing, which later turns off the serverMap
        // rewrite.
        String apiHost = config.has("appSetting") && config.getAsJsonObject("appSetting").has("apiHost")
                ? config.getAsJsonObject("appSetting").get("apiHost").getAsString() : "";
        // 当前选择的语言（城市）切换 appId、appSecret 与 Api 地址
        String localeAppId = Utils.obtainData(context, LocaleConfigs.DEF_LOCALE_APPID, "");
        // Every i18N entry with the saved appId is applied, so when several match, the last one's
        // values stand.
        if (!TextUtils.isEmpty(localeAppId) && AppSettingConfig.i18Ns != null) {
            for (ConfigI18NBean bean : AppSettingConfig.i18Ns) {
                if (localeAppId.equals(bean.appId)) {
                    applyLocale(bean);
                    apiHost = bean.apiHost;
                }
            }
        }
        // 运行环境可用系统属性指定 Api 地址，同一主机下的服务地址随之改变
        String host = System.getProperty("jsbc.apiHost");
        if (host != null && !TextUtils.isEmpty(apiHost)) {
            for (Map.Entry<String, String> entry : Urls.serverMap.entrySet()) {
                if (entry.getValue().startsWith(apiHost)) {
                    // Example: if apiHost is 20 characters and a server value starts with it, the
                    // value becomes host followed by the value's characters from index 20 on,
                    // keeping its path; values on other hosts stay as read.
                    entry.setValue(host + entry.getValue().substring(apiHost.length()));
                }
            }
        }
        // The property wins over both the appSetting host and the locale host.
        Urls.init(host != null ? host : apiHost);
        return moduleBean;
    }

    /**
     * 选择语言（城市）后保存并切换配置
     */
    public void setLocaleAppId(Context context, ConfigI18NBean bean) {
        // Saved first so that the next parseConfig at startup selects the same locale.
        Utils.saveData(context, LocaleConfigs.DEF_LOCALE_APPID, bean.appId);
        applyLocale(bean);
        // Only Urls.init gets the new host here; Urls.serverMap keeps the values parseConfig left
        // in it.
        Urls.init(System.getProperty("jsbc.apiHost", bean.apiHost));
    }

    private void applyLocale(ConfigI18NBean bean) {
        AppSettingConfig.appID = bean.appId;
        AppSettingConfig.appSecret = bean.appSecret;
        AppSettingConfig.defLocale = bean.name;
    }

    /**
     * 按字段名把 JSON 的值写入类的静态字段
     */
    private void setStatics(Class<?> clazz, JsonObject values) {
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            try {
                // getField finds only public fields, inherited ones included.
                Field field = clazz.getField(entry.getKey());
                // Only static non-final fields are written; a matching instance or final field is
                // left unchanged.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // The field's generic type lets Gson build typed lists and objects, not just
                    // raw maps.
                    field.set(null, gson.fromJson(entry.getValue(), field.getGenericType()));
                }
            } catch (NoSuchFieldException e) {
                // 未使用的设置项
            } catch (Exception e) {
                // A value that cannot be converted to the field's type is printed and that field
                // skipped; the other keys still apply.
                e.printStackTrace();
            }
        }
    }
}
