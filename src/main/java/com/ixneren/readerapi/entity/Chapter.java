/*
 * Chapter metadata for a book, plus static helpers that build the chapter's local cache paths.
 * String inputs are turned into typed values: getPrice parses the price text on demand, and the
 * setters convert the subscription, VIP and free flags from strings. The path helpers join
 * GlobalConstants.BOOK_PATH with book, volume and chapter ids, and hasDownload checks the
 * plain-text path on disk. Equality compares the chapter id only.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.Serializable;

/**
 * 
 * 书籍章节
 */
public class Chapter implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Empty by default, and equals compares this field, so two chapters whose ids were never set
	 * count as equal.
	 */
	private String id = "";
	
	private String name = "第一章:天下";
	
	private String wordCount;
	
	private boolean chapterSubStatu = true;
	
	private String chapterPrice = "0";
	
	private boolean isVIP = false;
	
	private String chapterindex;
	
	private boolean isFree = false;
	
	private String volumeId = "";
	
	private String desc = "";
	
	private String bookId;
	
	/**
	 * Parses chapterPrice as an int and falls back to 0 on null or non-integer text; for example,
	 * "12" gives 12 and "1.5" gives 0.
	 */
	public int getPrice() {
		int price = 0;
		try {
			price = Integer.parseInt(chapterPrice);
		}catch (Exception e) {
		}
		return price;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWordCount() {
		return wordCount;
	}

	public void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}
	
	public boolean getChapterSubStatu() {
		return chapterSubStatu;
	}
	
	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so null or any other
	 * text clears the flag even though the field defaults to true.
	 */
	public void setChapterSubStatu(String strChapterSubStatu) {
		chapterSubStatu = Boolean.parseBoolean(strChapterSubStatu);
	}

	public String getChapterPrice() {
		return chapterPrice;
	}

	public void setChapterPrice(String chapterPrice) {
		this.chapterPrice = chapterPrice;
	}

	public boolean getIsVIP() {
		return this.isVIP;
	}

	public void setIsVIP(String isVIP) {
		// Only "Y" or "y" marks the chapter as VIP; null or any other text gives false.
		this.isVIP = isVIP!=null && isVIP.equalsIgnoreCase("Y");
	}

	public String getChapterindex() {
		return chapterindex;
	}

	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}
	
	/**
	 * Uses the same parse rule as setChapterSubStatu: only "true", ignoring case, sets the flag.
	 */
	public void setIsFree(String strFree) {
		isFree = Boolean.parseBoolean(strFree);
	}
	
	public void setIsFree(boolean free) {
		isFree = free;
	}
	public boolean isFree() {
		return isFree;
	}
	
	/**
	 * 文本缓存目录
	 * @param book_id
	 * @param chapterId
	 * @return
	 */
	public static String getSaveFilePlainTextPath(String book_id,String chapterId) {
		// For book "b1" and chapter "c9" this gives BOOK_PATH/b1/c9, with no file extension.
		return GlobalConstants.BOOK_PATH + "/" + book_id + "/" + chapterId;
	}
	
	/**
	 * 加密文本的缓存目录
	 * @param book_id
	 * @param volume_id
	 * @param chapterId
	 * @return
	 */
	public static String getSaveFilePathV2(String book_id,String volume_id, String chapterId) {
		// Adds the volume level and a .k1 suffix, for example BOOK_PATH/b1/v2/c9.k1; hasDownload
		// does not look at this path.
		return GlobalConstants.BOOK_PATH + "/" + book_id + "/"+volume_id + "/" + chapterId + ".k1";
	}
	
	/**
	 * 判断本章节是否已经下载过
	 */
	public static boolean hasDownload(String strShelfBookId,String strChapterId) {
		// Checks only the plain-text path built from the shelf book id and the chapter id.
		String path = getSaveFilePlainTextPath(strShelfBookId,strChapterId);
		return FileUtils.isFileExist(path);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (o instanceof Chapter) {
			Chapter c = (Chapter) o;
			// If the other chapter's id is null, the result is false, even when this id is also
			// null.
			if (c.id != null) {
				return (c.id.equals(this.id));
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }
    
    public String getVolumeId() {
        return volumeId;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getDesc() {
        return desc;
    }

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	
	public String getBookId() {
		return bookId;
	}

	@Override
	public String toString() {
		return "Chapter [id=" + id + ", name=" + name + ", wordCount="
				+ wordCount + ", chapterSubStatu=" + chapterSubStatu
				+ ", chapterPrice=" + chapterPrice + ", isVIP=" + isVIP
				+ ", chapterindex=" + chapterindex + ", isFree=" + isFree
				+ ", volumeId=" + volumeId + ", desc=" + desc + ", bookId="
				+ bookId + "]";
	}
	
	
	
}
