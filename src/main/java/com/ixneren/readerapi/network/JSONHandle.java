/*
 * Turns the JSON text returned by the reader service into entity objects, lists, string arrays or
 * flags for callers in the app. Most public parsers build a JSONObject, check a status field and
 * stop with ErrorMsgException carrying the server's message when that field is not "0". The field
 * differs by endpoint: "error_code", "code" or "status". The private typed getters return fixed
 * defaults for absent or null keys, so optional fields never throw, while direct org.json calls
 * make a field mandatory. Two parsers have side effects: the login parse fills AccountUtils and
 * the book introduction parse records the file length through DownloadBookTaskManager.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.util.Log;

import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.ADXiMi;
import com.ixneren.readerapi.entity.Advertise;
import com.ixneren.readerapi.entity.BookCardChargeResult;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.BookbaseType;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Comment;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.MainCategory;
import com.ixneren.readerapi.entity.MobileCardInfo;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.entity.PayMode;
import com.ixneren.readerapi.entity.PiLiangPayData;
import com.ixneren.readerapi.entity.SearchBook;
import com.ixneren.readerapi.entity.SearchKeyWord;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShiDu;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.XiMi;
import com.ixneren.readerapi.entity.ZhuanTi;
import com.ixneren.readerapi.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields. The parsers share no state with one another,
 * and their results leave through return values, AccountUtils, DownloadBookTaskManager and the
 * caller-supplied list in getJSONBoutiquePaiHangList.
 */
public class JSONHandle {

	/**
	 * org.json's isNull is true both for a missing key and for an explicit JSON null, and in
	 * either case this returns false. Any other value goes to getBoolean, which throws
	 * JSONException if the value cannot be read as a boolean.
	 */
	private static boolean getBoolean( JSONObject obj , String key ) throws JSONException{
		boolean result = false;
		if( !obj.isNull(key) )
			result = obj.getBoolean(key);
		return result;
	}
	
	/**
	 * Missing or null keys give 2 here, not 0. For example {"code":null} yields 2, which callers
	 * such as getJSONBookCardChargeInfo then treat as a non-zero, failing code. A present value
	 * that is not numeric still throws JSONException from obj.getInt.
	 */
	private static int getInt( JSONObject obj , String key ) throws JSONException{
		int result = 2;
		if( !obj.isNull(key) )
			result = obj.getInt(key);
		return result;
	}
	
	/**
	 * Returns 0 for a missing or null key. getJSONBookIntroduction relies on this, so a response
	 * without "fileLength" records a length of 0.
	 */
	private static long getLong( JSONObject obj , String key ) throws JSONException{
		long result = 0;
		if( !obj.isNull(key) )
			result = obj.getLong(key);
		return result;
	}

	/**
	 * Same pattern as the other getters, with 0.0 as the fallback for an absent or null key.
	 */
	private static double getDouble( JSONObject obj , String key ) throws JSONException{
		double result = 0;
		if( !obj.isNull(key) )
			result = obj.getDouble(key);
		return result;
	}
	
	/**
	 * Returns "" for a missing or null key, so callers can use equals without a null check.
	 * Because the parsers compare the status with "0", a response that lacks its status field is
	 * treated as an error. org.json converts a numeric value to its text, so {"error_code":0}
	 * still reads as "0".
	 */
	private static String getString( JSONObject obj , String key ) throws JSONException{
		String result = "";
		if( !obj.isNull(key) )
			result = obj.getString(key);
		return result;
	}
	
