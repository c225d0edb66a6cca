/* Stand-in for ImagePicker's chosen picture (com.lzy.widget:imagepicker; not served): its file path. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
