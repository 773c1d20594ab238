/*
 * Holds the app's language settings: a JSON table that maps locale codes to display names, parsed
 * once when the class loads, and a small map from three codes to Java Locale objects.
 * getLocalValueByName reads names from the parsed table. changeLocale applies the code in
 * AppSettingConfig.defLocale through LocaleHelper and then refreshes Res. isZh reports whether
 * that same setting means Chinese. Both changeLocale and isZh read AppSettingConfig.defLocale as
 * shared state and treat an empty value as no explicit choice.
 */
package com.android.jsbcmasterapp.locale;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.AppSettingConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LocaleConfigs {

    public static final String DEF_LOCALE_APPID = "def_locale_appid";

    /**
     * Default language code; isZh treats an empty setting the same as this value.
     */
    public static final String DEF_LOCALE = "zh";

    /**
     * Keys are language codes, some with a region or script suffix such as en-US or sr-Latn;
     * values are display names, mostly written in that language, and are read back through
     * getLocalValueByName.
     */
    public static final String LOCALE_JSON_STRING = "{\n" +
            "  \"af\": \"Afrikaans\",\n" +
            "  \"ko\": \"한국어\",\n" +
            "  \"am\": \"አማርኛ\",\n" +
            "  \"ky\": \"Кыргызча\",\n" +
            "  \"ar\": \"العربية\",\n" +
            "  \"lo\": \"ລາວ\",\n" +
            "  \"as\": \"\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be\",\n" +
            "  \"lt\": \"Lietuvių\",\n" +
            "  \"az\": \"Azərbaycanca\",\n" +
            "  \"lv\": \"Latviešu\",\n" +
            "  \"be\": \"Беларуская\",\n" +
            "  \"mk\": \"Македонски\",\n" +
            "  \"bg\": \"Български\",\n" +
            "  \"ml\": \"മലയാളം\",\n" +
            "  \"bn\": \"বাংলা\",\n" +
            "  \"mn\": \"Монгол\",\n" +
            "  \"bs\": \"Bosanski\",\n" +
            "  \"mr\": \"मराठी\",\n" +
            "  \"ca\": \"Català\",\n" +
            "  \"ms\": \"Bahasa Melayu\",\n" +
            "  \"cs\": \"Čeština\",\n" +
            "  \"my\": \"ဗမာ\",\n" +
            "  \"da\": \"Dansk\",\n" +
            "  \"my-MM\": \"မြန်မာ (မြန်မာနိုင်ငံ)\",\n" +
            "  \"de\": \"Deutsch\",\n" +
            "  \"nb\": \"Norsk bokmål\",\n" +
            "  \"el\": \"Ελληνικά\",\n" +
            "  \"ne\": \"नेपाली\",\n" +
            "  \"en-AU\": \"English (Australia)\",\n" +
            "  \"nl\": \"Nederlands\",\n" +
            "  \"en-CA\": \"English (Canada)\",\n" +
            "  \"or\": \"\u0b13\u0b21\u0b3c\u0b3f\u0b06\",\n" +
            "  \"en\": \"English\",\n" +
            "  \"pa\": \"ਪੰਜਾਬੀ\",\n" +
            "  \"en-IN\": \"English (India)\",\n" +
            "  \"pl\": \"Polski\",\n" +
            "  \"en-US\": \"English (United States)\",\n" +
            "  \"pt-BR\": \"Português (Brasil)\",\n" +
            "  \"en-XA\": \"English (Pseudo)\",\n" +
            "  \"pt-PT\": \"Português (Portugal)\",\n" +
            "  \"es\": \"Español (España)\",\n" +
            "  \"ro\": \"Română\",\n" +
            "  \"es-US\": \"Español (Estados Unidos)\",\n" +
            "  \"ru\": \"Русский\",\n" +
            "  \"et\": \"Eesti\",\n" +
            "  \"si\": \"සිංහල\",\n" +
            "  \"eu\": \"Euskara\",\n" +
            "  \"sk\": \"Slovenčina\",\n" +
            "  \"fa\": \"فارسی\",\n" +
            "  \"sl\": \"Slovenščina\",\n" +
            "  \"fi\": \"Suomi\",\n" +
            "  \"sq\": \"Shqip\",\n" +
            "  \"fr\": \"Français (France)\",\n" +
            "  \"sr\": \"Српски (ћирилица)\",\n" +
            "  \"fr-CA\": \"Français (Canada)\",\n" +
            "  \"sr-Latn\": \"Srpski (latinica)\",\n" +
            "  \"gl\": \"Galego\",\n" +
            "  \"sv\": \"Svenska\",\n" +
            "  \"gu\": \"ગુજરાતી\",\n" +
            "  \"sw\": \"Kiswahili\",\n" +
            "  \"hi\": \"हिन्दी\",\n" +
            "  \"ta\": \"தமிழ்\",\n" +
            "  \"hr\": \"Hrvatski\",\n" +
            "  \"te\": \"తెలుగు\",\n" +
            "  \"hu\": \"Magyar\",\n" +
            "  \"th\": \"ไทย\",\n" +
            "  \"hy\": \"Հայերեն\",\n" +
            "  \"tl\": \"Tagalog\",\n" +
            "  \"in\": \"Bahasa Indonesia\",\n" +
            "  \"tr\": \"Türkçe\",\n" +
            "  \"is\": \"Íslenska\",\n" +
            "  \"uk\": \"Українська\",\n" +
            "  \"it\": \"Italiano\",\n" +
            "  \"ur\": \"اردو\",\n" +
            "  \"iw\": \"עברית\",\n" +
            "  \"uz\": \"O‘zbek\",\n" +
            "  \"ja\": \"日本語\",\n" +
            "  \"vi\": \"Tiếng Việt\",\n" +
            "  \"ka\": \"ქართული\",\n" +
            "  \"zh\": \"中文\",\n" +
            "  \"kk\": \"Қазақ\",\n" +
            "  \"km\": \"\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a\",\n" +
            "  \"kn\": \"ಕನ್ನಡ\",\n" +
            "  \"zu\": \"Zulu\"\n" +
            "}";

    /**
     * Only codes put here in the static block can become a Locale in changeLocale; any other code,
     * such as "ja", maps to null.
     */
    public static final Map<String, Locale> LOCALE_MAP = new HashMap<>();
    /**
     * Filled from LOCALE_JSON_STRING in the static block; it stays null if that parse throws.
     */
    public static JSONObject localeJson;

    static {
        LOCALE_MAP.put("en", Locale.ENGLISH);
        LOCALE_MAP.put("fr", Locale.FRENCH);
        LOCALE_MAP.put("zh", Locale.CHINESE);

        // Parsing happens once at class load; a failure is only printed, not rethrown.
        try {
            localeJson = new JSONObject(LOCALE_JSON_STRING);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * optString gives an empty string for a code absent from the table, so "xx" yields "" while
     * "ja" yields its entry.
     */
    public static String getLocalValueByName(String localName){
       return localeJson.optString(localName);
    }


    /**
     * Does nothing when defLocale is null or empty. Res.updatePkgNameAndResources is called only
     * after setLocale, so it runs once the new locale has been passed to LocaleHelper.
     */
    public static void changeLocale(Context context) {
        if (!TextUtils.isEmpty(AppSettingConfig.defLocale)) {
            LocaleHelper.INSTANCE.setLocale(context, LOCALE_MAP.get(AppSettingConfig.defLocale));
            Res.updatePkgNameAndResources(context);
        }
    }

    /**
     * True for a null or empty setting as well as "zh", so an app with no configured locale counts
     * as Chinese, matching DEF_LOCALE; "zh-CN" gives false because the comparison is exact.
     */
    public static boolean isZh(){
        return TextUtils.isEmpty(AppSettingConfig.defLocale) || "zh".equals(AppSettingConfig.defLocale);
    }
}
