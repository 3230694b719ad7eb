/*
 * Serializable request to open a book at a chapter. It bundles a ShelfBook, a chapter id, the
 * SOURCE_TYPE the request came from and an optional BookMark start position. getBookId and
 * getBookName read through the shelf book, so setShelfBook must be called first, or they throw
 * NullPointerException.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

//表示阅读意图，显示某本书的某章节
public class ReadIntent implements Serializable{
    private static final long serialVersionUID = -6806764630182802653L;

    public String getBookId() {
        // Delegates to the shelf book held in this intent rather than storing its own copy of the
        // id.
        return shelfBook.getBookId();
    }
    
    public String getBookName() {
        return shelfBook.getBookName();
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public SOURCE_TYPE getSourceType() {
        return sourceType;
    }

    private ShelfBook shelfBook;
    private String ChapterId;
    /**
     * Public, so it can be changed directly as well as through setSourceType.
     */
    public  SOURCE_TYPE sourceType;
    public void setShelfBook(ShelfBook book) {
        shelfBook = book;
    }
    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    //加入一个起始位置选项
    public BookMark getStartPosition() {
        return startPosition;
    }
    public void setStartPosition(BookMark startPosition) {
        this.startPosition = startPosition;
    }
    /**
     * Null means no start position was given.
     */
    private BookMark startPosition = null;
}
