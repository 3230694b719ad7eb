package com.ixneren.readerapi.network;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.BookCardChargeResult;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Comment;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.MainCategory;
import com.ixneren.readerapi.entity.Order;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShiDu;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.XiMi;
import com.ixneren.readerapi.entity.ZhuanTi;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 书城内容接口：每个远程方法GET一个UrlManager地址，并用JSONHandle对应的方法解析。
 * 书架、书签、章节文件、应用下载与安装在本机完成。
 * 只声明ErrorMsgException的方法把网络错误和数据格式错误也转成ErrorMsgException。
 */
public class ContentService
{
	/** 发表评论的地址；UrlManager里没有这一项，主机与其他书城接口相同 */
	private static final String ADD_COMMENT_URL = "http://client.bookstore.example/teshuapi/rest/books/addcomment";

	/** 应用下载保存的目录名，与各界面查找下载文件的目录一致 */
	private static final String DOWNLOAD_FOLDER_NAME = "IxnerenReader";

	private Context mContext;

	public ContentService(Context context)
	{
		mContext = context;
	}

	/**
	 * GET一个地址，网络错误转成ErrorMsgException
	 */
	private String request(String url) throws ErrorMsgException
	{
		try
		{
			return new ConnectUtil(mContext).get(url);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、请稍后重试");
		}
	}

	private static ErrorMsgException formatError(JSONException e)
	{
		e.printStackTrace();
		return new ErrorMsgException("数据格式错误");
	}

	/**
	 * 服务器回复的解析方法(JSONHandle里的)
	 */
	private interface Parser<T>
	{
		T parse(String JStr) throws JSONException, ErrorMsgException;
	}

	/**
	 * GET一个地址并解析，数据格式错误也转成ErrorMsgException
	 */
	private <T> T fetch(String url, Parser<T> parser) throws ErrorMsgException
	{
		String JStr = request(url);
		try
		{
			return parser.parse(JStr);
		}
		catch (JSONException e)
		{
			throw formatError(e);
		}
	}

	/**
	 * 拼进地址的文字参数按UTF-8编码
	 */
	private static String encode(String text)
	{
		try
		{
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return text;
		}
	}

	/**
	 * 把各排行的书合成一个列表
	 */
	private List<Bookbase> getPaiHangBooks(String parentId) throws ErrorMsgException
	{
		List<Bookbase> books = new ArrayList<Bookbase>();
		for (PaiHang paiHang : fetch(UrlManager.getPaiHangsUrl(parentId), JSONHandle::getJSONPaiHangList))
		{
			if (paiHang.getBooks() != null)
			{
				books.addAll(paiHang.getBooks());
			}
		}
		return books;
	}

	// ---------------------------------------------------------------- 书城内容

	public List<Bookbase> getClassificationBooks(String ctid, int offset, int count) throws ErrorMsgException
	{
		return fetch(UrlManager.getCategoryBooksUrl(ctid, offset, count), JSONHandle::getJSONBookList);
	}

	public List<MainCategory> getMainCategorys() throws ErrorMsgException
	{
		return fetch(UrlManager.getMainCategoryUrl(), JSONHandle::getJSONMainCategoryList);
	}

	public List<ZhuanTi> getZhuanti() throws ErrorMsgException
	{
		return fetch(UrlManager.getZhuanTiUrl(), JStr -> JSONHandle.getJSONZhuanTi(mContext, JStr));
	}

	public List<Bookbase> getZhuanTiBooks(String ztid, int offset, int count) throws ErrorMsgException
	{
		return fetch(UrlManager.getZhuanTiBooksUrl(ztid, offset, count), JSONHandle::getJSONBookList);
	}

	/**
	 * 排行榜
	 */
	public List<PaiHang> getPaiHangList() throws ErrorMsgException
	{
		return fetch(UrlManager.getPaiHangsUrl(UrlManager.PHID), JSONHandle::getJSONPaiHangList);
	}

	/**
	 * 精品频道，各栏目加到outData
	 * @return 服务器给出的size
	 */
	public int getBoutiqueChannelData(List<PaiHang> outData) throws ErrorMsgException
	{
		return fetch(UrlManager.getPaiHangsUrl(UrlManager.JPID), JStr -> JSONHandle.getJSONBoutiquePaiHangList(JStr, outData));
	}

	/**
	 * 精品频道的各栏目
	 * @param index 调用方传0；接口只有一个精品频道，不按它区分
	 */
	public List<PaiHang> getBoutiqueChannelData(int index) throws ErrorMsgException
	{
		return fetch(UrlManager.getPaiHangsUrl(UrlManager.JPID), JSONHandle::getJSONPaiHangList);
	}

	/**
	 * 限时免费的书
	 */
	public List<Bookbase> getXianMianList() throws ErrorMsgException
	{
		return getPaiHangBooks(UrlManager.XIANMIAN_ID);
	}

	/**
	 * 搜索页推荐的书
	 */
	public List<Bookbase> getSearchBooksList() throws ErrorMsgException
	{
		return getPaiHangBooks(UrlManager.SOUSUO_BOOKS_ID);
	}

