package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * 西米广告接口的返回; 字段名与JSON的键相同(也由Gson填充)
 */
public class ADXiMi {

    private int code;
    private int count;
    private String msg;
    private String adcode;
    private String pvid;
    private List<XiMi> ads;

    public void setCode(int code) {
        this.code = code;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
    public void setPvid(String pvid) {
        this.pvid = pvid;
    }
    public List<XiMi> getAds() {
        return ads;
    }
    public void setAds(List<XiMi> ads) {
        this.ads = ads;
    }
    @Override
    public String toString() {
        return "ADXiMi [code=" + code + ", count=" + count + ", msg=" + msg
                + ", adcode=" + adcode + ", pvid=" + pvid + ", ads=" + ads + "]";
    }
}
