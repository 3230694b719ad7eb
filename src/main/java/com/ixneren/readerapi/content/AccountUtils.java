/*
 * Keeps the signed-in account in static fields shared by the whole process, and wraps the account
 * server calls that read and change those fields. Register, quick-register and login each build a
 * request URL, fetch JSON through ConnectUtil and parse it with JSONHandle. They then copy the
 * result into the static fields and into the SAVED_USER_INFO preferences. Order and pay requests
 * read the static uid to name the user. Two AsyncTasks run login and the paid check off the main
 * thread behind a progress dialog. init must run before broadcasts can mark the paid-book list for
 * refresh, and destroy undoes it.
 */
package com.ixneren.readerapi.content;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.network.ConnectUtil;
import com.ixneren.readerapi.network.DownloadBookTaskManager;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JSONHandle;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

public class AccountUtils {
	public static String MODIFY_USER_INFO = "MODIFY_USER_INFO";
	public static String SAVED_USER_INFO = "SAVED_USER_INFO";
	/**
	 * Set true by fastRegister and setLogin and cleared by logout; login itself never changes it.
	 */
	private static boolean isLogin;// 用户登陆状态

	private static String userName = "";// 用户名
	private static String userPwd = ""; // 用户密码
	private static String email = "";// 用户email注册时候传过去的
	private static int amount = 0;// 用户余额
	/**
	 * -1 means no account; logout resets it to -1, and the order and charge requests send whatever
	 * value is here.
	 */
	private static int uid = -1; // 用户注册的时候服务器会返回给客户端uid
	private static String telNumber = "";//用户手机号
	/**
	 * Starts true; setNeedRefresh(true) also empties books, while the init handler sets the field
	 * directly and leaves books as they are.
	 */
	private static boolean needRefresh = true;// 是否需要重新获取已购买的图书列表
	/**
	 * Cache of bought books, kept unique by book id through addPayedBooks and emptied by logout
	 * and setNeedRefresh(true).
	 */
	private static Vector<IntroductionBook> books = new Vector<IntroductionBook>();

	public static Vector<IntroductionBook> getPayedBooks() {
		// Returns the shared Vector itself, so a caller's changes reach the cache.
		return books;
	}

	public static void addPayedBooks(IntroductionBook book) {
		// Linear scan by book id: adding a second book with an id already held is ignored, so the
		// first copy stays.
		for (int i = 0; i < books.size(); i++) {
			if (books.elementAt(i).getBookId().equals(book.getBookId())) {
				return;
			}
		}
		books.add(book);
	}

	public static boolean isNeedRefresh() {
		return needRefresh;
	}

	public static void setNeedRefresh(boolean needRefresh) {
		AccountUtils.needRefresh = needRefresh;
		// Only true clears the cache; false keeps the books already held.
		if (needRefresh) {
			books.clear();
		}
	}

	public static String getTelNumber() {
		// A number ending in this host suffix is reported as null, so callers treat it as having
		// no number.
		if(telNumber != null && telNumber.endsWith("bookhost.example")) {
			return null;
		}
		return telNumber;
	}

	public static void setTelNumber(String telNumber) {
		AccountUtils.telNumber = telNumber;
	}

	public static int getUid() {
		return uid;
	}

	public static void setUid(int uid) {
		AccountUtils.uid = uid;
	}

	// 设置用户名
	public static void setUserName(String newName) {
		userName = newName;

	}

	// 获取用户名
	public static String getUserName() {
		return userName;
	}

	/**
	 * 获取用户email
	 * 
	 * @return
	 */
	public static String getEmail() {
		return email;
	}

	/**
	 * 设置email
	 * 
	 * @param email
	 */
	public static void setEmail(String email) {
		AccountUtils.email = email;
	}

	// 获取余额
	public static int getAmount() {
		return AccountUtils.amount;
	}

	// 设置余额
	public static void setAmount(int amount) {
		AccountUtils.amount = amount;
	}

	/**
	 * 获取密码
	 * */
	public static String getUserPwd() {
		return userPwd;
	}

	/**
	 * 设置密码
	 * 
	 * @param newPwd
	 * */
	public static void setUserPwd(String newPwd) {
		AccountUtils.userPwd = newPwd;
	}

	/**
	 * 设置登陆状态
	 * */
	public static void setLogin(boolean isLogin) {
		AccountUtils.isLogin = isLogin;
	}

	/**
	 * 获取登陆状态
	 * */
	public static boolean isLogined() {
		return isLogin;
	}