	/**
	 * 推荐的书
	 */
	public List<Bookbase> getTuiJianBooksList() throws ErrorMsgException
	{
		return getPaiHangBooks(UrlManager.TUIJIAN_BOOKS_ID);
	}

	public List<String> getHotWords() throws ErrorMsgException
	{
		return fetch(UrlManager.getKeyWord(), JStr -> JSONHandle.getJSONHotWords(mContext, JStr));
	}

	public List<Bookbase> getRemoteSearchResultByKeyWord(String keyword, int offset, int count) throws ErrorMsgException
	{
		return fetch(UrlManager.getSearch(encode(keyword), offset, count), JSONHandle::getJSONBookList);
	}

	/**
	 * 公告，第一条的note是公告文字，urlName是链接或书的id
	 */
	public List<Url> getNotify() throws ErrorMsgException
	{
		return fetch(UrlManager.getBannerUrl(), JStr -> JSONHandle.getJSONUrlList(mContext, JStr));
	}

	// ---------------------------------------------------------------- 书籍、目录、章节

	public IntroductionBook getRemoteBookIntroductionByBookId(String bookId) throws ErrorMsgException
	{
		return JSONHandle.getJSONBookIntroduction(mContext, request(UrlManager.getBookInfo(bookId)));
	}

	/**
	 * 本机不保存书籍简介，与getRemoteBookIntroductionByBookId一样向服务器取
	 */
	public IntroductionBook getBookIntroductionByBookId(String bookId) throws ErrorMsgException
	{
		return getRemoteBookIntroductionByBookId(bookId);
	}

	/**
	 * 取书的目录，并把服务器原文存为BOOK_PATH/bookId/dir.ski，目录界面与阅读器从这里读缓存
	 */
	public List<Volume> getVolume(String bookId) throws ErrorMsgException
	{
		return getVolume(bookId, UrlManager.getVolumeUrl(bookId));
	}

	private List<Volume> getVolume(String bookId, String url) throws ErrorMsgException
	{
		String JStr = request(url);
		List<Volume> volumes;
		try
		{
			volumes = JSONHandle.getJSONVolumeList(JStr);
		}
		catch (JSONException e)
		{
			throw formatError(e);
		}
		String path = GlobalConstants.BOOK_PATH + "/" + bookId + "/dir.ski";
		try
		{
			writeFile(path, JStr);
		}
		catch (IOException e)
		{
			LogUtil.d(ContentService.class, "write " + path + " failed: " + e);
		}
		return volumes;
	}

	/**
	 * 带收费信息的目录(同时更新dir.ski缓存，下载的章节离线可读)
	 */
	public List<Volume> getVolumeWithCharge(String bookId) throws ErrorMsgException
	{
		return getVolume(bookId, UrlManager.getVolumeWithChargeUrl(bookId));
	}

	/**
	 * 取目录(同时更新dir.ski缓存)，加到outData
	 */
	public List<Volume> getBookDirectory(String bookId, List<Volume> outData) throws ErrorMsgException
	{
		outData.addAll(getVolume(bookId));
		return outData;
	}

	/**
	 * 下载一章正文，存为Chapter.getSaveFilePlainTextPath(bookId, chapterId)
	 * @return 保存成功为true
	 */
	public boolean getAndSaveChapterByChapterId(String bookId, String volumeId, String chapterId)
			throws IOException, JSONException, ErrorMsgException
	{
		String JStr = new ConnectUtil(mContext).get(UrlManager.getChapterUrl(chapterId));
		String content = JSONHandle.getChapterContent(JStr);
		writeFile(Chapter.getSaveFilePlainTextPath(bookId, chapterId), content);
		return true;
	}

	public ShiDu getShiDu(String bookId) throws ErrorMsgException
	{
		return fetch(UrlManager.getShiDuUrl(bookId), JSONHandle::getJSONShiDu);
	}

	// ---------------------------------------------------------------- 付费

	/**
	 * 书或章节的付费方式
	 * @param chapterId 0为整本书
	 */
	public BookPayMode getBookPayMode(String bookId, int chapterId) throws ErrorMsgException
	{
		return fetch(UrlManager.getBookPayTypeUrl(bookId, chapterId), JSONHandle::getJSONBookPayMode);
	}

	/**
	 * 当前用户已购买的章节
	 */
	public List<Chapter> getBookPayedChapters(String bookId) throws ErrorMsgException
	{
		return fetch(UrlManager.getBookPayedChapterUrl(bookId), JSONHandle::getJSONPayedChapter);
	}

	/**
	 * 上报已下载的章节
	 */
	public void reportPayedChapters(List<Chapter> chapters, String bookId) throws ErrorMsgException
	{
		StringBuilder chapterIds = new StringBuilder();
		for (Chapter chapter : chapters)
		{
			if (chapterIds.length() > 0)
			{
				chapterIds.append(',');
			}
			chapterIds.append(chapter.getId());
		}
		String deviceId = AndroidUtils.getIMEI(mContext);
		fetch(UrlManager.getReportPayedChaptersUrl(deviceId, bookId, chapterIds.toString()), JSONHandle::getJSONReportPayedChapters);
	}

