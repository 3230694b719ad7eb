/*
 * Holds the result of a chapter lookup. ret reports the outcome as a RET_TYPE_CHAPTER value, path
 * holds a location string, and id, name, price and volume describe the chapter. Every field is a
 * plain get/set pair with no checks or defaults, so each stays null until it is set.
 */
package com.ixneren.readerapi.entity;

/**
 * 获取章节实体
 *
 */
public class ChapterInfo {
    public void setPath(String _path) {
        path = _path;
    }
    public String getPath() {
        return path;
    }

    public void setRet(RET_TYPE_CHAPTER _ret) {
        ret = _ret;
    }

    public RET_TYPE_CHAPTER getRet() {
        return ret;
    }

    // NONE意味着没有获取章节成功
    public enum RET_TYPE_CHAPTER {OK, LAST, NONE, NET_ERROR, PAY, DOWNLOAD};

    /**
     * Null until setRet is called; no default outcome is assigned.
     */
    private RET_TYPE_CHAPTER ret;
    private String path;
    
    private String chapterId;
    private String chapterName;
    /**
     * Kept as text, whereas Chapter.getPrice parses its price into an int.
     */
    private String price;
    private String volumeId;
    
    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }
    
    public String getVolumeId() {
        return volumeId;
    }
    
    public void setId(String id) {
        this.chapterId = id;
    }
    public String getId() {
        return chapterId;
    }
    
    public void setName(String name) {
        chapterName = name;
    }
    public String getName() {
        return chapterName;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    public String getPrice() {
        return price;
    }
 
}
