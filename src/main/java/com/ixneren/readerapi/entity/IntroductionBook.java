/*
 * Serializable detail record of a book for an introduction view: ids, author, cover, latest
 * chapter, counts, price, local cache path, voice urls and type. Besides its getters and setters
 * it converts itself into two other entities. getShelfBook builds a ShelfBook for the shelf, and
 * getBookBase builds a Bookbase holding only the id, name and author fields.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.reader.common.KConstants;

import java.io.Serializable;

public class IntroductionBook implements Serializable {

    private static final long serialVersionUID = -5968981211457300935L;

    private String bookId;

    private String bookName;

    private String authorId;

    private String authorPenname;

    private String introduction;

    private String coverImageUrl;

    // 最后更新章节ID
    private String lastUpdateChapterId;

    // 最后更新章节名
    private String lastUpdateChapterName;

    // 最后更新日期
    private String lastUpdateChapterDate;
    
    // 鲜花数
    private String flowerCount;

    /**
     * Kept as text with no parsing or checks, unlike the int chapterCount.
     */
    private String wordCount;
    
    /**
     * Its accessors are named getBookChannel and setBookChannel, while ShelfBook spells its own as
     * getBookchannel and setBookchannel.
     */
    private String bookchannel;
    
    //书状态
    private String bookStatus;
    
    //免费章节数量
    private int freeChapterNum;
    
    //语音url
    private String[] voiceUrl;
    
    //文本本地缓存路径
    private String bookPath;
    
    //文本文件大小
    private long fileLength;
    
	//总章节数量
    private int chapterCount;
    
    //价格
    private double price;
    
    //书类型
    private String bookType = KConstants.BOOKTYPE_TEXT;

	/**
	 * Starts as KConstants.BOOKTYPE_TEXT; setBookType replaces it, and getShelfBook passes it on.
	 */
	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public String[] getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String[] voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public int getFreeChapterNum() {
		return freeChapterNum;
	}

	public void setFreeChapterNum(int freeChapterNum) {
		this.freeChapterNum = freeChapterNum;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getBookPath() {
		return bookPath;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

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

	public void setAuthorPenname(String authorPanname) {
		this.authorPenname = authorPanname;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getLastUpdateChapterId() {
		return lastUpdateChapterId;
	}

	public void setLastUpdateChapterId(String lastUpdateChapterId) {
		this.lastUpdateChapterId = lastUpdateChapterId;
	}

	public String getLastUpdateChapterName() {
		return lastUpdateChapterName;
	}

	public void setLastUpdateChapterName(String lastUpdateChapterName) {
		this.lastUpdateChapterName = lastUpdateChapterName;
	}

	public String getLastUpdateChapterDate() {
		return lastUpdateChapterDate;
	}

	public void setLastUpdateChapterDate(String lastUpdateChapterDate) {
		this.lastUpdateChapterDate = lastUpdateChapterDate;
	}

	public String getWordCount() {
		return wordCount;
	}

	public void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}

	public String getBookChannel() {
		return bookchannel;
	}

	public void setBookChannel(String bookchannel) {
		this.bookchannel = bookchannel;
	}
	
	public String getFlowerCount() {
		return flowerCount;
	}

	public void setFlowerCount(String flowerCount) {
		this.flowerCount = flowerCount;
	}

	public String getBookStatus() {
		return bookStatus;
	}

	public void setBookStatus(String bookstatus) {
		this.bookStatus = bookstatus;
	}

	public ShelfBook getShelfBook(){
	   // Copies only a subset of fields. The last update chapter name, introduction, flower count,
	   // word count, channel, status, free chapter number, voice urls, book path and file length
	   // are not carried over.
	   ShelfBook shelfBook = new ShelfBook();
	   shelfBook.setBookId(bookId);
	   shelfBook.setBookName(bookName);
	   shelfBook.setAuthorId(authorId);
	   shelfBook.setAuthorPenname(authorPenname);
	   shelfBook.setCoverImageUrl(coverImageUrl);
	   shelfBook.setLastUpdateChapterId(lastUpdateChapterId);
	   // ShelfBook.setLastUpdateChapterDate turns a null date into "0".
	   shelfBook.setLastUpdateChapterDate(lastUpdateChapterDate);
	   // A freshly built shelf book counts every chapter as unread; for example, a chapterCount of
	   // 120 gives an unread count of "120" and a total of "120", while the update count starts at
	   // "0".
	   shelfBook.setUnReadChapterCount(""+chapterCount);
	   shelfBook.setUdpateChapterCount("0");
	   // String concatenation turns the int into text, so a count of 0 becomes "0" and never an
	   // empty string.
	   shelfBook.setChapterCount(""+chapterCount);
	   shelfBook.setBookPrice(price);
	   shelfBook.setBookType(bookType);
	   return shelfBook;
   }

   public void setChapterCount(int chapterCount) {
	   this.chapterCount = chapterCount;
   }

   public int getChapterCount() {
	   return chapterCount;
   }
   
   /**
    * Copies the same four fields as ShelfBook.getBookBase, so both paths produce matching Bookbase
    * values for the same book.
    */
   public Bookbase getBookBase() {
	   Bookbase book = new Bookbase();
	   book.setBookId(bookId);
	   book.setBookName(bookName);
	   book.setAuthorId(authorId);
	   book.setAuthorPenName(authorPenname);
	   return book;
   }

}
