/*
 * Serializable shelf entry for a book; equals and hashCode use bookId alone. It holds catalogue
 * data, reading progress, download progress and purchase flags, and several count getters return
 * "0" instead of null or empty text. getNeedDownloadChapterCount derives the remaining downloads
 * from the text chapter count, and getBookBase copies the identity fields into a Bookbase.
 * getEmptyBook hands out one lazily created shared instance.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.reader.common.KConstants;

import java.io.Serializable;

/**
 * 书架上的书
 *
 */
public class ShelfBook implements Serializable,IBook{


    private static final long serialVersionUID = 2305949272590612497L;

    /**
     * Starts as "" rather than null, so a fresh book equals any other book whose id is also "" and
     * hashes to 0.
     */
    private String bookId="";

    private String bookName;

    private String authorId;

    private String authorPenname;

    private String coverImageUrl;
    
    private double bookPrice;

    // 最后更新章节ID
    private String lastUpdateChapterId;

    // 最后更新日期
    private String lastUpdateChapterDate = "0";

    // 总章节数
    private String chapterCount = "0";
    // 加入书架时间
    private String createDate = "0";

    // 未读章节数
    private String unReadChapterCount;

    // 更新章节数
    private String udpateChapterCount = "0";

    // 是否是临时的书

    private boolean isTempFlag = false;

    // 已经下载的章节数
    private int downloadedChapterCount = 0;

    //====== 下载队列的状态
    //  已经下载的章节数量
    private int hasDownloadChapterCountInTask = 0;
    //  待下载的章节数量
    private long chapterCountInDownloadTask = 0;

    //==== 阅读的数据
    private String lastReadChapterId;
    /**
     * Returned by getLastReadTime for IBook and also shown as zero-padded text by
     * getStrLastReadTime.
     */
    private long lastReadTime;
    private String lastReadContent;
    
    //==== 是否自动购买
    private boolean isAutoPay;
    
    //是否为更新书籍
    private boolean isUpdate = false;
    
    //免费章节数量
    private int freeChapterCount;
    
    private String bookchannel;
    //书类型
    private String bookType= KConstants.BOOKTYPE_TEXT;
	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorPenname() {
		return authorPenname;
	}