	/**
	 * 获得顶级分类的Json数据
	 * @return 分类的列表
	 * @throws JSONException 
	 * @throws ErrorMsgException 
	 */
	public static List<BookbaseType> getJSONBookbaseTypes( String JStr) throws JSONException , ErrorMsgException {
		JSONObject  j = new JSONObject(JStr);
		List<BookbaseType> topTypes = new ArrayList<BookbaseType>();
		
		// Checks the status before touching the payload. When error_code is anything but "0", the
		// server's error_msg becomes the exception text, and that text is "" if the server sent
		// none.
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		// getJSONArray throws JSONException when "types" is missing or is not an array. That
		// exception reaches the caller, so the null check below never decides anything.
		JSONArray array = j.getJSONArray("types");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				
				BookbaseType toptype = new BookbaseType();
				// Ids are kept as strings. A numeric id such as 7 is stored as "7" through
				// getString's conversion.
				toptype.setId( getString( o , "id" ) );
				toptype.setName( getString( o , "name" ) );
				
				topTypes.add(toptype);
			} 
		}

		return topTypes;
	}
	
	/**
	 * 成功时候返回true
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static boolean parseLoginResponseMsg( String JStr ) throws JSONException, ErrorMsgException{
		JSONObject obj = new JSONObject(JStr);
		// The login endpoint uses "code" and "error_message" instead of the error_code and
		// error_msg pair used by the catalogue parsers.
		String errorCode = getString( obj , "code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( obj , "error_message" );
			LogUtil.d(JSONHandle.class , "getJSONBookbase() error = "+errorMsg);
			throw new ErrorMsgException(errorMsg);
		}
		
		// userInfo is mandatory, and a successful code without it throws JSONException before any
		// account field is written.
		JSONObject userInfo = obj.getJSONObject("userInfo");
		// Account fields are written one by one and setLogin(true) comes last. Only a response
		// that reached the end marks the user as logged in.
		AccountUtils.setUserName(getString(userInfo, "name"));
		AccountUtils.setUserPwd(getString(userInfo, "password"));
		AccountUtils.setEmail(getString(userInfo,"email"));
		// A missing amount or id is stored as 2, because getInt uses 2 as its default.
		AccountUtils.setAmount(getInt(userInfo, "amount"));
		AccountUtils.setUid(getInt(userInfo, "id"));
		AccountUtils.setTelNumber(getString(userInfo, "tel"));
		AccountUtils.setLogin(true);
		return true;
	}
	/**
	 * 	
	 * @param JStr
	 * @return : {返回码, 错误信息}
	 */
	public static String[] parseRegisterResponseMsg(String JStr)throws JSONException, ErrorMsgException{
		JSONObject obj = new JSONObject(JStr);
		// Never throws on a failing code. Both values come back raw for the caller to judge, for
		// example {"code":"1","error_message":"taken"} gives {"1","taken"}, and absent fields come
		// back as "".
		String code = getString (obj,"code");
		String msg = getString(obj,"error_message");
		return new String[]{code,msg};
	}	
	/**
	 * 	
	 * @param JStr
	 * @return : 成功时为{用户名, 密码, 用户ID},失败时为null
	 */
	public static String[] parseFastRegisterResponseMsg(String JStr)throws JSONException, ErrorMsgException{
		JSONObject obj = new JSONObject(JStr);
		String[] userInfo = null;
		// Any code other than "0" returns null instead of throwing, so callers must check for
		// null.
		if(getString(obj,"code").equals("0")){
			userInfo = new String[3];
			JSONObject data = obj.getJSONObject("userInfo");
			// These use strict getString, so a successful response whose userInfo lacks name,
			// password or id throws JSONException. A numeric id arrives as its text.
			userInfo[0] = data.getString("name");
			userInfo[1] = data.getString("password");
			userInfo[2] = data.getString("id");
		}
		return userInfo;
	}	
	/**
	 * 
	 * @param JStr
	 * @return 是否成功
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static boolean parseAmountPayResponseMsg( String JStr ) throws JSONException, ErrorMsgException{
		JSONObject obj = new JSONObject(JStr);
		// Success only reports true. The method carries no payload, so the caller learns the new
		// balance elsewhere.
		String errorCode = getString( obj , "code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( obj , "error_message" );
			throw new ErrorMsgException(errorMsg);
		}
		return true;
	}
	
	/**
	 * 解析语音获得的列表
	 * @param context
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<Bookbase> getJSONVoiceBookbase( Context context , String JStr , String typeId ) throws JSONException , ErrorMsgException {
		
		List<Bookbase> books = new ArrayList<Bookbase>();
		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		// Voice lists use a different field set from the text catalogue: BIdNo, BNameCode,
		// iksAuthorNameCode and BImageCode stand for id, name, author and cover.
		JSONArray array = j.getJSONArray("bookList");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				
				Bookbase topBook = new Bookbase();
				topBook.setBookId( getString( o , "BIdNo"  ) );						// 书的id 
				topBook.setBookName( getString( o , "BNameCode" ) );				// 书名 
				topBook.setAuthorPenName( getString( o , "iksAuthorNameCode" ) );	// 作者笔名
				topBook.setCoverImageUrl( getString( o , "BImageCode" ) );			// 封面地址
				
				// Each entry must carry a mediaCategory object, otherwise getJSONObject throws and
				// the whole list is lost.
				JSONObject  mediaCategory = o.getJSONObject("mediaCategory");
				topBook.setCategoryName(getString(mediaCategory, "name"));
				
				books.add(topBook);
			} 
		}
		
		return books;
	}
	
	/**
	 * 成功登陆后获得的书架信息
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<ShelfBook> getJSONBookShelf( String JStr) throws JSONException , ErrorMsgException {
		
		List<ShelfBook> shelfBooks = new ArrayList<ShelfBook>();
		JSONObject  j = new JSONObject(JStr);
		String errorCode = "";
		// The status is read into a variable first so that it can be logged before the check.
		errorCode = getString( j , "error_code" );
		LogUtil.d(JSONHandle.class , "getJSONBookShelf [error_code] = "+errorCode);
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			LogUtil.d(JSONHandle.class , " errorMsg = "+errorMsg);
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("dataList");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				
				ShelfBook shelfBook = new ShelfBook();
				// Entries from the server are marked as not temporary, which keeps them apart from
				// shelf books created locally.
				shelfBook.setTempFlag(false);
				
				shelfBook.setBookId( getString( o , "bookId"  ) );			
				
				shelfBook.setBookName( getString( o , "bookName" ) );			// 书名 
				
				shelfBook.setAuthorId( getString( o , "authorId" ) );	// 作者ID
				shelfBook.setAuthorPenname( getString( o , "authorPenname" ) );	// 作者笔名
				shelfBook.setCoverImageUrl( getString( o , "coverImageUrl" ) );		// 封面地址
				shelfBook.setLastUpdateChapterId( getString( o , "lastUpdateChapterId" ) );	// 最新更新章节ID
				shelfBook.setLastUpdateChapterDate( getString( o , "lastUpdateChapterDate" ) );	// 最新更新章节时间
				shelfBook.setChapterCount( getString( o , "chapterCount" ) );	
				
				shelfBook.setCreateDate( getString(o, "createDate") ); //创建时间
				// The unread count starts equal to the chapter count because nothing has been read
				// yet. For example chapterCount "120" gives 120 unread.
				shelfBook.setUnReadChapterCount( getString( o , "chapterCount" ) );	
				// Reading progress is not part of this response. The last-read chapter starts
				// empty and the update count starts at "0", and other code fills them in later.
				shelfBook.setLastReadChapterId("");		  			    // 最新阅读到章节ID
				shelfBook.setUdpateChapterCount( "0" );   				// 未读的章节
				
				shelfBooks.add( shelfBook );
			} 
		}
		
		return shelfBooks;
	}
	
	/**
	 * 获得热词
	 * @param context
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<String> getJSONHotWords( Context context , String JStr) throws JSONException , ErrorMsgException {
		
		List<String> hotWords = new ArrayList<String>();
		
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		LogUtil.d(JSONHandle.class , "getJSONHotWords [error_code] = "+errorCode);
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("list");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				// Each element must be an object with a "name" field, since strict getString
				// throws when it is missing.
				hotWords.add(o.getString("name"));
			} 
		}
		
		return hotWords;
	}
	
	/**
	 * 加入书架返回的Json
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static String getJSONAddBook(String JStr) throws JSONException , ErrorMsgException {
		
		String result = null;
		JSONObject  j = new JSONObject(JStr);
        String errorCode = getString( j , "error_code" );
        // Three outcomes are possible: "1" gives the failure text, "0" gives the success text, and
        // any other or missing code returns null, so callers must allow for null.
        if( errorCode.equals("1") ){
        	result = "加入书架失败!";
        }
        else if( errorCode.equals("0") ){
        	result = "加入书架成功!";
        }
		return result;
	}
	
	/**
	 * 删除书籍返回的Json
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException
	 */
	public static boolean getJSONDelBook(String JStr) throws ErrorMsgException {
	    
		try{
			JSONObject  j = new JSONObject(JStr);
	        String errorCode = getString( j , "error_code" );
	        // Only "1" counts as failure here. "0", other codes and a missing code all fall
	        // through and return true.
	        if( errorCode.equals("1") ){
	        	String errorMsg = getString( j , "error_msg" );
	        	throw new ErrorMsgException(errorMsg);
	        }
		}
		catch( JSONException e ){
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		
		return true;
	}
	
	/**
	 * Shared by the book list and ranking parsers. Each element wraps a nested "book" object, and
	 * top-level fields on the element override it.
	 */
	private static List<Bookbase> getJSONBookbase( JSONArray array ) throws JSONException{
		List<Bookbase> bookList = new ArrayList<Bookbase>();
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
	            Bookbase bookbase = new Bookbase();   
				JSONObject o = array.getJSONObject(i); 
				JSONObject jso = o.getJSONObject("book");
				
				// The "new" fields take precedence and the nested book fields act as fallbacks.
				// For example newBookName "" with book.book_name "Dawn" yields "Dawn", while
				// newBookName "Dusk" wins whatever the nested value is.
				String bookName = getString( o , "newBookName" );
				String imgUrl = getString( o , "newImgUrl" );
				if( bookName == null || bookName.length()==0 )
					bookName = getString( jso , "book_name" );
				if( imgUrl == null || imgUrl.length()==0 )
					imgUrl = getString( jso , "img_url" );
				
				// Unlike most fields, a missing shortIntroduction leaves the description null
				// rather than "".
				String introduction = null; //简介
				if( !o.isNull("shortIntroduction") ){
					introduction = getString( o , "shortIntroduction" );
				}
				
				if( !jso.isNull("author_penname") )
					bookbase.setAuthorPenName( getString( jso , "author_penname" ) );
				// newPrice is read as text and parsed, so "12.5" becomes 12.5. Non-numeric text
				// throws NumberFormatException, which no caller of this helper catches. When the
				// key is absent the price setter is never called.
				if( !o.isNull("newPrice") )
					bookbase.setPrice( Double.parseDouble( getString( o , "newPrice" ) ) );
					
				bookbase.setBookName( bookName );			// 书名 
				bookbase.setCoverImageUrl( imgUrl );		// 封面地址
				bookbase.setBookDesp( introduction );		// 简介
				bookbase.setBookId( getString( o , "bookId" ) );	// 书籍ID
				
				if( !o.isNull("bookCategory") ){
					// jso is reused here. From this point it refers to the category object, not
					// the nested book.
					jso = o.getJSONObject("bookCategory"); //分类的数据
					bookbase.setTypeId( getString( jso , "id" ) ); 			// 类型
					bookbase.setCategoryName(getString( jso , "name" ) );
				}
				
				bookList.add( bookbase );
			} 
		}
		
		return bookList;
	}
	
	/**
	 * 获取书籍列表
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<Bookbase> getJSONBookList( String JStr) throws JSONException , ErrorMsgException {
		
		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		// The same element layout as ranking groups, delegated to getJSONBookbase, which returns
		// an empty list for an empty array.
		JSONArray array = j.getJSONArray("books");
		

		return getJSONBookbase(array);
	}
	
	/**
	 * 获取排行榜列表
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<PaiHang> getJSONPaiHangList( String JStr) throws JSONException , ErrorMsgException {
		
		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		List<PaiHang> paihangList = new ArrayList<PaiHang>();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("list");
		if( array!=null ){
			// Each element of "list" is one ranking group. getPaiHangObject builds the groups and
			// replaces the empty list made above.
			paihangList = getPaiHangObject(array);
		}
		return paihangList;
	}


    private static List<PaiHang> getPaiHangObject( JSONArray array ) throws JSONException{

        List<PaiHang> list = new ArrayList<PaiHang>();
        if(array != null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PaiHang paiHang = new PaiHang();
                // Every group must contain a "books" array, otherwise JSONException is thrown. The
                // group title comes from phName.
                JSONArray bookArray = o.getJSONArray("books");
                if( bookArray!=null ){
                    List<Bookbase> bookList = getJSONBookbase(bookArray);
					paiHang.setBooks(bookList);
                }
				String phName = getString(o,"phName");
				paiHang.setPhName(phName);
				list.add( paiHang );
            }
        }

        return list;
    }

	
	/**
	 * 
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<SearchKeyWord> getJSONSearchKeyWords( String JStr) throws JSONException , ErrorMsgException{
		
		List<SearchKeyWord> keyWords = new ArrayList<SearchKeyWord>();
		
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("books");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				
				// Each search hit adds two suggestions, one for the author and then one for the
				// book, so 5 hits give 10 entries in alternating order. The author entry takes
				// authorId as its id and the pen name as its name.
				SearchKeyWord thesauruBook = new SearchKeyWord();
				thesauruBook.setId( getString( o , "authorId" ) );
				thesauruBook.setName( getString( o , "authorPenname"  ) );
				
				thesauruBook.setUpdateDate( getString( o , "updateDate"  ) );
				
				keyWords.add( thesauruBook );
				
				// A fresh object is needed for the book entry. Reusing the author object would
				// overwrite the entry already added to the list.
				thesauruBook = new SearchKeyWord();
				
				thesauruBook.setName( getString( o , "bookName" ) );
				thesauruBook.setStatus( getString( o , "status"  ) );
				
				thesauruBook.setUpdateDate( getString( o , "updateDate"  ) );
				
				keyWords.add( thesauruBook );
				
			} 
		}
		
		return keyWords;
	}
	
	/**
	 * 
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<SearchBook> getJSONSearchResult( String JStr ) throws JSONException , ErrorMsgException{
		List<SearchBook> searchBooks = new ArrayList<SearchBook>();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("books");
		if(array != null){
			for (int i = 0; i < array.length(); i++) { 
	              
				JSONObject o = array.getJSONObject(i); 
				
				SearchBook item = new SearchBook();
				
				// Only ids and names are kept. authorPenname goes into the setter spelled
				// setAuthorPanname.
				item.setBookId( getString( o , "bookId" ) );			// 书籍ID
				item.setBookName( getString( o , "bookName" ) );			// 书名 
				item.setAuthorId( getString( o , "authorId" ) );	// 作者ID
				item.setAuthorPanname( getString( o , "authorPenname" ) );	// 作者笔名
				
				searchBooks.add( item );
			} 
		}
		return searchBooks;
	}
	
	/**
	 * 获得书籍介绍的信息
	 * @param ctx
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException
	 */
	public static IntroductionBook getJSONBookIntroduction( Context ctx, String JStr) throws ErrorMsgException {
		
		IntroductionBook book = new IntroductionBook();
		// A server error code throws ErrorMsgException with the server's text; a JSONException or
		// a number that does not parse is mapped to the generic message.
		try{
			JSONObject  j = new JSONObject(JStr);
            
			String errorCode = "";
			errorCode = getString( j , "error_code" );
			LogUtil.d(JSONHandle.class , "getJSONBookIntroduction [error_code] = "+errorCode);
			if( !errorCode.equals("0") ){
				String errorMsg = getString( j , "error_msg" );
				LogUtil.d(JSONHandle.class , " errorMsg = "+errorMsg);
				throw new ErrorMsgException(errorMsg);
			}
			
			JSONObject o = j.getJSONObject("types");
			String bookName, imgUrl, introduction;
			if(o != null){
				// The intro nests "book" inside "types". The top-level "new" fields on types
				// override the nested values, and the nested values serve as fallbacks when those
				// fields are empty.
				JSONObject jso = o.getJSONObject("book");
				
				bookName = getString( o , "newBookName" );
				imgUrl = getString( o , "newImgUrl" );
				introduction = getString( o , "newIntroduction" );
				if( bookName == null || bookName.length()==0 )
					bookName = getString( jso , "book_name" );
				if( imgUrl == null || imgUrl.length()==0 )
					imgUrl = getString( jso , "img_url" );
				if( introduction == null || introduction.length()==0 )
					introduction = getString( jso , "introduction" );
				
				book.setAuthorPenname( getString( jso , "author_penname" ) );
				// getString gives "" when newPrice is absent, and parseDouble("") throws
				// NumberFormatException, a format error like a JSONException below.
				book.setPrice( Double.parseDouble( getString( o , "newPrice" ) ) );
				book.setBookName( bookName );			// 书名 
				book.setCoverImageUrl( imgUrl );		// 封面地址
				book.setIntroduction( introduction );	// 简介
				book.setBookId( getString( o , "bookId" ) );	// 书籍ID
				
				// bookCategory and its "name" are mandatory here. A missing one throws
				// JSONException and becomes the format message.
				JSONObject category = o.getJSONObject("bookCategory") ;
				book.setBookChannel( category.getString("name"));
				
				// An absent freeChapterNum becomes "0" and then 0. A non-numeric value throws
				// NumberFormatException, which the catch below also turns into the format message.
				String temp = getString( o , "freeChapterNum" );
				if( temp == null || temp.equals("") )
					temp =  "0";
				book.setFreeChapterNum( Integer.parseInt(temp) );
	
				// fileLength is read from the response root, not from the "types" object, and is 0
				// when absent. The value is then stored through DownloadBookTaskManager under the
				// book id, which is set just above and must be set before the save.
				long fileLength = getLong( j , "fileLength" );
				book.setFileLength(fileLength);
				
				Log.v("NULL ERROR", "bookId = "+book.getBookId() );
				Log.v("NULL ERROR", "fileLength = "+fileLength );
				
				// 保存文件的大小
				DownloadBookTaskManager.getInstance(ctx).saveFileLength(book.getBookId(), fileLength);
			}
		}
		catch( JSONException | NumberFormatException e ){
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		return book;
	}
	
	/**
	 * 获得语音书籍的简介
	 * @param ctx
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException
	 */
	public static IntroductionBook getJSONVoiceIntroduction( Context ctx, String JStr) throws ErrorMsgException{
		IntroductionBook book = new IntroductionBook();
		try {
			JSONObject  j = new JSONObject(JStr);
            
			String errorCode = "";
			errorCode = getString( j , "error_code" );
			LogUtil.d(JSONHandle.class , "getJSONBookIntroduction [error_code] = "+errorCode);
			if( !errorCode.equals("0") ){
				String errorMsg = getString( j , "error_msg" );
				LogUtil.d(JSONHandle.class , " errorMsg = "+errorMsg);
				throw new ErrorMsgException(errorMsg);
			}
			
			// Only the first element of bookList is used. An empty array makes getJSONObject(0)
			// throw JSONException, which is reported as the format message.
			JSONArray array = j.getJSONArray("bookList");
			if( array!=null ){
				JSONObject obj = array.getJSONObject(0);
				
				book.setAuthorPenname( getString( obj , "iksAuthorNameCode" ) );
				book.setBookId( getString(obj, "BIdNo") );
				book.setBookName( getString( obj, "BNameCode" ) );
				book.setCoverImageUrl( getString( obj , "BImageCode" ) );
				// A missing iksDisPrice gives "", which fails parseDouble with
				// NumberFormatException. The catch below maps that to the format message.
				book.setPrice( Double.parseDouble( getString( obj , "iksDisPrice" ) ) );
				book.setIntroduction( getString( obj , "iksSimpleDescrCode" ) );
				
				// Each mediaAudioInfo entry is one playable part, so the chapter count equals the
				// number of audio URLs. Three entries give a three-element URL array and a count
				// of 3.
				JSONArray voiceArray = obj.getJSONArray("mediaAudioInfo");
				String voiceUrl[] = new String[voiceArray.length()];
				for(int i = 0 ; i<voiceArray.length() ; i++ ){
					voiceUrl[i] = getString(voiceArray.getJSONObject(i), "audioFileEnAddrCode");
				}
				book.setVoiceUrl(voiceUrl);
				book.setChapterCount(voiceArray.length());
				
				JSONObject category = obj.getJSONObject("mediaCategory");
				book.setBookChannel( getString( category , "name" ) );
			}
			
			
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		
		return book;
	}
	
	/**
	 * 获得书的评论
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static  List<Comment> getJSONComment( String JStr) throws JSONException , ErrorMsgException {
		
		List<Comment> commentList = new ArrayList<Comment>();
		
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		// Unlike most parsers, a failing code is not an error here. The method returns an empty
		// list, and the caller cannot tell it apart from a book with no comments.
		if( errorCode.equals("0") ){
			JSONArray array = j.getJSONArray("comments");
			if(array != null){
				for (int i = 0; i < array.length(); i++) { 
					JSONObject obj = array.getJSONObject(i); 
					Comment item = new Comment();
					
					item.setContent( getString( obj , "comment" ) ); 				// 内容
					item.setLastReplyNickName( getString( obj , "userName" ) );		// 评论者名字
					
					commentList.add( item );
				} 
			}
		}
		
		return commentList;
	}
	
	public static  int getJSONRespose( String JStr) throws JSONException , ErrorMsgException {
		
		JSONObject  j = new JSONObject(JStr);
		
		// The status is returned as a number. "0" gives 0 and "3" gives 3. A missing error_code
		// gives "", which Integer.valueOf rejects with NumberFormatException.
		String errorCode = getString( j , "error_code" );
		if( errorCode.equals("0") ){
			return 0;
		}
		else
			return Integer.valueOf(errorCode);
	}
	
	/**
	 * 获得书籍的部分章节信息
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<Volume> getJSONDirectory( String JStr) throws JSONException , ErrorMsgException {
		
		List<Volume> volumeList = new ArrayList<Volume>();
		
		JSONObject jobject   = new JSONObject(JStr);
		
		String errorCode = getString( jobject , "error_code" );
		// A failing code yields an empty directory instead of an exception.
		if( errorCode.equals("0") ){
			JSONArray volumeArray = jobject.getJSONArray("volumeList");
			if( volumeArray != null ){
				for( int i= 0 ; i < volumeArray.length() ; i++ ){
					Volume volume = new Volume();
					JSONObject v = volumeArray.getJSONObject(i);
					
					volume.setId(getString(v, "id"));
					volume.setName(getString(v, "name"));
					
					List<Chapter> chapterList = new ArrayList<Chapter>(); 
					JSONArray chapterArray = v.getJSONArray("chapterList");
					if( chapterArray != null ){
						for( int m= 0 ; m < chapterArray.length() ; m++ ){
							Chapter chapter = new Chapter();
							
							JSONObject c = chapterArray.getJSONObject(m);
							chapter.setId(getString(c, "id"));
							chapter.setName(getString(c, "name"));
							chapter.setChapterPrice(getString(c, "chapterPrice"));
							chapter.setWordCount(getString(c, "wordCount"));
							chapter.setIsFree(getString(c, "isFree"));
							// The volume id must be set before this loop, because each chapter
							// copies it to record which volume it belongs to.
							chapter.setVolumeId(volume.getId());
							chapter.setIsVIP(getString(c,"isVip"));
							chapter.setChapterSubStatu(getString(c,"isSub"));
							
							chapterList.add( chapter );
						}
					}
					volume.setChapterList(chapterList);
					volumeList.add(volume);
				}
			}
		}
		
		return volumeList;
	}
	
	public static List<String> getJSONPayChapterResult( String JStr ) throws JSONException , ErrorMsgException{
		
		List<String> resultList = new ArrayList<String>();
		JSONObject  j = new JSONObject(JStr);
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		// The paid chapter ids arrive as a single comma-separated string. For example "12,15,20"
		// gives three ids. An empty or missing field gives an empty list, and String.split drops
		// trailing empty pieces, so "12,15," gives two.
		String payChapterIds = getString( j , "payChapterIds" );
		if( payChapterIds!= null && !payChapterIds.equals("")  ){
			String subString[] = payChapterIds.split(",");
			for( String str : subString ){
				resultList.add(str);
			}
		}
		
		return resultList;
	}
	
	/**
	 * 绑定手机返回
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static boolean parseJSONBindMobile( String JStr ) throws JSONException , ErrorMsgException{
		JSONObject jobj = new JSONObject(JStr);
		LogUtil.d(JSONHandle.class ,"BindMobile: "+JStr);
		String errorCode = "";
		errorCode = getString( jobj , "error_code" );
		LogUtil.d(JSONHandle.class , "getJSONBookIntroduction [error_code] = "+errorCode);
		if( !errorCode.equals("0") ){
			// Strict getString is used for the message, so a failing response without
			// error_message throws JSONException instead of ErrorMsgException.
			String errorMsg = jobj.getString("error_message");
			throw new ErrorMsgException(errorMsg);
		}
		
		return true;
	}
	
	/**
	 * 返回按逗号拆分的code字段
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static String[] parseJSONGetOrderInfo(String JStr)
			throws JSONException, ErrorMsgException {
		JSONObject jobj = new JSONObject(JStr);
		LogUtil.d(JSONHandle.class, "parseJSONGetOrderNo: " + JStr);
		// There is no status check. The whole "code" field is split on commas, for example "A1,B2"
		// gives {"A1","B2"}, and a missing field throws JSONException.
		String strs[] = jobj.getString("code").split(",");
		return strs;
	}
	
	/**
	 * 更新书架解析
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static ArrayList<String[]> parseUpdateBooksResponseMsg(String JStr) throws JSONException, ErrorMsgException{
		JSONObject jobj = new JSONObject(JStr);
		ArrayList<String[]> needUpdateBooks = new ArrayList<String[]>();
		String errorCode = "";
		errorCode = getString( jobj , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = jobj.getString("error_message");
			throw new ErrorMsgException(errorMsg);
		}
		// Each entry becomes a pair {bookId, lastModifyTime}. Both fields are mandatory, and the
		// jobj variable is reused for each entry.
		JSONArray booksArray = jobj.getJSONArray("books"); //获取书架物品
		for( int i=0 ; i<booksArray.length() ; i++ ){
			String[] bookInfo = new String[2];
			jobj = booksArray.getJSONObject(i);
			bookInfo[0] = jobj.getString("bookId");
			bookInfo[1] = jobj.getString("lastModifyTime");
			needUpdateBooks.add(bookInfo);
		}
		
		return needUpdateBooks;
	}
	
	
	/**
	 * 同步书架解析
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static ArrayList<String[]> parseSyncShelfResponseMsg(String JStr) throws JSONException, ErrorMsgException{
		JSONObject jobj = new JSONObject(JStr);
		ArrayList<String[]> needUpdateBooks = new ArrayList<String[]>();
		String errorCode = "";
		errorCode = getString( jobj , "error_code" );
		JSONArray nameArr=null;
		if( !errorCode.equals("0") ){
			String errorMsg = jobj.getString("error_message");
			throw new ErrorMsgException(errorMsg);
		}
		JSONArray booksArray = jobj.getJSONArray("data"); //获取上传失败的书籍
		for( int i=0 ; i<booksArray.length() ; i++ ){
			String[] bookInfo = new String[2];
			jobj = booksArray.getJSONObject(i);
			// Each entry is an object whose key is the result. The first key listed by names()
			// becomes element 0 and its value becomes element 1, so {"1024":"fail"} gives
			// {"1024","fail"}.
			nameArr=jobj.names();
			bookInfo[0] = nameArr.getString(0);
			bookInfo[1] = jobj.getString(bookInfo[0]);
			needUpdateBooks.add(bookInfo);
		}
		return needUpdateBooks;
	}
	
	/**
	 * 生成订单号
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException 
	 */
	public static HashMap<String,String> getJSONCreateOrder(String JStr) throws ErrorMsgException{
		HashMap<String,String> map;
		try {
			JSONObject j = new JSONObject(JStr);
			// Order creation reports through "status". Success gives a two-entry map of
			// out_trade_no and user_id, with "" for either value if it is absent.
			String errorCode = getString( j , "status" );
			if( errorCode.equals("0") ){
				map = new HashMap<String,String> (2);
				map.put("out_trade_no", getString( j , "out_trade_no" ));
				map.put("user_id", getString( j , "user_id" ));
			}else{
				// This ErrorMsgException is thrown inside the try, but the catch handles only
				// JSONException. The server message therefore reaches the caller unchanged.
				String errorMsg = getString( j , "error_message" );
				throw new ErrorMsgException(errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		
		return map;
	}
	
	/**
	 * 解析获得推荐的书籍信息
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException 
	 */
	public static List<Bookbase> getRecommendBooks(String JStr) throws ErrorMsgException{
		 try{
		 
			JSONObject j = new JSONObject(JStr);
			
			// Like order creation, this endpoint uses "status" and "error_message". The book
			// fields use snake_case keys inside result.list.
			String errorCode = getString( j , "status" );
			if( !errorCode.equals("0") ){
				String errorMsg = getString( j , "error_message" );
				throw new ErrorMsgException(errorMsg);
			}
			
			// getJSONObject throws when "result" is missing, and that exception becomes the format
			// message in the catch below.
			JSONObject jdata = j.getJSONObject("result");
			if(jdata == null) throw new ErrorMsgException("数据格式错误");
			
			List<Bookbase> books = new ArrayList<Bookbase>();
			JSONArray objarr = jdata.getJSONArray("list");
			if(objarr != null){
				for(int i = 0;i<objarr.length();i++){
					 JSONObject jobj = objarr.getJSONObject(i);
					 if(jobj != null){
						 Bookbase book = new Bookbase();
						 book.setCoverImageUrl(getString( jobj , "cover_image_url" ));
						 book.setBookName(getString( jobj , "book_name" ));
						 book.setClickCount(getString(jobj,"click_count"));
						 book.setAuthorId(getString( jobj , "author_id" ));
						 book.setAuthorPenName(getString( jobj , "author_penname" ));
						 book.setBookId(getString( jobj , "id" ));
						 book.setCategoryName(getString( jobj , "category_name" ));
						 books.add(book);
					 }
				}
			}
			return books;
		 }catch(JSONException e){
			 e.printStackTrace();
			 throw new ErrorMsgException("数据格式错误");
		 }
	}
	
	/**
	 * 分析IsHasPay是否有支付过
	 * @param jstr
	 * @return
	 */
	public static boolean IsHasPay(String jstr){
		boolean result = false;
		 try {
			JSONObject j = new JSONObject(jstr);
			// Payment status is a plain yes or no. Only error_code "0" returns true, and malformed
			// text is logged and also returns false rather than throwing.
			if(getString(j, "error_code").equals("0")){
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 计费接口返回信息解析
	 * @param JStr 需要解析的信息
	 * @return {短信接收方, 短信内容}
	 * @throws ErrorMsgException
	 */
	public static String[] getJSONChargeInfo(String JStr) throws ErrorMsgException{
		String[] info = new String[2];
		try {
			JSONObject j = new JSONObject(JStr);
			
			String code = getString( j , "status" );
			// On success element 0 holds the SMS recipient and element 1 holds the body. Both come
			// from the "result" object and default to "" when absent.
			if( code.equals("0") ){
				JSONObject result = j.getJSONObject("result");
				info[0] = getString(result, "smsaddress");  //获取目的
				info[1] = getString(result, "smsbody");
			}else{
				// The failure branch also needs "result", because the error text is its err_mes
				// field. Without "result" the JSON error is reported as the format message.
				JSONObject result = j.getJSONObject("result");
				throw new ErrorMsgException(getString(result, "err_mes"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		
		return info;
	}
	
	/**
	 * 支付书卡信息返回
	 * @param JStr
	 * @return
	 * @throws ErrorMsgException 
	 */
	public static BookCardChargeResult getJSONBookCardChargeInfo(String JStr) throws ErrorMsgException{
		BookCardChargeResult info = new BookCardChargeResult();
		try {
			JSONObject j = new JSONObject(JStr);
		    // The result code uses getInt's default. A missing code becomes 2, which is non-zero,
		    // so error_msg is then required and its absence throws the format message.
		    info.setResultCode(getInt(j, "code"));
		    if(info.getResultCode()!=0){
		    	info.setErrorMsg(j.getString("error_msg"));
		    }
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ErrorMsgException("数据格式错误");
		}
		return info;
	}
	
	/**
	 * 获取购买书籍列表
	 * @param context
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static String[] getJSONPayedList( Context context , String JStr) throws JSONException , ErrorMsgException {
		
		String[] payedList = null;
		
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray array = j.getJSONArray("list");
		if(array != null){
			// The array is sized to the list, so its length equals the number of purchases, and
			// every element must carry productId.
			payedList = new String[array.length()];
			for (int i = 0; i < array.length(); i++) { 
              
				JSONObject o = array.getJSONObject(i); 
				
				payedList[i] = o.getString("productId");
			} 
		}

		return payedList;
	}
	
	
	/**
	 *  	"channelList":[
		    {
		      "name":"MobileCard",
		      "cardMsg":"mid,mkey",
		      "dataList":[
		        {
		          "name":"10",
		          "type":"10000"
		        },
		        {
		          "name":"20",
		          "type":"20000"
		        },
		      ]
		    }
    	]
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static ArrayList<MobileCardInfo> parseMobileCardInfo(String JStr) throws JSONException, ErrorMsgException{
		ArrayList<MobileCardInfo> cards = new ArrayList<MobileCardInfo>();
		JSONObject jobj = new JSONObject(JStr);
		// No status check is made here. channelList is mandatory, and each channel's cardMsg must
		// hold at least two comma-separated names, for example "mid,mkey", or the [1] index throws
		// ArrayIndexOutOfBoundsException.
		JSONArray list = jobj.getJSONArray("channelList");
		if(list!=null){
			for(int i = 0; i < list.length() ; i++){
				MobileCardInfo mcInfo = new MobileCardInfo();
				JSONObject obj = list.getJSONObject(i);
				
				mcInfo.setCardName(obj.getString("name"));
				String[] cardMsg = obj.getString("cardMsg").split(",");
				mcInfo.setCardIdInfo(cardMsg[0]);
				mcInfo.setCardPwdInfo(cardMsg[1]);
				
				JSONArray feeList = obj.getJSONArray("dataList");
				for(int j = 0; j<feeList.length(); j++){
					JSONObject jsobj = feeList.getJSONObject(j);
					String name = jsobj.getString("name");
					String type = jsobj.getString("type");
					// Each dataList entry maps its display name to its type code. Following the
					// example above, "10" maps to "10000" and "20" maps to "20000".
					mcInfo.getFeeType().put(name, type);
				}
				cards.add(mcInfo);
			}
		}
		return cards;
	}
	
	/**
	 * 获取支付方式列表
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static  List<PayMode> getJSONPayModeList( String JStr) throws JSONException , ErrorMsgException {
		
		List<PayMode> payList = new ArrayList<PayMode>();
		JSONObject  j = new JSONObject(JStr);
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		// getPayModeList reads the same root object's "list" once the status check has passed.
		payList = getPayModeList(j);
		return payList;
	}
	
	/**
	 * 获取URL列表
	 * @param context
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<Url> getJSONUrlList(Context context, String JStr) throws JSONException , ErrorMsgException{
		List<Url> rdoList = new ArrayList<Url>();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		
		JSONArray list = j.getJSONArray("list");
		if(list != null){
			for(int i = 0;i<list.length();i++){
				Url urlItem = new Url();
				JSONObject obj = list.getJSONObject(i);
				// Every field is optional, and absent ones keep whatever the Url object starts
				// with. "type" is the only number among them and must be numeric when present.
				if(!obj.isNull("urlName")){
					urlItem.urlName = obj.getString("urlName");
				}
				if(!obj.isNull("urlValue")){
					urlItem.urlValue = obj.getString("urlValue");
				}
				if(!obj.isNull("type")){
					urlItem.type = obj.getInt("type");
				}
				if(!obj.isNull("note")){
					urlItem.note = obj.getString("note");
				}
				rdoList.add(urlItem);
			}
		}
		return rdoList;
	}

	/**
	 *
	 * @param context 广告界面
	 * @param json 接口回调数据
	 * @return
	 * @comment 易传媒进行Gson解析
	 */
	public static Advertise getJSONUrlListB(Context context, String json) {

		// Gson maps fields by name onto Advertise. A null or empty string gives null, while
		// malformed text throws Gson's unchecked JsonSyntaxException instead of JSONException.
		Gson gson = new Gson();

		Advertise fromJson = gson.fromJson(json, Advertise.class);

		if(fromJson!=null){
			Log.e("TEST", "JSON易传媒广告数据"+fromJson.toString());
		}

		return fromJson;

	}

	/**
	 *
	 * @param context 广告界面
	 * @param json 接口回调数据
	 * @return
	 * @comment 解析方式1
	 */
	public static ADXiMi getADXiMiDateForGson(Context context, String json) {
		Gson gson = new Gson();
		// This is the Gson path for the same ADXiMi object that getADXiMiDateForJsonObject builds
		// by hand, so both depend on the field names in ADXiMi.
		ADXiMi fromJson = gson.fromJson(json, ADXiMi.class);
		if (fromJson != null) {
            Log.e("TEXT","JSON西米广告数据"+fromJson.toString());
        }
		return fromJson;
	}

	/**
	 *
	 * @param context 广告界面
	 * @param json 接口回调数据
	 * @return
	 * @comment 西米数据解析方式2
	 */
	public static ADXiMi getADXiMiDateForJsonObject(Context context, String json) {
        ADXiMi adXiMi = new ADXiMi();
        List<XiMi> xiMis = new ArrayList<XiMi>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // code and count are mandatory. The other fields use optString, which yields "" when a
            // field is absent, so only these two, the "ads" array and malformed text can end the
            // parse early.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg");
            int count = jsonObject.getInt("count");
            String adcode = jsonObject.optString("adcode");
            String pvid = jsonObject.optString("pvid");

            adXiMi.setCode(code);
            adXiMi.setCount(count);
            adXiMi.setMsg(msg);
            adXiMi.setAdcode(adcode);
            adXiMi.setPvid(pvid);
            JSONArray ads = jsonObject.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                XiMi xiMi = new XiMi();
                JSONObject data = ads.getJSONObject(i);
                String adType = data.optString("adtype");
                String title = data.optString("title");
                String desc = data.optString("desc");
                String src = data.optString("src");
                String link = data.optString("link");
                String clickReport = data.optString("clickreport");
                String page = data.optString("page");
                String width = data.optString("width");
                String height = data.optString("height");
                String extra = data.optString("extra");

                xiMi.setAdtype(adType);
                xiMi.setClickreport(clickReport);
                xiMi.setDesc(desc);
                xiMi.setExtra(extra);
                xiMi.setHeight(height);
                xiMi.setLink(link);
                xiMi.setSrc(src);
                xiMi.setPage(page);
                xiMi.setTitle(title);
                xiMi.setWidth(width);
                xiMis.add(xiMi);
                // The list is attached on every pass, so after the loop the object holds all
                // parsed ads. With an empty "ads" array this line never runs.
                adXiMi.setAds(xiMis);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

		Log.e("TEST", "西米解析数据" + adXiMi.toString());
		return adXiMi;
	}


	/**
	 * 获取分类
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<MainCategory> getJSONMainCategoryList( String JStr) throws JSONException , ErrorMsgException {

		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		List<MainCategory> list = new ArrayList<MainCategory>();
		JSONObject  j = new JSONObject(JStr);

		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}

		JSONArray array = j.getJSONArray("list");
		if( array!=null ){
			// Each main category groups several sub-categories. The helper replaces the empty list
			// made above.
			list = getJSONMainCategory(array);
		}
		return list;
	}


	private static List<MainCategory> getJSONMainCategory( JSONArray mainArray ) throws JSONException{

		List<MainCategory> list = new ArrayList<MainCategory>();
		if(mainArray != null){
			for (int i = 0; i < mainArray.length(); i++) {
				JSONObject main = mainArray.getJSONObject(i);
				MainCategory mainCategory = new MainCategory();
				// Every main category must have a "categorys" array, and its elements are turned
				// into BookbaseType entries with id and name.
				JSONArray categoryArray = main.getJSONArray("categorys");
				List<BookbaseType> categoryList = new ArrayList<BookbaseType>();
				if( categoryArray!=null ){
					for(int j = 0;j<categoryArray.length();j++){
						JSONObject categoryObject = categoryArray.getJSONObject(j);
						BookbaseType category = new BookbaseType();
						category.setId( getString( categoryObject , "id" ) );
						category.setName( getString( categoryObject , "name" ) );
						categoryList.add(category);
					}
				}
				mainCategory.name = getString(main,"name");
				mainCategory.categorys = categoryList;
				list.add( mainCategory );
			}
		}
		return list;
	}

	/**
	 *
	 * @param context
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<ZhuanTi> getJSONZhuanTi(Context context,String JStr) throws JSONException , ErrorMsgException{
		List<ZhuanTi> itemList = new ArrayList<ZhuanTi>();
		JSONObject  j = new JSONObject(JStr);
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}

		JSONArray list = j.getJSONArray("list");
		if(list != null){
			for(int i = 0;i<list.length();i++){
				ZhuanTi item = new ZhuanTi();
				JSONObject obj = list.getJSONObject(i);
				item.ztId = obj.getString("ztId");
				item.ztName = obj.getString("ztName");
				item.ztIntroduction = obj.getString("ztIntroduction");
				itemList.add(item);
			}
		}
		return itemList;
	}

	/**
	 * 获取卷列表
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static List<Volume> getJSONVolumeList( String JStr) throws JSONException , ErrorMsgException {

		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		List<Volume> volumeList = new ArrayList<Volume>();
		JSONObject  j = new JSONObject(JStr);

		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}

		JSONArray array = j.getJSONArray("list");
		if( array!=null ){
			// Uses the compact chapter layout handled by getVolumeObject and getJSONChapters, not
			// the one read by getJSONDirectory.
			volumeList = getVolumeObject(array);
		}
		return volumeList;
	}

	private static List<Volume> getVolumeObject( JSONArray array ) throws JSONException{
		List<Volume> list = new ArrayList<Volume>();
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Volume volume = new Volume();
				// Each volume must have a "chapters" array. Only the name is set on the volume,
				// and no id is set on it or on its chapters, unlike in getJSONDirectory.
				JSONArray chapterArray = o.getJSONArray("chapters");
				if( chapterArray!=null ){
					List<Chapter> chapterList = getJSONChapters(chapterArray);
					volume.setChapterList(chapterList);
				}
				volume.setName(getString(o,"name"));
				list.add( volume );
			}
		}

		return list;
	}
	
	private static List<Chapter> getJSONChapters(JSONArray array) throws JSONException{

		List<Chapter> chapterList = new ArrayList<Chapter>();
		if(array!=null){
			for(int i = 0;i<array.length();i++){
				JSONObject o = array.getJSONObject(i);
				Chapter chapter = new Chapter();
				// Chapters use short keys in this format: "i" holds the id and "n" holds the name.
				String id = getString(o, "i");
				chapter.setId(id);
				String name = getString(o, "n");
				chapter.setName(name);
				String price = getString(o, "charge");
				// getString never returns null, so this check always passes. An empty or missing
				// charge is stored as "0", while a value like "5" is kept as it is.
				if(price!=null){
					if(price.length()>0){
						chapter.setChapterPrice(price);
					}else{
						chapter.setChapterPrice("0");
					}
				}
				chapterList.add(chapter);
			}
		}
		return chapterList;
	}
	
	private static List<PiLiangPayData> getPiLiangPayDataList( JSONObject j ) throws JSONException{
		List<PiLiangPayData> payList = new ArrayList<PiLiangPayData>();
		// piLiangPayData must be an array in the given object. getJSONBookPayMode calls this only
		// after checking that the field is present.
		JSONArray list = j.getJSONArray("piLiangPayData");
		if(list != null){
			for(int i = 0;i<list.length();i++){
				PiLiangPayData piLiangPayData = new PiLiangPayData();
				// Null elements are skipped and not added, so the result can be shorter than the
				// array. Inside an element each field is optional and keeps its starting value
				// when absent.
				if(!list.isNull(i)){
					JSONObject obj = list.getJSONObject(i);
					if(!obj.isNull("count"))
						piLiangPayData.count = obj.getInt("count");
					if(!obj.isNull("free"))
						piLiangPayData.free = obj.getInt("free");
					if(!obj.isNull("note"))
						piLiangPayData.note = obj.getString("note");
					if(!obj.isNull("price"))
						piLiangPayData.price = obj.getInt("price");
					if(!obj.isNull("start"))
						piLiangPayData.start = obj.getInt("start");
					payList.add( piLiangPayData );
				}
			}
		}
		return payList;
	}
	/**
	 * 处理支付方式列表
	 * @param j
	 * @return
	 * @throws JSONException
	 */
	private static List<PayMode> getPayModeList( JSONObject j ) throws JSONException{
		
		List<PayMode> payList = new ArrayList<PayMode>();
		JSONArray list = j.getJSONArray("list");
		if(list != null){
			for(int i = 0;i<list.length();i++){
				PayMode payMode = new PayMode();
				// As with the batch pay data, null entries are dropped. isExist and isMain are
				// read as ints when present.
				if(!list.isNull(i)){
				JSONObject obj = list.getJSONObject(i);
				if(!obj.isNull("name"))
					payMode.name = obj.getString("name");
				if(!obj.isNull("code"))
					payMode.code = obj.getString("code");
				if(!obj.isNull("isExist"))
					payMode.isExist = obj.getInt("isExist");
				if(!obj.isNull("isMain"))
					payMode.isMain = obj.getInt("isMain");
				payList.add( payMode );
				}
			}
		}
		return payList;
	}
	/**
	 * getJSONBookPayMode
	 * @param JStr
	 * @return
	 */
	public static BookPayMode getJSONBookPayMode(String JStr) throws JSONException , ErrorMsgException {
		LogUtil.d(JSONHandle.class , "getJSONBookPayMode JStr = "+JStr);
		BookPayMode bookPayMode = new BookPayMode();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		// The "mode" object is mandatory. Every field inside it is optional, and a missing one
		// leaves the default of BookPayMode.
		JSONObject obj = j.getJSONObject("mode");
		if(obj != null){
			if(!obj.isNull("isFree"))
				bookPayMode.isFree = obj.getInt("isFree");
			if(!obj.isNull("mode"))
				bookPayMode.mode = obj.getInt("mode");
			if(!obj.isNull("number"))
				bookPayMode.number = obj.getInt("number");
			if(!obj.isNull("price"))
				bookPayMode.price = obj.getInt("price");
			// A ShiDu object is created only when the response contains one, so callers must check
			// bookPayMode.shiDu for null.
			if(!obj.isNull("shiDu")){
				JSONObject o = obj.getJSONObject("shiDu");	
				if(o != null){
					bookPayMode.shiDu = new ShiDu();
					if(!o.isNull("num"))
						bookPayMode.shiDu.num = o.getInt("num");
					if(!o.isNull("shiDu"))
						bookPayMode.shiDu.hasShiDu = o.getInt("shiDu");
				}
			}
			// The batch list is read from the mode object, not from the response root.
			if(!obj.isNull("piLiangPayData"))
				bookPayMode.piliangPayData = getPiLiangPayDataList(obj);
		}
		return bookPayMode;
	}
	
	/**
	 * 获取书籍内容
	 * @param JStr
	 * @return
	 * @throws JSONException
	 * @throws ErrorMsgException
	 */
	public static String getChapterContent( String JStr) throws JSONException , ErrorMsgException {
		LogUtil.d(JSONHandle.class , "Content JStr = "+JStr);
		String errorCode = "";
		JSONObject  j = new JSONObject(JStr);
		errorCode = getString(j,"error_code");
		if( !errorCode.equals("0") ){
			String errorMsg = getString(j, "error_msg");
			throw new ErrorMsgException(errorMsg);
		}
		// Returns the chapter text once the status passes. A missing "content" throws
		// JSONException.
		return j.getString("content");
	}
	
	public static boolean getJSONChapterIsFree( String JStr) throws JSONException , ErrorMsgException{
		LogUtil.d(JSONHandle.class , "getJSONIsFree JStr = "+JStr);

		JSONObject  j = new JSONObject(JStr);
		String isFree;
		boolean result = false;
		// There is no status check. Any value above 0 counts as free, for example "1" gives true
		// and "0" gives false. A missing key gives false, and non-numeric text throws
		// NumberFormatException.
		if(!j.isNull("isfree")){
			isFree = j.getString("isfree");
			if(Integer.valueOf(isFree)>0){
				result = true;
			}
		}
		return result;
	}
	
	public static List<Chapter> getJSONPayedChapter(String JStr) throws JSONException , ErrorMsgException{

		List<Chapter> list = new ArrayList<Chapter>();
		
		LogUtil.d(JSONHandle.class , "getJSONPayedChapters JStr = "+JStr);
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		// A failing code gives an empty list instead of throwing. Each Chapter holds only its id.
		if( errorCode.equals("0") ){
			JSONArray array = j.getJSONArray("list");
			if(array != null){
				for (int i = 0; i < array.length(); i++) { 
					JSONObject o = array.getJSONObject(i); 
					Chapter chapter = new Chapter();

					String id = getString(o, "chapterId");
					chapter.setId(id);
					list.add(chapter);
				} 
			}
		}
		return list;
	}
	
	public static ShiDu getJSONShiDu(String JStr) throws JSONException , ErrorMsgException{
		
		LogUtil.d(JSONHandle.class , "getJSONShiDu JStr = "+JStr);
		ShiDu shiDu = new ShiDu();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		// The "data" object is mandatory. num and shiDu are optional ints, and shiDu is stored as
		// hasShiDu.
		JSONObject obj = j.getJSONObject("data");
		if(obj != null){
			if(!obj.isNull("num"))
				shiDu.num = obj.getInt("num");
			if(!obj.isNull("shiDu"))
				shiDu.hasShiDu = obj.getInt("shiDu");
		}
		return shiDu;
	}
	
	public static VersionInfo getJSONVersionInfo(String JStr) throws JSONException , ErrorMsgException{
		
		LogUtil.d(JSONHandle.class , "getJSONVersionInfo JStr = "+JStr);
		VersionInfo item = new VersionInfo();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		JSONObject obj = j.getJSONObject("data");
		if(obj != null){
			// A missing versionCode or type becomes 2 through getInt's default.
			item.versionCode = getInt(obj, "versionCode");
			item.type = getInt(obj, "type");
		}
		return item;
	}
	
	public static boolean getJSONReportPayedChapters(String JStr) throws JSONException , ErrorMsgException{
		
		LogUtil.d(JSONHandle.class , "getJSONVersionInfo JStr = "+JStr);
		VersionInfo item = new VersionInfo();
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "error_code" );
		// The outcome is a plain boolean. Only "0" is success, and there is no error text.
		if( errorCode.equals("0") ){
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean getJSONCheckHuoDongValided(String JStr) throws JSONException , ErrorMsgException{
		
		LogUtil.d(JSONHandle.class , "getJSONVersionInfo JStr = "+JStr);
		JSONObject  j = new JSONObject(JStr);
		
		// Only hdValid "0" returns true. A missing field gives "" and therefore false.
		String hdValid = getString( j , "hdValid" );
		return hdValid.equals("0");
	}
	
	public static boolean getJSONSubmitHongDataResult(String JStr) throws JSONException , ErrorMsgException{
		
		LogUtil.d(JSONHandle.class , "getJSONVersionInfo JStr = "+JStr);
		JSONObject  j = new JSONObject(JStr);
		
		String errorCode = getString( j , "code" );
		// Every non-zero code raises the same fixed message. The server's own text is not used.
		if( !errorCode.equals("0") ){
			throw new ErrorMsgException("您已提交过资料，无需重复提交！");
		}
		
		return true;
	}

	public static int getJSONBoutiquePaiHangList(String JStr,List<PaiHang> outData ) throws JSONException , ErrorMsgException {

		LogUtil.d(JSONHandle.class , "Bookbase JStr = "+JStr);
		List<PaiHang> paihangList = new ArrayList<PaiHang>();
		JSONObject  j = new JSONObject(JStr);

		String errorCode = getString( j , "error_code" );
		if( !errorCode.equals("0") ){
			String errorMsg = getString( j , "error_msg" );
			throw new ErrorMsgException(errorMsg);
		}
		// size is a mandatory top-level number that is returned separately from the groups, and a
		// missing "size" throws JSONException.
		int size = j.getInt("size");
		JSONArray array = j.getJSONArray("list");
		if( array!=null ){
			paihangList = getPaiHangObject(array);
		}
		// Groups are appended to the caller's list, which is not cleared first, so calling twice
		// with one list collects both pages.
		outData.addAll(paihangList);
		return size;
	}
}
