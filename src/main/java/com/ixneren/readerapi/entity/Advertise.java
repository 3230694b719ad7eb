package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 广告接口的返回, 由Gson按字段名填充: 广告位列表, 每个广告位带其创意(Aid/Creative)
 */
public class Advertise implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<Aid> aid;

    public List<Aid> getAid() {
        return aid;
    }
    @Override
    public String toString() {
        return "Advertise [aid=" + aid + "]";
    }
}
