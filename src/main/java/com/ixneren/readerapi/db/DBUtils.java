package com.ixneren.readerapi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架与书签数据库。书架以bookId为唯一标识，书签以自增id为标识。
 */
public class DBUtils extends SQLiteOpenHelper
{
	private static final String DB_NAME = "reader.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_SHELF = "shelf_book";
	private static final String TABLE_BOOKMARK = "book_mark";

	private static DBUtils instance = null;

	/** 书架 */
	public final BookShelfDelegate bookShelfDelegate = new BookShelfDelegate();
	/** 书签 */
	public final BookMarkDelegate bookMarkDelegate = new BookMarkDelegate();

	public static synchronized DBUtils getIntstance(Context context)
	{
		if (instance == null)
		{
			instance = new DBUtils(context.getApplicationContext());
		}
		return instance;
	}

	private DBUtils(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE_SHELF + " ("
				+ "bookId TEXT PRIMARY KEY, "
				+ "bookName TEXT, "
				+ "authorId TEXT, "
				+ "authorPenname TEXT, "
				+ "coverImageUrl TEXT, "
				+ "bookPrice REAL, "
				+ "bookType TEXT, "
				+ "bookchannel TEXT, "
				+ "chapterCount TEXT, "
				+ "createDate TEXT, "
				+ "tempFlag INTEGER, "
				+ "unReadChapterCount TEXT, "
				+ "lastUpdateChapterId TEXT, "
				+ "lastUpdateChapterDate TEXT, "
				+ "udpateChapterCount TEXT, "
				+ "downloadedChapterCount INTEGER, "
				+ "freeChapterCount INTEGER, "
				+ "autoPay INTEGER, "
				+ "lastReadChapterId TEXT, "
				+ "lastReadContent TEXT, "
				+ "lastReadTime INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ixnerenBookId TEXT, "
				+ "bookName TEXT, "
				+ "bookId INTEGER, "
				+ "userId TEXT, "
				+ "chapterId TEXT, "
				+ "chapterTitle TEXT, "
				+ "content TEXT, "
				+ "paragraph INTEGER, "
				+ "word INTEGER, "
				+ "charIdx INTEGER, "
				+ "date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHELF);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
		onCreate(db);
	}

	/**
	 * 书架表的读写
	 */
	public class BookShelfDelegate
	{
		/**
		 * 加入书架；同一bookId已存在时整条替换
		 */
		public synchronized void insertBook(ShelfBook book)
		{
			ContentValues values = new ContentValues();
			values.put("bookId", book.getBookId());
			values.put("bookName", book.getBookName());
			values.put("authorId", book.getAuthorId());
			values.put("authorPenname", book.getAuthorPenname());
			values.put("coverImageUrl", book.getCoverImageUrl());
			values.put("bookPrice", book.getBookPrice());
			values.put("bookType", book.getBookType());
			values.put("bookchannel", book.getBookchannel());
			values.put("chapterCount", book.getChapterCount());
			values.put("createDate", book.getCreateDate());
			values.put("tempFlag", book.isTempFlag() ? 1 : 0);
			values.put("unReadChapterCount", book.getUnReadChapterCount());
			values.put("lastUpdateChapterId", book.getLastUpdateChapterId());
			values.put("lastUpdateChapterDate", book.getLastUpdateChapterDate());
			values.put("udpateChapterCount", book.getUdpateChapterCount());
			values.put("downloadedChapterCount", book.getHasDownloadedDownloadChapterCount());
			values.put("freeChapterCount", book.getFreeChapterCount());
			values.put("autoPay", book.isAutoPay() ? 1 : 0);
			values.put("lastReadChapterId", book.getLastReadChapterId());
			values.put("lastReadContent", book.getLastReadContent());
			values.put("lastReadTime", book.getLastReadTime());
			getWritableDatabase().insertWithOnConflict(TABLE_SHELF, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}

		/**
		 * @return 书架上没有这本书时为null
		 */
		public synchronized ShelfBook getBook(String bookId)
		{
			Cursor c = getReadableDatabase().rawQuery(
					"SELECT * FROM " + TABLE_SHELF + " WHERE bookId = ?", new String[] { bookId });
			try
			{
				return c.moveToFirst() ? readBook(c) : null;
			}
			finally
			{
				c.close();
			}
		}

		public synchronized int getBookCount()
		{
			Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_SHELF, null);
			try
			{
				return c.moveToFirst() ? c.getInt(0) : 0;
			}
			finally
			{
				c.close();
			}
		}

		/**
		 * 分页读取书架，最近阅读的在前，其次是最近加入的
		 */
		public synchronized List<IBook> getBooks(int offset, int count)
		{
			List<IBook> books = new ArrayList<IBook>();
			Cursor c = getReadableDatabase().rawQuery(
					"SELECT * FROM " + TABLE_SHELF
							+ " ORDER BY lastReadTime DESC, CAST(createDate AS INTEGER) DESC LIMIT ? OFFSET ?",
					new String[] { String.valueOf(count), String.valueOf(offset) });
			try
			{
				while (c.moveToNext())
				{
					books.add(readBook(c));
				}
			}
			finally
			{
				c.close();
			}
			return books;
		}

		public synchronized void delBookById(String bookId)
		{
			getWritableDatabase().delete(TABLE_SHELF, "bookId = ?", new String[] { bookId });
		}