	public void setAuthorPenname(String authorPenname) {
		this.authorPenname = authorPenname;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getLastUpdateChapterDate() {
		return lastUpdateChapterDate;
	}

	public void setLastUpdateChapterDate(String lastUpdateChapterDate) {
		// A null date is stored as "0", matching the field's default.
		if(lastUpdateChapterDate == null){
			this.lastUpdateChapterDate = "0";
			return;
		}
		
		this.lastUpdateChapterDate = lastUpdateChapterDate;
	}

	public String getChapterCount() {
		// Returns "0" for null, just as the setter turns null or empty text into "0".
		return chapterCount == null?"0":chapterCount;
	}

	public void setChapterCount(String chapterCount) {
		if(chapterCount == null|| chapterCount.equals("")){
			this.chapterCount = "0";
			return;
		}
		
		this.chapterCount = chapterCount;
	}

    public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	//以bookId作为唯一标识
	@Override
	public boolean equals(Object o) {
		if(o == this){
			return true;
		}
		
		if(o == null){
			return false;
		}

		if(o instanceof ShelfBook){
			ShelfBook book = (ShelfBook) o;
			// A null id here never equals another book; only the o == this check above can return
			// true in that case.
			if(bookId == null){
				return false;
			}else{
				return bookId.equals(book.bookId);
			}
		}else{
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes only bookId, matching equals, so books with equal ids land in the same hash
		// bucket.
		return bookId == null ? 0 : bookId.hashCode();
	}

	private static ShelfBook emptyBook = null;
	
	/**
	 * Created on the first call and then reused, so every caller receives, and can change, the
	 * same instance.
	 */
	public static ShelfBook getEmptyBook(){
		if(emptyBook == null){
		    emptyBook = new ShelfBook();
		}
		
		return emptyBook;
	}

	public String getLastUpdateChapterId() {
		return lastUpdateChapterId;
	}

	public void setLastUpdateChapterId(String lastUpdateChapterId) {
		this.lastUpdateChapterId = lastUpdateChapterId;
	}

	/**
	 * Stores the value as given, null included; getUdpateChapterCount turns null into "0".
	 */
	public void setUdpateChapterCount(String updateChapterCount) {
		 this.udpateChapterCount = updateChapterCount;
	}

	public String getUdpateChapterCount() {
		return udpateChapterCount == null?"0":udpateChapterCount;
	}
	
	public void setTempFlag(boolean isTempflag){
	    this.isTempFlag = isTempflag;
	}

	public String getBookchannel() {
		return bookchannel;
	}

	public void setBookchannel(String bookchannel) {
		this.bookchannel = bookchannel;
	}

	/**
	 * Only "true", ignoring case, sets the flag; null or any other text clears it.
	 */
	public void setTempFlag(String strTmpFlag) {
		isTempFlag = Boolean.parseBoolean(strTmpFlag);
		
	}
	
	public boolean isTempFlag() {
		return isTempFlag;
	}

	public String getUnReadChapterCount() {
		// A null or empty unread count reads as "0"; setUnReadChapterCount stores any value
		// without checks.
		return (unReadChapterCount == null || unReadChapterCount.equals(""))?"0":unReadChapterCount;
	}

	public String getLastReadChapterId() {
		return lastReadChapterId;
	}
	
	public void setLastReadContent(String lastReadContent) {
		this.lastReadContent = lastReadContent;
	}
	
	public String getLastReadContent() {
		// Null content reads as an empty string.
		return lastReadContent == null ?"":lastReadContent;
	}

	public void setLastReadChapterId(String lastReadChapterId) {
		this.lastReadChapterId = lastReadChapterId;
	}

	public void setUnReadChapterCount(String unReadChapterCount) {
		this.unReadChapterCount = unReadChapterCount;
	}

	public void setHasDownloadChapterCountInTask(int hasDownloadChapterCountInTask) {
		this.hasDownloadChapterCountInTask = hasDownloadChapterCountInTask;
	}

	public int getHasDownloadChapterCountInTask() {
		return hasDownloadChapterCountInTask;
	}

	/**
	 * Stored as a long, whereas the already-downloaded counter in the task is an int.
	 */
	public void setChapterCountInDownloadTask(long downloadChapterCount) {
	    this.chapterCountInDownloadTask = downloadChapterCount;
	}

	public long getChapterCountInDownloadTask() {
		return this.chapterCountInDownloadTask;
	}

	/**
	 * Returns downloadedChapterCount, the value stored by setHasDownloadedChapterCount, not the
	 * in-task counter.
	 */
	public int getHasDownloadedDownloadChapterCount() {
		return downloadedChapterCount;
	}
	
	public int getNeedDownloadChapterCount() {
		// Parses chapterCount, treats unparsable text as 0, then subtracts the downloaded
		// chapters; for example, "50" with 20 downloaded gives 30, while "abc" with 20 downloaded
		// gives -20.
		int totalChapterCount = 0;
		try {
			totalChapterCount = Integer.parseInt(chapterCount);
		}catch (Exception e) {
		}
		return totalChapterCount-downloadedChapterCount;
	}

	public void setHasDownloadedChapterCount(int downloadChapterCount) {
	    // Negative counts are clamped to 0, so an input of -3 stores 0.
	    if (downloadChapterCount < 0) {
	        downloadedChapterCount = 0;
	        return;
	    }
	    this.downloadedChapterCount = downloadChapterCount;
	}
	
	public void setAutoPay(boolean isAutoPay) {
		this.isAutoPay = isAutoPay;
	}
	
	public boolean isAutoPay() {
		return this.isAutoPay;
	}

	public void setBookPrice(double bookPrice) {
		this.bookPrice = bookPrice;
	}
	
	public double getBookPrice() {
		return this.bookPrice;
	}

	public void setUpdate(boolean update) {
		this.isUpdate = update;
	}
	
	public boolean isUpdate() {
		return this.isUpdate;
	}
	
	public void setFreeChapterCount(int free) {
		this.freeChapterCount = free;
	}
	
	public int getFreeChapterCount() {
		return this.freeChapterCount;
	}
	
	public void setBookType(String bookType) {
	}
	
	public String getBookType() {
		return this.bookType;
	}
	
	/**
	 * Copies only the id, name and author fields, the same four that IntroductionBook.getBookBase
	 * copies.
	 */
	public Bookbase getBookBase() {
		Bookbase book = new Bookbase();
		book.setBookId(bookId);
		book.setBookName(bookName);
		book.setAuthorId(authorId);
		book.setAuthorPenName(authorPenname);
		return book;
	}

	/**
	 * Implements IBook with the stored time, whereas Creative returns a constant 0.
	 */
	@Override
	public long getLastReadTime() {
		return lastReadTime;
	}
	
	public String getStrLastReadTime() {
		// Zero-pads the number to 64 digits; for example, 1234 becomes 60 zeros followed by 1234,
		// so the strings for non-negative times sort in the same order as the numbers.
		return String.format("%064d", lastReadTime);
	}
	
	public void setLastReadTime(long time) {
		this.lastReadTime = time;
	}
	
}