	/**
	 * 
	 * @param phoneNum
	 */
	public static boolean saveTelephoneNumber(Context context, String phoneNum) {
		boolean saved = false;
		// The server is asked only when no number is held or the held one differs; an equal number
		// returns true with no request. Because getTelNumber hides host-suffix numbers, such a
		// number is always sent again.
		if (getTelNumber() == null || !getTelNumber().equals(phoneNum)) {
			String[] result = AccountUtils.regModifyUser(context,
					AccountUtils.getUserName(), AccountUtils.getUserPwd(),
					AccountUtils.getEmail(), phoneNum);
			if (!result[0].equals("0")) {
			} else {
				saved = true;
			}
		} else {
			saved = true;
		}
		return saved;
	}

	/**
	 * 退出
	 */
	public static void logout() {
		// Only the login flag, name, uid and book cache are reset; password, email, amount, number
		// and the saved preferences stay.
		isLogin = false;
		userName = "";
		uid = -1;

		books.clear();
	}

	/**
	 * @throws ErrorMsgException
	 * */
	public static String[] getSmsOrderInfo(Context mContext, String price,
			String phoneNum, String imsi) throws ErrorMsgException {
		// Stays null when the package lookup fails, because NameNotFoundException is only printed.
		String[] nRet = null;
		final StringBuffer orderUrl;
		String JStr;
		try {
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			// The request carries the channel meta-data value, imsi, phone number, the current
			// static uid and the price as key.
			orderUrl = new StringBuffer("http://user.bookhost.example/rest/cc/item?channelId="
			+ appInfo.metaData.getString("UMENG_CHANNEL") + "&imsi="
					+ imsi + "&mobile=" + phoneNum + "&uid=" + getUid()
					+ "&key=" + price);
			// Logs only the URL's length.
			Log.v("getOrderMes", "sendMsg:" + orderUrl.length());
			ConnectUtil conn = new ConnectUtil(mContext);
			JStr = conn.get(orderUrl.toString());
			nRet = JSONHandle.parseJSONGetOrderInfo(JStr);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new ErrorMsgException("服务器不可用");
		} catch (SocketException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络超时");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、请稍后重试");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、请稍后重试");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return nRet;
	}

	/**
	 * 注册
	 * 
	 * @return strMsg[0]：errorCode 0:成功，1:失败 strMsg[1]:错误信息
	 */
	public static String[] regModifyUser(Context mContext, String username,
			String pwd, String email, String mobileno) {
		// Holds the parser's array on success, or a {"1", message} pair built by a catch block.
		String[] result = null;
		try {
			String url = null;
			String JStr = null;
			String imsi = AndroidUtils.getImsi(mContext);
			String imei = AndroidUtils.getIMEI(mContext);
			url = UrlManager.getModifyUserUrl(username, pwd, email, mobileno, imsi, imei);
			JStr = new ConnectUtil(mContext).get(url); //从服务器获取json结果
			// 解析服务器返回的json数据
			result = JSONHandle.parseRegisterResponseMsg(JStr);
			// Fields and preferences change only on code "0"; uid and login state are left as they
			// were. The preferences get name, password and number, while the email is kept in
			// memory only.
			if (result[0].equals("0")) {// 注册成功
				AccountUtils.setUserName(username);
				AccountUtils.setUserPwd(pwd);
				AccountUtils.setEmail(email);
				AccountUtils.setTelNumber(mobileno);
				// commit writes synchronously and returns once the values are stored.
				SharedPreferences.Editor editor = mContext
						.getSharedPreferences(AccountUtils.SAVED_USER_INFO,
								Context.MODE_PRIVATE).edit();
				editor.putString("name", AccountUtils.getUserName());
				editor.putString("password", AccountUtils.getUserPwd());
				editor.putString("telephone", AccountUtils.getTelNumber());
				editor.commit();

			}
		} catch (UnknownHostException e) {
			result = new String[] { "1", "网络错误、稍后重试" };
			e.printStackTrace();
		} catch (ErrorMsgException e) {
			e.printStackTrace();
			result = new String[] { "1", e.getLocalizedMessage() };
		} catch (IOException e) {
			result = new String[] { "1", "网络错误、稍后重试" };
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			result = new String[] { "1", "网络错误、稍后重试" };
		}
		return result;
	}