		private ShelfBook readBook(Cursor c)
		{
			ShelfBook book = new ShelfBook();
			book.setBookId(c.getString(c.getColumnIndex("bookId")));
			book.setBookName(c.getString(c.getColumnIndex("bookName")));
			book.setAuthorId(c.getString(c.getColumnIndex("authorId")));
			book.setAuthorPenname(c.getString(c.getColumnIndex("authorPenname")));
			book.setCoverImageUrl(c.getString(c.getColumnIndex("coverImageUrl")));
			book.setBookPrice(c.getDouble(c.getColumnIndex("bookPrice")));
			book.setBookType(c.getString(c.getColumnIndex("bookType")));
			book.setBookchannel(c.getString(c.getColumnIndex("bookchannel")));
			book.setChapterCount(c.getString(c.getColumnIndex("chapterCount")));
			book.setCreateDate(c.getString(c.getColumnIndex("createDate")));
			book.setTempFlag(c.getInt(c.getColumnIndex("tempFlag")) == 1);
			book.setUnReadChapterCount(c.getString(c.getColumnIndex("unReadChapterCount")));
			book.setLastUpdateChapterId(c.getString(c.getColumnIndex("lastUpdateChapterId")));
			book.setLastUpdateChapterDate(c.getString(c.getColumnIndex("lastUpdateChapterDate")));
			book.setUdpateChapterCount(c.getString(c.getColumnIndex("udpateChapterCount")));
			book.setHasDownloadedChapterCount(c.getInt(c.getColumnIndex("downloadedChapterCount")));
			book.setFreeChapterCount(c.getInt(c.getColumnIndex("freeChapterCount")));
			book.setAutoPay(c.getInt(c.getColumnIndex("autoPay")) == 1);
			book.setLastReadChapterId(c.getString(c.getColumnIndex("lastReadChapterId")));
			book.setLastReadContent(c.getString(c.getColumnIndex("lastReadContent")));
			book.setLastReadTime(c.getLong(c.getColumnIndex("lastReadTime")));
			return book;
		}
	}

	/**
	 * 书签表的读写；书签按书的bookId(mIxnerenBookId)归属
	 */
	public class BookMarkDelegate
	{
		public synchronized void addBookMark(BookMark mark)
		{
			ContentValues values = new ContentValues();
			values.put("ixnerenBookId", mark.getmIxnerenBookId());
			values.put("bookName", mark.getmBookName());
			values.put("bookId", mark.getBookId());
			values.put("userId", mark.getUserId());
			values.put("chapterId", mark.getChapterId());
			values.put("chapterTitle", mark.getChapterTitle());
			values.put("content", mark.getBookMarkContent());
			values.put("paragraph", mark.getParagraph());
			values.put("word", mark.getWord());
			values.put("charIdx", mark.getCharIdx());
			values.put("date", mark.getDate());
			getWritableDatabase().insert(TABLE_BOOKMARK, null, values);
		}

		public synchronized void delete(BookMark mark)
		{
			getWritableDatabase().delete(TABLE_BOOKMARK, "id = ?",
					new String[] { String.valueOf(mark.getId()) });
		}

		/**
		 * @return 这本书已有书签的文字
		 */
		public synchronized List<String> selectContentValuse(BookMark mark)
		{
			List<String> contents = new ArrayList<String>();
			Cursor c = getReadableDatabase().rawQuery(
					"SELECT content FROM " + TABLE_BOOKMARK + " WHERE ixnerenBookId = ?",
					new String[] { mark.getmIxnerenBookId() });
			try
			{
				while (c.moveToNext())
				{
					contents.add(c.getString(0));
				}
			}
			finally
			{
				c.close();
			}
			return contents;
		}

		/**
		 * @return 这本书的书签，新加的在前
		 */
		public synchronized List<BookMark> getBookMarks(String bookId)
		{
			List<BookMark> marks = new ArrayList<BookMark>();
			Cursor c = getReadableDatabase().rawQuery(
					"SELECT * FROM " + TABLE_BOOKMARK + " WHERE ixnerenBookId = ? ORDER BY date DESC",
					new String[] { bookId });
			try
			{
				while (c.moveToNext())
				{
					BookMark mark = new BookMark();
					mark.setId(c.getInt(c.getColumnIndex("id")));
					mark.setmIxnerenBookId(c.getString(c.getColumnIndex("ixnerenBookId")));
					mark.setmBookName(c.getString(c.getColumnIndex("bookName")));
					mark.setBookId(c.getLong(c.getColumnIndex("bookId")));
					mark.setUserId(c.getString(c.getColumnIndex("userId")));
					mark.setChapterId(c.getString(c.getColumnIndex("chapterId")));
					mark.setChapterTitle(c.getString(c.getColumnIndex("chapterTitle")));
					mark.setBookMarkContent(c.getString(c.getColumnIndex("content")));
					mark.setParagraph(c.getLong(c.getColumnIndex("paragraph")));
					mark.setWord(c.getLong(c.getColumnIndex("word")));
					mark.setCharIdx(c.getLong(c.getColumnIndex("charIdx")));
					mark.setDate(c.getLong(c.getColumnIndex("date")));
					marks.add(mark);
				}
			}
			finally
			{
				c.close();
			}
			return marks;
		}
	}
}
