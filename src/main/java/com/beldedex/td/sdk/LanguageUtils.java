/*
 * Maps the device's first preferred locale to one of two language tags.
 */
package com.beldedex.td.sdk;

import android.os.LocaleList;

import java.util.Locale;

public class LanguageUtils {

    // 取第一语言，如果是中文返回 zh-cn，否则返回 en-us。
    public static String getSystemLanguage() {
        LocaleList localeList = LocaleList.getDefault();
        Locale locale = localeList.get(0);
        String language = locale.getLanguage();
        String localeStr = "en-us";
        // Only the language code is tested, so zh-TW or zh-HK also yield zh-cn.
        if ("zh".equals(language)) {
            localeStr = "zh-cn";
        }
        return localeStr;
    }

}
