/*
 * Serializable description of one creative item with a format, duration, media files, impression
 * and click arrays, and a tag; it also implements IBook. Convenience getters read the event, url
 * and value from the first media file and the first click entry. They return -1 or an empty string
 * when the list or array is null or empty, or when the first media file is null. getLastReadTime
 * returns 0 for this type.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Creative implements Serializable,IBook {
    
    private static final long serialVersionUID = 1L;
    private int cid;
    private String adformat;
    private int duration;
    private List<Mediafiles> mediafiles;
    /**
     * Handed out and taken in by reference through getImpression and setImpression; no copy is
     * made here.
     */
    private int impression[];
    private String click[];
    private String tag;
    
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public int getCid() {
        return cid;
    }
    public void setCid(int cid) {
        this.cid = cid;
    }
    public String getAdformat() {
        return adformat;
    }
    public void setAdformat(String adformat) {
        this.adformat = adformat;
    }
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public void setMediafiles(List<Mediafiles> mediafiles) {
        this.mediafiles = mediafiles;
    }
    public int[] getImpression() {
        return impression;
    }
    public void setImpression(int[] impression) {
        this.impression = impression;
    }
    
    public void setClick(String[] click) {
        this.click = click;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    @Override
    public String toString() {
        return "Creative [cid=" + cid + ", adformat=" + adformat
                + ", duration=" + duration + ", mediafiles=" + mediafiles
                + ", impression=" + Arrays.toString(impression) + ", click="
                + Arrays.toString(click) + ", tag=" + tag + "]";
    }
    
    public int getEvent() {
    	// Only element 0 is consulted, so later media files never affect the result.
    	if (mediafiles != null && !mediafiles.isEmpty() && mediafiles.get(0) != null ) {
    		return mediafiles.get(0).getEvent();
    	}
    	return -1;
    }
    /**
     * Follows the same first-element rule as getEvent, with "" as the fallback.
     */
    public String getUrl() {
    	if (mediafiles != null && !mediafiles.isEmpty() && mediafiles.get(0) != null ) {
    		return mediafiles.get(0).getUrl();
    	}
    	return "";
    }
    public String getValue() {
    	if (mediafiles != null && !mediafiles.isEmpty() && mediafiles.get(0) != null ) {
    		return mediafiles.get(0).getValue();
    	}
    	return "";
    }
    public String getDefaultClick() {
    	// For example, click {"a","b"} gives "a", while a null or zero-length array gives "".
    	if (click != null && click.length > 0) {
    		return click[0];
    	}
    	return "";
    }
    public String[] getClick() {
        return click;
    }
	/**
	 * Satisfies IBook with a constant 0, because this type stores no read time.
	 */
	@Override
	public long getLastReadTime() {
		return 0;
	}
    
    
}