	/**
	 * 上报一次购买的结果；服务器的回复不用
	 */
	public void notifyBuyRecord(Order order) throws ErrorMsgException
	{
		request(UrlManager.reportPay(order));
	}

	/**
	 * 取RDO计费地址
	 */
	public List<Url> getRdoUrl(int amount) throws ErrorMsgException
	{
		return fetch(UrlManager.getRdoUrl(amount), JStr -> JSONHandle.getJSONUrlList(mContext, JStr));
	}

	/**
	 * 用读书卡给当前用户充值
	 */
	public BookCardChargeResult chargeBookCard(String cardNo) throws ErrorMsgException
	{
		return fetch(UrlManager.getBookCardChargeUrl(cardNo), JSONHandle::getJSONBookCardChargeInfo);
	}

	// ---------------------------------------------------------------- 评论与反馈

	/**
	 * 一页评论(20条), 从第offset条起
	 */
	public List<Comment> getComments(String bookId, int offset) throws IOException, JSONException, ErrorMsgException
	{
		String JStr = new ConnectUtil(mContext).get(UrlManager.getBookCommentUrl(bookId, offset));
		return JSONHandle.getJSONComment(JStr);
	}

	/**
	 * @return 0为成功
	 */
	public int addComments(String bookId, String title, String content) throws IOException, JSONException, ErrorMsgException
	{
		String url = ADD_COMMENT_URL + "?cnid=" + UrlManager.CNID
				+ "&bookid=" + bookId
				+ "&title=" + encode(title)
				+ "&content=" + encode(content)
				+ "&uid=" + AccountUtils.getUid();
		String JStr = new ConnectUtil(mContext).get(url);
		return JSONHandle.getJSONRespose(JStr);
	}

	/**
	 * @return 0为成功
	 */
	public int addFeedback(String content) throws IOException, JSONException, ErrorMsgException
	{
		String JStr = new ConnectUtil(mContext).get(UrlManager.getFeedBack(encode(content)));
		return JSONHandle.getJSONRespose(JStr);
	}

	// ---------------------------------------------------------------- 广告与统计
	// 广告和广告统计原本发往外部广告网络，本应用不接这些网络：不发请求，不返回广告。

	public List<Creative> getBannerB() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerD() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerDD() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerE() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerF() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerG() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerH() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerI() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerTimeC() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerTimeD() throws ErrorMsgException
	{
		return null;
	}

	public List<Creative> getBannerZ() throws ErrorMsgException
	{
		return null;
	}

	public List<XiMi> getAllXiMiInFoBinner()
	{
		return null;
	}

	/**
	 * 广告点击统计，不发送
	 */
	public void getJsonDate(String pageTag, String adId, String desc)
	{
	}

	// ---------------------------------------------------------------- 本机：书架、书签、文件、应用

	/**
	 * 书架上的书；不在书架上时返回只有bookId的书，不返回null
	 */
	public ShelfBook getBook(String bookId)
	{
		ShelfBook book = DBUtils.getIntstance(mContext).bookShelfDelegate.getBook(bookId);
		if (book == null)
		{
			book = new ShelfBook();
			book.setBookId(bookId);
		}
		return book;
	}

	/**
	 * 加入书架；已在书架上时不变
	 */
	public void addBookToBookShelf(ShelfBook book) throws ErrorMsgException
	{
		DBUtils db = DBUtils.getIntstance(mContext);
		if (db.bookShelfDelegate.getBook(book.getBookId()) == null)
		{
			book.setCreateDate(System.currentTimeMillis() + "");
			db.bookShelfDelegate.insertBook(book);
		}
	}

	public List<BookMark> getBookMarkList(String bookId)
	{
		return DBUtils.getIntstance(mContext).bookMarkDelegate.getBookMarks(bookId);
	}

	/**
	 * 读出整个文件；读取失败时为null
	 */
	public byte[] readFileData(File file)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);
			return FileUtils.readAll(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * 打开系统安装界面安装apk
	 */
	public void installApp(File apk)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 应用下载的文件: 本应用自己的存储卡目录(Android/data/包名/files/IxnerenReader)下的fileName, 别的应用放不进来
	 */
	public File getDownloadFile(String fileName)
	{
		return new File(mContext.getExternalFilesDir(DOWNLOAD_FOLDER_NAME), fileName);
	}

	/**
	 * 用系统下载服务把应用下载到 getDownloadFile(fileName)
	 * @return 下载任务的id
	 */
	public long getDownloadManager(String url, String fileName)
	{
		DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationUri(Uri.fromFile(getDownloadFile(fileName)));
		request.setTitle(fileName);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		return dm.enqueue(request);
	}

	/**
	 * 写文本文件(UTF-8)
	 */
	private void writeFile(String path, String text) throws IOException
	{
		OutputStream out = new FileOutputStream(FileUtils.creatFile(path));
		try
		{
			out.write(text.getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}
}
