/*
 * Stand-in for LQR ImagePicker's ImageItem (com.lqr.imagepicker.bean), which is not served.
 */
package com.lqr.imagepicker.bean;

import java.io.Serializable;

/** A picked image: its file path. */
public class ImageItem implements Serializable {
    public String path;
}