	/**
	 * 快速注册
	 * 
	 * @return 成功时 strMsg[0]:用户名 strMsg[1]:密码 strMsg[2]:uid；失败时 strMsg[0]:"1" strMsg[1]:错误信息
	 */
	public static String[] fastRegister(Context mContext) {
		String[] result = null;
		try {
			String url = null;
			String JStr = null;
			String imsi = AndroidUtils.getImsi(mContext);
			String imei = AndroidUtils.getIMEI(mContext);
			url = UrlManager.getFastRegister(imsi, imei);
			JStr = new ConnectUtil(mContext).get(url);
			// The parsed array is read as name, password, uid. A non-numeric uid makes
			// Integer.valueOf throw NumberFormatException, which none of the catch blocks handles.
			result = JSONHandle.parseFastRegisterResponseMsg(JStr);
			AccountUtils.setUserName(result[0]);
			AccountUtils.setUserPwd(result[1]);
			AccountUtils.setUid(Integer.valueOf(result[2]));
			// Unlike regModifyUser, this sets the login flag and saves uid instead of the phone
			// number.
			AccountUtils.setLogin(true);
			// 保存到本地
			SharedPreferences.Editor editor = mContext
					.getSharedPreferences(SAVED_USER_INFO, Context.MODE_PRIVATE)
					.edit();
			editor.putString("name", AccountUtils.getUserName());
			editor.putString("password", AccountUtils.getUserPwd());
			editor.putInt("uid", AccountUtils.getUid());
			editor.commit();
		} catch (UnknownHostException e) {
			result = new String[] { "1", "网络错误、稍后重试" };
			e.printStackTrace();
		} catch (ErrorMsgException e) {
			e.printStackTrace();
			result = new String[] { "1", e.getLocalizedMessage() };
		} catch (IOException e) {
			result = new String[] { "1", "网络错误、稍后重试" };
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			result = new String[] { "1", "网络错误、稍后重试" };
		}
		return result;
	}

	/**
	 * Has a private constructor, so only AccountUtils can create it; the credentials come from the
	 * constructor and the execute params go unused.
	 */
	public static class LoginAsyncTask extends AsyncTask<String, String, Boolean> {
		private String strPwd;
		private String userName;
		private String errorMsg;
		private Context context;
		ProgressDialog pd = null;

