package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * 广告素材文件, 由Gson按字段名填充(见Creative)
 */
public class Mediafiles implements Serializable {

    private static final long serialVersionUID = 1L;
    private int event;
    private String url;
    private String value;

    public int getEvent() {
        return event;
    }
    public String getUrl() {
        return url;
    }
    public String getValue() {
        return value;
    }
    @Override
    public String toString() {
        return "Mediafiles [event=" + event + ", url=" + url + ", value=" + value + "]";
    }
}
