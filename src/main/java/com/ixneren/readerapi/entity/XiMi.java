package com.ixneren.readerapi.entity;

/**
 * 一条西米广告; 字段名与JSON的键相同(也由Gson填充)
 */
public class XiMi {

    private String adtype;
    private String title;
    private String desc;
    private String src;
    private String link;
    private String clickreport;
    // 广告的html
    private String page;
    private String width;
    private String height;
    private String extra;

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setSrc(String src) {
        this.src = src;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setClickreport(String clickreport) {
        this.clickreport = clickreport;
    }
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public void setWidth(String width) {
        this.width = width;
    }
    public void setHeight(String height) {
        this.height = height;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
    @Override
    public String toString() {
        return "XiMi [adtype=" + adtype + ", title=" + title + ", desc=" + desc
                + ", src=" + src + ", link=" + link + ", clickreport=" + clickreport
                + ", page=" + page + ", width=" + width + ", height=" + height
                + ", extra=" + extra + "]";
    }
}
