package cn.brimetec.chat.kit.photo.model;

import java.util.List;

/**
 * The albums home: my albums ({@code mypics}, the first is the private one) and the albums
 * friends share with me ({@code enpics}).
 */
public class HomePhotoModel {
    public List<PicModel> mypics;
    public List<PicModel> enpics;

    /** One album card. */
    public static class PicModel {
        public String id;
        /** 1 private, 2 shared */
        public int type;
        /** 0 normal, -1 default, 1 expired */
        public int overFlag;
        public String msg;
        /** number of items, as text */
        public String psize;
        public String name;
        /** cover URL */
        public String page;
    }
}
