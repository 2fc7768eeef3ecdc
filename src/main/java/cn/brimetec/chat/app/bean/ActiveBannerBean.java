package cn.brimetec.chat.app.bean;

import java.io.Serializable;

/**
 * The "Me" banner of the init answer: its picture and the page it opens (ending in ":uid").
 */
public class ActiveBannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bannerImg;
    public String toUrl;
}
