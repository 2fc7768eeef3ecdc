/*
 * Stand-in server (see StandInServer): the business backend's start-up answer (the H5 addresses,
 * banners and service accounts), the areas list, and the H5 pages and banner pictures it serves
 * under /h5/. The three service accounts are made here as chat users (type 3).
 */
package standin;

import standin.StandInServer.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InitApi {

    /** Service accounts: uid, chat number, name. */
    private static final String[][] SERVICE_USERS = {
            {"10000", "10000000", "私人订制"}, {"10001", "10000001", "意见反馈"}, {"10002", "10000002", "投诉举报"}};

    /** Setting key of each address and its page. */
    private static final String[][] URLS = {
            {"privacy_agree_dialog_url", "privacy_dialog"}, {"privacy_agree", "privacy"}, {"register_agree", "register"},
            {"about_us", "about"}, {"yhb_user_center", "user_center"}, {"yhb_share_url", "share"},
            {"yhb_vip_function_url", "vip_function"}, {"yhb_vip_pay_url", "vip_pay"}, {"vip_pay", "vip_pay"},
            {"hyb_h5_downapp", "downapp"}, {"hyb_h5_personal", "personal"}, {"hyb_h5_userCenterspw", "user_center_pwd"},
            {"hyb_h5_noviceguide", "novice_guide"}, {"hyb_h5_question", "question"}, {"hyb_h5_setting", "setting"},
            {"share_root_url", "invite/"}, {"luck_base_url", ""}};

    private static final String PAY_UNAVAILABLE = "<p>在线支付暂不可用，无法开通或续费VIP。</p><p><a href=\"hqml://closeWindow\">返回</a></p>";

    /** Page name, title and body. */
    private static final String[][] PAGES = {
            {"privacy_dialog", "隐私保护提示", "<p>欢迎使用！我们依据《隐私协议》保护你的个人信息，仅在提供服务所必需时使用。请阅读并同意后继续使用。</p>"
                    + "<p><a href=\"hqml://setStorage?key=h5_privacy_agree&value=1\" onclick=\"setTimeout(function(){location.href='hqml://closeWindow'},200)\">同意</a></p>"
                    + "<p><a href=\"hqml://closeWindow\">暂不同意</a></p>"},
            {"privacy", "隐私协议", "<p>我们只收集提供聊天服务所必需的信息，不会向第三方出售你的个人信息。</p>"},
            {"register", "注册协议", "<p>注册即表示你同意遵守本服务的使用规则，并对账号下的行为负责。</p>"},
            {"about", "关于我们", "<p>智能计算器：一款安全私密的聊天工具。</p>"},
            {"user_center", "管理中心", "<p>在这里管理你的聊天号与账号信息。</p>"},
            {"user_center_pwd", "管理密码", "<p>聊天号的密码可在“我的”页面中修改，忘记密码可通过短信验证码找回。</p>"},
            {"share", "分享", "<p>邀请好友一起使用，和亲密的人安心聊天。</p>"},
            {"vip_function", "VIP服务", "<p>VIP可使用私密相册、伪装设置等全部功能。</p>" + PAY_UNAVAILABLE},
            {"vip_pay", "升级VIP", PAY_UNAVAILABLE},
            {"downapp", "下载App", "<p>当前已是最新版本。</p>"},
            {"personal", "私人订制", "<p>私人订制服务即将开放，敬请期待。</p>"},
            {"novice_guide", "新手指引", "<p>在计算器中输入0000绑定手机号，输入6位密码即可进入聊天。</p>"},
            {"question", "常见问题", "<p>忘记密码怎么办？在登录页点击“忘记密码”，通过短信验证码重置。</p>"},
            {"setting", "通知设置指引", "<p>在系统设置中允许本应用的通知，即可及时收到新消息提醒。</p>"},
            {"invite", "邀请你使用", "<p>你的好友邀请你使用亲密聊APP，和亲密的人一起用！</p>"},
            {"activity", "活动", "<p>暂无进行中的活动。</p>"}};

    public static void install(StandInServer server) {
        Store store = server.store;
        synchronized (store) {
            for (String[] s : SERVICE_USERS) {
                if (store.userByUid(s[0]) != null) continue;
                Store.User user = new Store.User();
                user.id = s[0];
                user.uid = s[0];
                user.name = s[1];
                user.displayName = s[2];
                user.type = 3;
                store.users.add(user);
            }
        }
        String h5 = server.baseUrl + "h5/";
        server.route("/api/init/appInit", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            for (String[] u : URLS) config.put(u[0], h5 + u[1]);
            config.put("share_weixin_content", "你我的亲密空间&&亲密聊APP，和亲密的人一起用！");
            config.put("share_sms_content", "你的好友邀请你使用亲密聊APP，点击" + h5 + "invite/ 立即开始你们的亲密聊天。");
            Map<String, Object> active = new LinkedHashMap<>();
            active.put("bannerImg", h5 + "img/banner0.png");
            active.put("toUrl", h5 + "vip_pay?uid=:uid");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(banner(h5, "1", "升级VIP", h5 + "vip_pay?uid=:uid"));
            list.add(banner(h5, "2", "亲密聊", ""));
            list.add(banner(h5, "3", "活动", h5 + "activity"));
            list.add(banner(h5, "4", "私人订制", h5 + "personal?uid=:uid"));
            Map<String, Object> discover = new LinkedHashMap<>();
            discover.put("app_f_active_list", list);
            List<Map<String, Object>> serverUsers = new ArrayList<>();
            for (String[] s : SERVICE_USERS) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", s[0]);
                u.put("name", s[1]);
                u.put("displayName", s[2]);
                serverUsers.add(u);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("config", config);
            result.put("activeBanner", active);
            result.put("discoverBanner", discover);
            result.put("serverUsers", serverUsers);
            return result;
        });
        server.route("/api/init/areas", call -> areas());
        server.page("/h5/", (path, query, type) -> {
            if (path.matches("img/banner\\d\\.png")) {
                type[0] = "image/png";
                return Captcha.banner(path.charAt(10) - '0');
            }
            for (String[] page : PAGES) {
                if (path.equals(page[0]) || path.startsWith(page[0] + "/")) {
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                            + "<title>" + page[1] + "</title></head><body><h2>" + page[1] + "</h2>" + page[2] + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            throw new ApiException(404, "no page " + path);
        });
    }

    private static Map<String, Object> banner(String h5, String type, String title, String toUrl) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("img", h5 + "img/banner" + type + ".png");
        b.put("type", type);
        b.put("tourl", toUrl);
        b.put("title", title);
        return b;
    }

    private static List<Map<String, Object>> areas() {
        String[][] provinces = {
                {"110000", "北京市", "110101:东城区", "110102:西城区", "110105:朝阳区"},
                {"310000", "上海市", "310101:黄浦区", "310104:徐汇区", "310115:浦东新区"},
                {"320000", "江苏省", "320100:南京市", "320200:无锡市", "320500:苏州市"},
                {"330000", "浙江省", "330100:杭州市", "330200:宁波市", "330300:温州市"},
                {"440000", "广东省", "440100:广州市", "440300:深圳市", "440400:珠海市"},
                {"510000", "四川省", "510100:成都市", "510700:绵阳市"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] p : provinces) {
            list.add(area(p[0], p[1], "0", 1));
            for (int i = 2; i < p.length; i++) {
                String[] city = p[i].split(":");
                list.add(area(city[0], city[1], p[0], 2));
            }
        }
        return list;
    }

    private static Map<String, Object> area(String pcode, String pname, String parentcode, int plevel) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("pcode", pcode);
        a.put("pname", pname);
        a.put("parentcode", parentcode);
        a.put("plevel", plevel);
        return a;
    }
}
