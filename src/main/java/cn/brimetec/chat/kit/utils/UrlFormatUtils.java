package cn.brimetec.chat.kit.utils;

import cn.brimetec.chat.app.config.SPConfig;

public class UrlFormatUtils {

    /**
     * Completes a server-given address: a relative one is joined to the base address stored
     * under "luck_base_url". Null gives "".
     */
    public static String formatLuckUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://")) {
            return url;
        }
        String base = SPConfig.getString("luck_base_url");
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base + url;
    }

    /**
     * Gives an address a scheme when it has none.
     */
    public static String urlFormat(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        if (!url.contains("://") && !url.startsWith("about:")) {
            return "http://" + url;
        }
        return url;
    }
}