		private LoginAsyncTask(Context context, String userName,
						String pwd) {
			this.context = context;
			this.userName = userName;
			this.strPwd = pwd;
			// Built here so that onPreExecute, on the main thread, only has to show it.
			pd = new ProgressDialog(context);
			pd.setMessage("正在登录..");
		}

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean bRet = false;
			try {
				// An ErrorMsgException message is kept for onPostExecute; runtime exceptions are
				// not caught here.
				bRet = login(context, userName, strPwd);
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
				bRet = false;
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Any dismiss error is swallowed, and nulling pd stops a second dismiss.
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception e) {
			}
			if (result) {
				Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

			} else {
				// The generic text is used when login returned false without an exception, or when
				// the exception had an empty message.
				if (errorMsg == null || errorMsg.equals("")) {
					errorMsg = "登录失败,请仔细检查帐户与密码是否输入正确！";
				}
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param pwd
	 *            return
	 * @throws ErrorMsgException
	 */
	public static boolean login(Context mContext, String username, String pwd)
			throws ErrorMsgException {

		String url = null;
		String JStr = null;
		boolean bRet;
		try {
			// The preferences receive the current static fields, not the username and pwd
			// arguments, and are written whether bRet is true or false.
			url = UrlManager.getLogin(username, pwd);
			JStr = new ConnectUtil(mContext).get(url);
			bRet = JSONHandle.parseLoginResponseMsg(JStr);
			// 保存到本地
			SharedPreferences.Editor editor = mContext.getSharedPreferences(
					AccountUtils.SAVED_USER_INFO, Context.MODE_PRIVATE).edit();
			editor.putString("name", AccountUtils.getUserName());
			editor.putString("password", AccountUtils.getUserPwd());
			editor.putString("telephone", AccountUtils.getTelNumber());
			editor.putInt("uid", AccountUtils.getUid());
			editor.commit();
		} catch (JSONException e) {
			// Parse errors are rethrown with a message but without a printed stack trace.
			throw new ErrorMsgException("网络错误、请稍后重试");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、稍后重试");
		}

		return bRet;
	}

	/**
	 * Builds the charge request with book id, chapter id and price as amount. A failed package
	 * lookup returns false with no request sent.
	 */
	public static boolean amountPay(Context mContext, String bookId,
			int chapterId, int price) throws ErrorMsgException {
		boolean bRet = false;
		try {
			final StringBuffer sb;
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			sb = new StringBuffer("http://user.bookhost.example/rest/user/charge?channelId="
							+ appInfo.metaData.getString("UMENG_CHANNEL")
							+ "&uid="+ getUid() + "&bookId=" + bookId	+ "&chapterId=" + chapterId + "&amount=" + price);
			ConnectUtil conn = new ConnectUtil(mContext);
			String JStr = conn.get(sb.toString());
			bRet = JSONHandle.parseAmountPayResponseMsg(JStr);

		} catch (JSONException e) {
			throw new ErrorMsgException("网络错误、请稍后重试");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、稍后重试");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Sends the same charge request as amountPay, with the same parameters and the same parser.
	 */
	public static boolean amountAdd(Context mContext, String bookId,
			int chapterId, int price) throws ErrorMsgException {
		boolean bRet = false;
		try {
			final StringBuffer sb;
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			sb = new StringBuffer("http://user.bookhost.example/rest/user/charge?channelId="
							+ appInfo.metaData.getString("UMENG_CHANNEL")
							+ "&uid=" + getUid() + "&bookId=" + bookId
							+ "&chapterId=" + chapterId + "&amount=" + price);

			ConnectUtil conn = new ConnectUtil(mContext);
			String JStr = conn.get(sb.toString());
			bRet = JSONHandle.parseAmountPayResponseMsg(JStr);
		} catch (JSONException e) {
			throw new ErrorMsgException("网络错误、请稍后重试");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("网络错误、稍后重试");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Returns null when offline, and also after any failure other than ErrorMsgException, because
	 * the catch-all only prints. Of the declared exceptions, only ErrorMsgException can actually
	 * leave.
	 */
	public static List<Bookbase> getPayedBookList(Context context)
			throws UnknownHostException, IOException, JSONException,
			ErrorMsgException {
		String url = null;
		String JStr = null;
		List<Bookbase> Booklist = null;
		try {
			PackageManager pm = context.getPackageManager();
			pm.getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
			url = UrlManager.getPayedBooks();
			Log.v("getPayedBookList", "getPayedBookList url = " + url);
			boolean isOnline = AndroidUtils.isOnline(context);
			if (isOnline) {
				JStr = new ConnectUtil(context).get(url);
				Booklist = JSONHandle.getJSONBookList(JStr);
			}
		} catch (ErrorMsgException msg) {
			throw msg;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Booklist;
	}

	/**
	 * Checks whether productId was bought and reports the answer to the callback on the main
	 * thread. A local download record answers true without any network call.
	 */
	public static class hasPayedAsyncTask extends
			AsyncTask<String, String, Boolean> {
		private String productId;
		private String errorMsg;
		private Context mContext;
		ProgressDialog pd = null;
		HasPayedCallBack callBack;

		public hasPayedAsyncTask(Context context, String productId,
				HasPayedCallBack callBack) {
			super();
			this.mContext = context;
			this.productId = productId;
			this.callBack = callBack;
			pd = new ProgressDialog(mContext);
			pd.setMessage("正在验证购买记录...");
		}

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean bRet = false;
			boolean localHasPayedRecord = DownloadBookTaskManager.getInstance(
					mContext).hasBuyBookRecord(productId);
			// An early true leaves errorMsg null, so no toast follows.
			if (localHasPayedRecord)
				return true;
			try {
				String url = UrlManager.isPay(productId);

				ConnectUtil conn = new ConnectUtil(mContext);
				final String jstr = conn.get(url);
				Log.v("Has pay", jstr);
				bRet = JSONHandle.IsHasPay(jstr);
			} catch (IOException e) {
				e.printStackTrace();
				errorMsg = "网络错误、稍后重试";
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
				bRet = false;
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Exceptions from the callback, including its declared ErrorMsgException, are caught
			// and printed, so the task ends quietly.
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				// a check that failed is told, and counts as unpaid still
				if (errorMsg != null) {
					Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
				}
				if (result) {
					callBack.hasPayed();
				} else {
					callBack.notHasPayed();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Starts the background thread and registers a handler on its looper with MessageCenter; a
	 * message whose what is 272 sets needRefresh. Call it once: a second start of the same thread
	 * throws IllegalThreadStateException, and after destroy bgThread is null.
	 */
	public static void init() {
		bgThread.start();
		mHandler = new Handler(bgThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 272) {
					needRefresh = true;
				}
			}
		};
		MessageCenter.addNewObserver(mHandler);
	}

	/**
	 * Unregisters first so no new broadcast reaches the handler, then quits the looper.
	 */
	public static void destroy() {
		MessageCenter.removeObserver(mHandler);
		if (bgThread != null) {
			bgThread.quit();
			bgThread = null;
		}
		mHandler = null;
	}

	/**
	 * Created when the class loads; only init starts it.
	 */
	private static HandlerThread bgThread = new HandlerThread(
			"account_bg_thread");
	private static Handler mHandler = null;

	/**
	 * Called from onPostExecute on the main thread; exceptions it throws are caught there.
	 */
	public static interface HasPayedCallBack {
		void hasPayed() throws ErrorMsgException;

		void notHasPayed() throws ErrorMsgException;
	}
};
