package com.ixneren.readerapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.ShelfBook;

import bookserver.BookServer;

/** The data layer's rules, through ContentService against the book server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContentServiceTest {
	private ContentService service;

	@Before
	public void setUp() {
		BookServer.start();
		service = new ContentService(RuntimeEnvironment.getApplication());
	}

	@Test
	public void bookListPagesToItsEnd() throws Exception {
		List<String> seen = new ArrayList<String>();
		List<Bookbase> page;
		do {
			page = service.getClassificationBooks("11", seen.size(), 1);
			for (Bookbase b : page) {
				seen.add(b.getBookId());
			}
		} while (page.size() == 1);
		assertEquals(List.of("1001", "1002"), seen);
	}

	@Test
	public void searchFindsByNameAndByAuthorOrNothing() throws Exception {
		assertEquals("1003", service.getRemoteSearchResultByKeyWord("都市医神", 0, 10).get(0).getBookId());
		List<String> byAuthor = new ArrayList<String>();
		for (Bookbase b : service.getRemoteSearchResultByKeyWord("林远舟", 0, 10)) {
			byAuthor.add(b.getBookId());
		}
		assertEquals(List.of("1001", "1008"), byAuthor);
		assertTrue(service.getRemoteSearchResultByKeyWord("没有这本书", 0, 10).isEmpty());
	}

	@Test
	public void unknownBookAndChargedChapterAreRefused() throws Exception {
		try {
			service.getRemoteBookIntroductionByBookId("9999");
			fail();
		} catch (ErrorMsgException e) {
			assertEquals("书籍不存在", e.getMessage());
		}
		assertTrue(service.getAndSaveChapterByChapterId("1001", "1", "100101"));
		try {
			service.getAndSaveChapterByChapterId("1001", "2", "100104");
			fail();
		} catch (ErrorMsgException e) {
			assertEquals("该章节需要购买", e.getMessage());
		}
	}

	@Test
	public void bookIntroductionWithoutPriceIsAFormatError() {
		try {
			JSONHandle.getJSONBookIntroduction(RuntimeEnvironment.getApplication(),
					"{\"error_code\":\"0\",\"types\":{\"bookId\":\"1001\",\"book\":{},\"bookCategory\":{\"name\":\"玄幻\"}}}");
			fail();
		} catch (ErrorMsgException e) {
			assertEquals("数据格式错误", e.getMessage());
		}
	}

	@Test
	public void shelfDatabaseKeepsListsAndDeletesBooksAndBookmarks() throws Exception {
		ShelfBook book = new ShelfBook();
		book.setBookId("1005");
		book.setBookName("倾城之恋");
		service.addBookToBookShelf(book);
		DBUtils db = DBUtils.getIntstance(RuntimeEnvironment.getApplication());
		assertEquals("倾城之恋", service.getBook("1005").getBookName());
		assertEquals(1, db.bookShelfDelegate.getBookCount());

		BookMark mark = new BookMark();
		mark.setmIxnerenBookId("1005");
		mark.setChapterId("100501");
		mark.setBookMarkContent("一场意外的相遇");
		db.bookMarkDelegate.addBookMark(mark);
		List<BookMark> marks = service.getBookMarkList("1005");
		assertEquals("一场意外的相遇", marks.get(0).getBookMarkContent());
		db.bookMarkDelegate.delete(marks.get(0));
		assertTrue(service.getBookMarkList("1005").isEmpty());

		db.bookShelfDelegate.delBookById("1005");
		assertEquals(0, db.bookShelfDelegate.getBookCount());
		assertNull(db.bookShelfDelegate.getBook("1005"));
	}
}
