package com.ixneren.readerapi.entity;

/**
 * 书架上的一项: 书(ShelfBook)或广告(Creative)
 */
public interface IBook {

	long getLastReadTime();
}
