/*
 * Builds the request URLs that the reader client sends to its book, payment, user and logging
 * servers. A static map from string keys to endpoint bases is filled by init, or lazily on the
 * first getUrl call. Each getter looks up its base and appends a query string from its arguments,
 * the shared channel id CNID, the package name and the current user id from AccountUtils. Values
 * are appended unchanged, with no encoding applied here. Calling init before any getter makes the
 * CNID-dependent entries and the package name reflect the real channel rather than the defaults.
 */
package com.ixneren.readerapi.network;

import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Order;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UrlManager implements Serializable {

    /**
     * Id values for callers to pass along; several share a value (NANPIN_ID and JPID are both
     * "1"), so a value alone does not say which constant it came from.
     */
    public static final String XIANMIAN_ID = "5";
    public static final String NANPIN_ID = "1";
    public static final String NVPIN_ID = "2";
    public static final String JPID = "1";
    public static final String PHID = "2";
    public static final String CHUBAN_ID = "3";
    public static final String PAIHANG_ID = "4";
    public static final String SOUSUO_BOOKS_ID = "6";
    public static final String TUIJIAN_BOOKS_ID = "7";

    /**
     * Base for most book and report endpoints; user, image and update endpoints use other hosts
     * written in full in handleBaseUrlJsonString.
     */
    private static final String mHostUrl = "http://client.bookstore.example/teshuapi/rest";
    private static final String mPointUrl = "http://zlog.bookstore.example";

    /**
     * Keys into mUrlMap; every getter below passes one of these to getUrl to find its endpoint
     * base.
     */
    public static final String CATEGORY = "category";
    public static final String CATEGORY_BOOKS = "categoryBooks";
    public static final String BOOK_INFO = "bookInfo";
    public static final String FEEDBACK = "feedBack";
    public static final String KEYWORD = "keyWord";
    public static final String SEARCH = "search";
    public static final String REPORT_PAY = "reportPay";
    public static final String IS_PAY = "isPay";
    public static final String PAYED_BOOKS = "payedBooks";
    public static final String IMG = "img";
    public static final String PAY_MODE = "payMode";
    public static final String UPDATE = "update";
    public static final String LOGIN = "login";
    public static final String FAST_REGISTER = "fastRegister";
    public static final String MODIFY_USER = "modfiyUser";
    public static final String GET_CHANNEL = "getChannel";
    public static final String REPORT_CHANNEL = "reportChannel";
    public static final String GET_RDO_URL = "getRdoUrl";
    public static final String PAIHANG = "paiHang";
    public static final String MAIN_CATEGORY = "mainCategory";
    public static final String BANNER = "banner";
    public static final String ZHUANTI = "zhuanTi";
    public static final String ZHUANTI_BOOKS = "zhuanTiBooks";
    public static final String BOOK_COMMENT = "bookComment";
    public static final String VOLUME = "volume";
    public static final String VOLUME_CHARGE = "volume";
    public static final String BOOK_PAYTYPE = "bookPayType";
    public static final String CHAPTER = "chapter";
    public static final String AMOUNT_PAY = "amountPay";
    public static final String SMS_ORDER = "smsOrder";
    public static final String ISFREE = "isFree";
    public static final String PAYED_CHAPTER = "payedChapter";
    public static final String SHIDU = "shidu";
    public static final String VERSIONINFO = "versioninfo";
    public static final String REPORT_PAYED_CHAPTER = "reportPayedChapter";
    public static final String STATISTICS = "tongji";
    public static final String MAIPOSINT = "dot";

    /**
     * Channel id appended to nearly every query, as cnid on book endpoints and channelId on user
     * endpoints; it stays "1000" until init replaces it.
     */
    public static String CNID = "1000";
    /**
     * Set once the map has been filled, so getUrl skips the lazy fill afterwards.
     */
    private static boolean isInit = false;
    private static String mPackageName = "noPackageName";

    /**
     * Shared by every static getter; holds one base URL per key, and a later put with the same key
     * replaces the earlier one.
     */
    private static Map<String, String> mUrlMap = new HashMap<String, String>();


    /**
     * Package name and CNID are assigned before the map is filled, because the UPDATE entry embeds
     * CNID at fill time; a fill done earlier by getUrl is overwritten here with the new values.
     */
    public static void init(final String cnId, final String packageName) {
        mPackageName = packageName;
        CNID = cnId;
        handleBaseUrlJsonString();
        isInit = true;
    }

    /**
     * Rebuilds every entry from scratch, so repeated calls only refresh values; the UPDATE entry
     * uses whatever CNID holds at that moment.
     */
    private static void handleBaseUrlJsonString() {
        addUrl(CATEGORY, mHostUrl + "/books/getcategory");
        addUrl(CATEGORY_BOOKS, mHostUrl + "/books/getbooksbyctid");
        addUrl(BOOK_INFO, mHostUrl + "/books/getbookinfo");
        addUrl(FEEDBACK, mHostUrl + "/books/addfeedback");
        addUrl(KEYWORD, mHostUrl + "/books/getkeyword");
        addUrl(SEARCH, mHostUrl + "/books/getsearch");
        addUrl(REPORT_PAY, mHostUrl + "/report/reportresult");
        addUrl(IS_PAY, mHostUrl + "/report/ispay");
        addUrl(PAYED_BOOKS, mHostUrl + "/report/payedbookslist");
        addUrl(IMG, "http://res.bookstore.example/211/images");
        addUrl(PAY_MODE, mHostUrl + "/books/getpaymode");
        // CNID is baked into this path, e.g. CNID "1000" gives .../211/apk/1000.apk, and a later
        // CNID change has no effect until the map is filled again.
        addUrl(UPDATE, "http://res.bookstore.example/211/apk/" + CNID + ".apk");
        addUrl(LOGIN, "http://user.bookstore.example/rest/user/login");
        addUrl(FAST_REGISTER, "http://user.bookstore.example/rest/user/register");
        addUrl(MODIFY_USER, "http://user.bookstore.example/rest/user/save");
        addUrl(GET_CHANNEL, "http://user.bookstore.example/rest/channel/getChannel");
        addUrl(REPORT_CHANNEL, "http://user.bookstore.example/rest/channel/channelBuy");
        addUrl(GET_RDO_URL, mHostUrl + "/report/getrdourl");
        addUrl(PAIHANG, mHostUrl + "/books/getpaihangbooks");
        addUrl(MAIN_CATEGORY, mHostUrl + "/books/getmaincategory");
        addUrl(BANNER, mHostUrl + "/books/getbanner");
        addUrl(ZHUANTI, mHostUrl + "/books/getzhuanti");
        addUrl(ZHUANTI_BOOKS, mHostUrl + "/books/getbooksbyztid");
        addUrl(BOOK_COMMENT, mHostUrl + "/books/getbookcomment");
        // both entries share one key, so the second replaces the first
        addUrl(VOLUME, mHostUrl + "/books/getvolume");
        addUrl(VOLUME, mHostUrl + "/books/getvolumecharge");
        addUrl(BOOK_PAYTYPE, mHostUrl + "/books/getbookpaytypev2");
        addUrl(CHAPTER, mHostUrl + "/books/getchapter");
        addUrl(AMOUNT_PAY, "http://user.bookstore.example/rest/user/charge");
        addUrl(SMS_ORDER, "http://user.bookstore.example/rest/cc/item");
        addUrl(ISFREE, mHostUrl + "/books/isfree");
        addUrl(PAYED_CHAPTER, mHostUrl + "/report/getpayedbookchaptersv2");
        addUrl(SHIDU, mHostUrl + "/books/getshidu");
        addUrl(VERSIONINFO, mHostUrl + "/books/getversioninfo");
        addUrl(REPORT_PAYED_CHAPTER, mHostUrl + "/report/reportpayedchapters");
        addUrl(STATISTICS, mHostUrl + "/books/addstscountinfo");
        addUrl(MAIPOSINT, mPointUrl + "/log.js");
    }

    private static void addUrl(String key, String value) {
        mUrlMap.put(key, value);
    }

    /**
     * Fills the map on first use if init was never called, so the defaults ("1000" and
     * "noPackageName") apply; a key that is not in the map returns null, which the getters then
     * concatenate as the text "null".
     */
    public static String getUrl(String tag) {
        if (!isInit) {
            handleBaseUrlJsonString();
            // The fill always adds entries, so this check only guards against an empty map after
            // filling.
            if (mUrlMap.size() > 0) {
                isInit = true;
            }
        }
        return mUrlMap.get(tag);
    }

    public static String getUpdateUrl() {
        return getUrl(UPDATE);
    }

    public static String getCategoryUrl() {
        // With CNID "1000" this yields mHostUrl + "/books/getcategory?cnid=1000".
        return getUrl(CATEGORY) + "?cnid=" + CNID;
    }

    /**
     * Paging is by offset and count; offset 20 and count 10 request the third page of ten books.
     */
    public static String getCategoryBooksUrl(String ctid, int offset, int count) {
        return getUrl(CATEGORY_BOOKS) + "?cnid=" + CNID + "&ctid=" + ctid + "&offset=" + offset + "&count=" + count;
    }

    public static String getBookInfo(String bookId) {
        return getUrl(BOOK_INFO) + "?cnid=" + CNID + "&bookid=" + bookId;
    }

    public static String getFeedBack(String content) {
        return getUrl(FEEDBACK) + "?cnid=" + CNID + "&content=" + content;
    }

    public static String getKeyWord() {
        return getUrl(KEYWORD) + "?cnid=" + CNID;
    }

    public static String getSearch(String keyword, int offset, int count) {
        return getUrl(SEARCH) + "?cnid=" + CNID + "&keyword=" + keyword + "&offset=" + offset + "&count=" + count;
    }

    /**
     * The three statistics getters share one endpoint and differ only in the fixed type value: dj
     * here, fx for share, sc for favorite.
     */
    public static String getStatictisClickUrl(String bookId) {
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + AccountUtils.getUid() + "&bookid=" + bookId + "&type=dj";
    }

    public static String getStatictisShareUrl(String bookId) {
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + AccountUtils.getUid() + "&bookid=" + bookId + "&type=fx";
    }

    public static String getStatictisFavoriteUrl(String bookId) {
        return getUrl(STATISTICS) + "?cnid=" + CNID + "&uid=" + AccountUtils.getUid() + "&bookid=" + bookId + "&type=sc";
    }

    /**
     * Payment report URL; the uid is read from AccountUtils at call time, not stored in the order.
     */
    public static String reportPay(Order order) {
        // subcnid is always the fixed value "sc".
        String subCnId = "sc";
        // The order amount is scaled by 100 before being sent; for an integer amount of 5 the
        // string is "500".
        String money = order.amount * 100 + "";
        // For results 270 and 271 the scaled amount is replaced by needPayPrice as given, without
        // scaling.
        if (order.result == 270 ||
                order.result == 271) {
            money = order.needPayPrice + "";
        }
        String url = getUrl(REPORT_PAY) + "?cnid="
                + CNID
                + "&subcnid=" + subCnId
                + "&deviceId=" + order.deviceId
                + "&version=" + order.version
                + "&type=" + order.type
                + "&bookid=" + order.bookId
                + "&amount=" + money
                + "&package=" + order.packageName
                + "&beginchapterid=" + order.beginChapterId
                + "&endchapterid=" + order.endChapterId
                + "&paymode=" + order.payMode
                + "&result=" + order.result
                + "&phone=" + order.phoneNumber
                + "&uid=" + AccountUtils.getUid();
        return url;
    }

    /**
     * Asks whether the current user has paid for the given product.
     */
    public static String isPay(String productId) {
        return getUrl(IS_PAY) + "?cnid=" + CNID
                + "&productId=" + productId
                + "&uid=" + AccountUtils.getUid();
    }

    /**
     * Device identifiers are passed through into the pay mode query along with the uid.
     */
    public static String getPayMode(String imei, String imsi) {
        return getUrl(PAY_MODE) + "?cnid=" + CNID
                + "&imei=" + imei
                + "&imsi=" + imsi
                + "&uid=" + AccountUtils.getUid();
    }

    public static String getPayedBooks() {
        return getUrl(PAYED_BOOKS) + "?cnid=" + CNID
                + "&uid=" + AccountUtils.getUid();
    }

    /**
     * Joins the image base and the id with a single slash, so coverImgId should not begin with
     * one.
     */
    public static String getImg(String coverImgId) {
        return getUrl(IMG) + "/" + coverImgId;
    }

    /**
     * Uses the user host's naming, so the channel goes into channelId rather than cnid.
     */
    public static String getCmWapPay(int amount) {
        return getUrl(GET_CHANNEL) + "?uid="
                + AccountUtils.getUid()
                + "&amount=" + amount
                + "&channelId=" + CNID;
    }

    /**
     * urlId, amount and bookIds fill the plural parameters channelIds, amounts and bookIds, each
     * as a single value.
     */
    public static String getCmWapReport(String urlId, int amount, String bookIds, String imsi, String imei) {
        return getUrl(REPORT_CHANNEL) + "?channelId="
                + CNID
                + "&uid=" + AccountUtils.getUid()
                + "&channelIds=" + urlId
                + "&amounts=" + amount
                + "&bookIds=" + bookIds
                + "&imsi=" + imsi
                + "&imei=" + imei;
    }

    /**
     * A null or empty cover falls back to the book id plus ".jpg"; cover null and bookId "42"
     * gives the image base + "/42.jpg".
     */
    public static String getBookCoverImg(String coverUrl, String bookId) {
        if (coverUrl == null || coverUrl.length() == 0) {
            return getImg(bookId + ".jpg");
        } else {
            return getImg(coverUrl);
        }
    }

    /**
     * Username and password are placed in the query string unchanged, followed by the package name
     * set by init.
     */
    public static String getLogin(String username, String pwd) {
        return getUrl(LOGIN) + "?channelId=" + CNID
                + "&userName=" + username
                + "&userPwd=" + pwd
                + "&pckName=" + mPackageName;
    }

    /**
     * Registration needs only device identifiers plus channel and package.
     */
    public static String getFastRegister(String imsi, String imei) {
        return getUrl(FAST_REGISTER) + "?channelId=" + CNID
                + "&imsi=" + imsi
                + "&imei=" + imei
                + "&pckName=" + mPackageName;
    }

    /**
     * Sends all profile fields at once; the uid comes from AccountUtils rather than a parameter.
     */
    public static String getModifyUserUrl(String username, String pwd, String email, String mobileno, String imsi, String imei) {
        return getUrl(MODIFY_USER) + "?channelId=" + CNID
                + "&userName=" + username
                + "&userPwd=" + pwd
                + "&email=" + email
                + "&tel=" + mobileno
                + "&uid=" + AccountUtils.getUid()
                + "&imsi=" + imsi
                + "&imei=" + imei
                + "&pckName=" + mPackageName;
    }

    /**
     * Only channel and amount go into this query; no user id is added.
     */
    public static String getRdoUrl(int amount) {
        return getUrl(GET_RDO_URL) + "?cnid=" + CNID
                + "&amount=" + amount;
    }

    /**
     * Built from a literal base instead of the map, so it neither triggers the lazy fill nor
     * changes when map entries change.
     */
    public static String getBookCardChargeUrl(String cardNo) {
        return "http://user.bookstore.example/rest/user/bookcard?channelId=" + CNID
                + "&uid=" + AccountUtils.getUid()
                + "&cardNo=" + cardNo;
    }

    /**
     * parentId selects which ranking group is returned.
     */
    public static String getPaiHangsUrl(String parentId) {
        return getUrl(PAIHANG) + "?cnid=" + CNID + "&parentid=" + parentId;
    }

    public static String getBannerUrl() {
        return getUrl(BANNER) + "?cnid=" + CNID;
    }

    public static String getMainCategoryUrl() {
        return getUrl(MAIN_CATEGORY) + "?cnid=" + CNID;
    }

    public static String getZhuanTiUrl() {
        return getUrl(ZHUANTI) + "?cnid=" + CNID;
    }

    /**
     * Same offset and count paging as the category books list, keyed by ztid.
     */
    public static String getZhuanTiBooksUrl(String zhantiId, int offset, int count) {
        return getUrl(ZHUANTI_BOOKS) + "?cnid=" + CNID + "&ztid=" + zhantiId
                + "&offset=" + offset + "&count=" + count;
    }

    /**
     * Comments are paged by offset only; the server decides the page size.
     */
    public static String getBookCommentUrl(String bookId, int offset) {
        return getUrl(BOOK_COMMENT) + "?cnid=" + CNID + "&bookid=" + bookId + "&offset=" + offset;
    }

    /**
     * Both volume getters read the VOLUME key, so with the map as filled they build identical
     * URLs.
     */
    public static String getVolumeUrl(String bookId) {
        return getUrl(VOLUME) + "?cnid=" + CNID + "&bookid=" + bookId;
    }

    public static String getVolumeWithChargeUrl(String bookId) {
        return getUrl(VOLUME) + "?cnid=" + CNID + "&bookid=" + bookId;
    }

    /**
     * Pay type is asked per chapter and per user, so the uid is included.
     */
    public static String getBookPayTypeUrl(String bookId, int chapterId) {
        return getUrl(BOOK_PAYTYPE) + "?cnid=" + CNID + "&bookid=" + bookId
                + "&uid=" + AccountUtils.getUid()
                + "&chapterid=" + chapterId;
    }

    /**
     * Fetches one chapter by id; no user id is sent with this request.
     */
    public static String getChapterUrl(String chapterId) {
        return getUrl(CHAPTER) + "?cnid=" + CNID
                + "&chapterid=" + chapterId;
    }

    /**
     * type and price are forwarded as given; price goes into the amount parameter.
     */
    public static String getAmountPayUrl(String bookId, int type, int price) {
        return getUrl(AMOUNT_PAY) + "?channelId=" + CNID
                + "&bookid=" + bookId
                + "&uid=" + AccountUtils.getUid()
                + "&type=" + type
                + "&amount=" + price
                + "&pckName=" + mPackageName;
    }

    /**
     * The price string is sent as the key parameter and the phone number as mobile.
     */
    public static String getSmsOrderUrl(String price, String phoneNum) {
        return getUrl(SMS_ORDER) + "?channelId=" + CNID
                + "&uid=" + AccountUtils.getUid()
                + "&key=" + price
                + "&mobile=" + phoneNum
                + "&pckName=" + mPackageName;
    }

    /**
     * Free status is checked for one chapter of one book for the current user.
     */
    public static String getChapterIsFreeUrl(String bookId, int chapterId) {
        return getUrl(ISFREE) + "?cnid=" + CNID + "&bookid=" + bookId
                + "&uid=" + AccountUtils.getUid()
                + "&chapterid=" + chapterId;
    }

    /**
     * Lists the chapters of one book that the current user has paid for.
     */
    public static String getBookPayedChapterUrl(String bookId) {
        return getUrl(PAYED_CHAPTER) + "?cnid=" + CNID + "&bookid=" + bookId + "&uid=" + AccountUtils.getUid();
    }

    public static String getShiDuUrl(String bookId) {
        return getUrl(SHIDU) + "?cnid=" + CNID + "&bookid=" + bookId;
    }

    public static String getVersionInfoUrl() {
        return getUrl(VERSIONINFO) + "?cnid=" + CNID;
    }

    /**
     * chapterIds is sent as one string, so any list separator is left to the caller.
     */
    public static String getReportPayedChaptersUrl(String deviceId, String bookId, String chapterIds) {
        return getUrl(REPORT_PAYED_CHAPTER) + "?cnid=" + CNID
                + "&deviceId=" + deviceId
                + "&bookid=" + bookId
                + "&uid=" + AccountUtils.getUid()
                + "&chapterids=" + chapterIds;
    }

    /**
     * Same literal user endpoint as getSubmitHuoDongDataUrl; this one carries no json payload.
     */
    public static String getShowHuodongViewUrl() {
        return "http://user.bookstore.example/rest/user/userHd?channelId="
                + CNID
                + "&uid=" + AccountUtils.getUid();
    }

    /**
     * The json payload is appended unchanged after channel and uid.
     */
    public static String getSubmitHuoDongDataUrl(String json) {
        return " http://user.bookstore.example/rest/user/userHd?channelId="
                + CNID
                + "&uid=" + AccountUtils.getUid()
                + "&json=" + json;
    }

    /**
     * Logging URL; platform and other are fixed values and the json payload goes last as the log
     * parameter.
     */
    public static String getMainPointDateForUrl(String json, String version, String imsi, String imei, String model, String appname) {
        return getUrl(MAIPOSINT) + "?cnid="
                + CNID
                + "&version=" + version
                + "&uid=" + AccountUtils.getUid()
                + "&imsi=" + imsi
                + "&imei=" + imei
                + "&model=" + model
                + "&appname=" + appname
                + "&platform=android"
                + "&other=a"
                + "&log=" + json;
    }
}
