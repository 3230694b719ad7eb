package com.ixneren.readerapi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大类及其下的分类
 */
public class MainCategory {

	public String name;
	public List<BookbaseType> categorys = new ArrayList<BookbaseType>();
}
