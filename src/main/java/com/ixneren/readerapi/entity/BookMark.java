/*
 * Serializable record of a reading position inside a book. Paragraph, word and character indexes
 * locate the spot, while book ids, chapter id and title, a content snippet and a timestamp
 * describe it. Each field has a plain getter and setter, and toString dumps every field for
 * logging.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

public class BookMark implements Serializable{
    
    /**
     * A fixed serialVersionUID lets earlier serialized bookmarks deserialize as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5997724757119231874L;

    /**
     * 下面这个段落id指代段落索引值
     */
    private long paragraph;
    /**
     * Together with paragraph and charIdx, this forms the position; no setter checks the three for
     * range or consistency.
     */
    private long word;
    private long charIdx;
    /**
     * 这个指书的id
     */
    private long bookId;
    private String userId;
    private String bookMarkContent;
    private String chapterTitle;
    /**
     * String book identifier kept alongside the numeric bookId; the two are set separately, and
     * nothing here keeps them in step.
     */
    private String mIxnerenBookId;
    private String mBookName;
    private String chapterId;
    /**
     * Local int id, distinct from the long bookId; it defaults to 0 until setId is called.
     */
    private int id;
    /**
     * Set to the current wall-clock milliseconds when the object is constructed, so a new bookmark
     * carries its creation time unless setDate overwrites it.
     */
    private long date = System.currentTimeMillis();
    
    public long getParagraph() {
        return paragraph;
    }
    public void setParagraph(long paragraph) {
        this.paragraph = paragraph;
    }
    public long getWord() {
        return word;
    }
    public void setWord(long word) {
        this.word = word;
    }
    public long getCharIdx() {
        return charIdx;
    }
    public void setCharIdx(long charIdx) {
        this.charIdx = charIdx;
    }
    public long getBookId() {
        return bookId;
    }
    public void setBookId(long bookId) {
        this.bookId = bookId;
    }
    public String getUserId() {
        return "default";
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getBookMarkContent() {
        return bookMarkContent;
    }
    public void setBookMarkContent(String bookMarkContent) {
        this.bookMarkContent = bookMarkContent;
    }
    public String getChapterTitle() {
        return chapterTitle;
    }
    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }
    public String getmIxnerenBookId() {
        return mIxnerenBookId;
    }
    public void setmIxnerenBookId(String mIxnerenBookId) {
        this.mIxnerenBookId = mIxnerenBookId;
    }
    public String getmBookName() {
        return mBookName;
    }
    public void setmBookName(String mBookName) {
        this.mBookName = mBookName;
    }
    public String getChapterId() {
        return chapterId;
    }
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getDate() {
        return date;
    }
    public void setDate(long date) {
        this.date = date;
    }
	@Override
	public String toString() {
		// Reads the fields directly, so userId shows whatever setUserId stored, or null if it was
		// never called.
		return "BookMark [paragraph=" + paragraph + ", word=" + word
				+ ", charIdx=" + charIdx + ", bookId=" + bookId + ", userId="
				+ userId + ", bookMarkContent=" + bookMarkContent
				+ ", chapterTitle=" + chapterTitle + ", mIxnerenBookId="
				+ mIxnerenBookId + ", mBookName=" + mBookName
				+ ", chapterId=" + chapterId + ", id=" + id + ", date=" + date
				+ "]";
	}
    
    
}
