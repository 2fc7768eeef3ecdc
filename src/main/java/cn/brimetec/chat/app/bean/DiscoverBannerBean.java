package cn.brimetec.chat.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Photo tab banners of the init answer.
 */
public class DiscoverBannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<AppFActiveListBean> app_f_active_list;

    public List<AppFActiveListBean> getApp_f_active_list() {
        return app_f_active_list;
    }

    /**
     * One banner: picture, type ("1" VIP page, "2" none, "3" external page, "4" external page
     * with the uid), target address and title.
     */
    public static class AppFActiveListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String img;
        private String type;
        private String tourl;
        private String title;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getTourl() {
            return tourl;
        }

        public String getTitle() {
            return title;
        }
    }
}
