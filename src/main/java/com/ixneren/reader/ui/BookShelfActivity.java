/*
 * Shows the user's bookshelf. On the first resume, a background task reads every stored shelf book
 * and the notice list, fills the shared shelfData list behind the ListView adapter, and then
 * starts a second task that loads banner creatives into the flipper view. A Handler is registered
 * with MessageCenter in onCreate and removed in onDestroy. It reorders or refreshes shelfData by
 * message code and can put one Creative at the head. Long-press dialogs lead to confirmation
 * dialogs that run DelShelfBookAsynTask, which deletes off the UI thread and then updates the
 * list. Ad clicks either open a web page or download or install an app through DownloadManager.
 * The download id is kept in static fields so the static receivers can match later broadcasts.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.CustomProgressDialog;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.reader.ui.view.ShelfListAdatper;
import com.ixneren.reader.ui.view.TabShelfBoutiqueView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.ixneren.readerapi.utils.Util;
import com.kyview.AdViewStream;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdViewInterface;
import com.calnera.book.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BookShelfActivity extends AnalyticsSupportedActivity implements AdViewInterface {

    /**
     * Static so the two static receivers can compare broadcast ids without holding this activity.
     * Only the most recent download started in onAdItemClick is tracked; starting another
     * overwrites the id.
     */
    private static long mDownloadReference;
    /**
     * Name (MD5 of the ad URL) that DownloadCompleteRecivers passes to getDownloadFile when the
     * tracked download finishes; set together with mDownloadReference.
     */
    private static String mDownloadFileName;

    private LinearLayout layout;
    private LinearLayout layoutXml;
    private LinearLayout layoutCustom;
    private AdViewStream adStream;
    private AdLayout adView = null;
    /**
     * Passed to AdViewStream and sent again with every banner click report.
     */
    private String adviewID = "YOUR_ADVIEW_SDK_KEY";
    private TabShelfBoutiqueView mContentView;
    private ListView shelfListView;
    private ShelfListAdatper shelfAdapter;
    /**
     * Same list instance the adapter displays, so it is cleared and refilled in place, never
     * replaced. Holds ShelfBook rows plus, after message 1026, at most one Creative at index 0.
     */
    private List<IBook> shelfData = new ArrayList<IBook>();
    DBUtils dbUtil = null;
    /**
     * Becomes true only after LoadShelfDataAsyncTask posts, so the database query runs on the
     * first resume of this instance, not on every resume.
     */
    private boolean mDataLoaded = false;

    private View vNotice;
    private TextView txtNotice;
    private Dialog dialog;
    private NotificationViewFlipper mBannerView;
    // 下载管理器下载路径
    public final static String DOWNLOAD_FOLDER_NAME = "IxnerenReader";
    public final static String DOWNLOAD_FILE_NAME = "shujiaapp.apk";
    /**
     * Used as the row limit for getBooks, so the whole shelf from shelfRecordOffset onward is read
     * in one query.
     */
    public final static int maxLoadRecordCount = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(this, "onCreate");
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.tab_content_book_shelf);
        mBannerView = (NotificationViewFlipper) this.findViewById(R.id.banner_view);
        // 设置是否开启安全验证
        AdViewTargeting.setSecConfirm(true);
        // 设置Banner轮播模式
        AdViewTargeting.setBannerSwitcherMode(AdViewTargeting.BannerSwitcher.DEFAULT);
        // 设置广告窗口大小
        AdViewTargeting.setAdSize(AdViewTargeting.AdSize.BANNER_SMART);
        // The stream banner is built only when both ad strings are non-empty and neither contains
        // GlobalApp.cnid. For example, adview_sdk "x,y" with cnid "y" skips the banner.
        if(!GlobalApp.adview_sdk.equals("") && !GlobalApp.adview_sdk.contains(GlobalApp.cnid) && !GlobalApp.adview_shujia.equals("") && !GlobalApp.adview_shujia.contains(GlobalApp.cnid)){
            CodeLauout();
        }
        // dbUtil and sp must exist before initView, because the views built there may run code
        // that uses them.
        dbUtil = DBUtils.getIntstance(this);
        sp = new SystemSettingSharedPreferencesUtils(getApplicationContext());
        initView();
        // Removed again in onDestroy, so the message center does not keep posting to a destroyed
        // activity.
        MessageCenter.addNewObserver(mShelfDataChangedHandler);

    }

    private void CodeLauout()
    {
        layout = (LinearLayout) this.findViewById(R.id.ll_adview);

        if (layout != null)
        {

            // A banner from an earlier call is closed before it is replaced, so only the new
            // stream stays active.
            if (adStream != null)
            {
                adStream.setClosed(true);
            }

            // 若无网络则隐藏,否则显示出来
            if (AndroidUtils.isOnline(this))
            {
                layout.setVisibility(View.VISIBLE);
            }
            else
            {
                layout.setVisibility(View.GONE);
            }

            // Empties the container so the new stream is its only child.
            layout.removeAllViews();

            // 将AdViewStream加入到布局
            adStream = new AdViewStream(this, adviewID);
            adStream.setAdViewInterface(this);
            adStream.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click report is a network call, so it runs on a fresh thread rather than
                    // the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new ContentService(BookShelfActivity.this).getJsonDate("1-5",adviewID,"书架AdViewbinner被点击了");
                        }
                    }).start();

                }
            });
            layout.addView(adStream);
            layout.invalidate();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the current shelfData on every resume. The database load runs only
        // while mDataLoaded is false.
        shelfAdapter.notifyDataSetChanged();
        if (mDataLoaded == false) {
            new LoadShelfDataAsyncTask().execute("");
        }
    }

    /**
     * Wraps the shelf book in a ReadIntent with an empty chapter id and source type
     * ST_BOOKINTRODUCTION, stored under the "ChapterIntent" extra. The caller sets the target
     * class; CLEAR_TOP reuses an existing instance of that activity in the task.
     */
    private Intent setReadingShelfBookIntent(ShelfBook book) {
        ReadIntent chapter = new ReadIntent();
        chapter.setChapterId("");
        chapter.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        chapter.setShelfBook(book);
        bundle.putSerializable("ChapterIntent", chapter);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onDestroy() {
        MessageCenter.removeObserver(mShelfDataChangedHandler);
        super.onDestroy();
    }

    private void initView() {
        vNotice = findViewById(R.id.v_notice);
        txtNotice = (TextView) findViewById(R.id.txt_notice_content);

        // The boutique view works on root_view. Its init runs after the notice listener is set,
        // and initShelfView runs last.
        mContentView = new TabShelfBoutiqueView(BookShelfActivity.this, this.findViewById(R.id.root_view));

        vNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!notifyUrls.isEmpty()) {
                    String uriValue =  notifyUrls.get(0).urlName;
                    if (uriValue != null && uriValue.length() > 0) {
                        if(uriValue.startsWith("http://")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(uriValue);
                            intent.setData(content_url);
                            BookShelfActivity.this.startActivity(intent);
                        } else {
                            new BookIntroductionActivity.GetRemoteBookIntroductionInfo(BookShelfActivity.this).execute(notifyUrls.get(0).urlName);
                        }
                    }
                }

            }
        });

        txtNotice.requestFocus();

        mContentView.init();

        initShelfView();
    }

    private void initShelfView() {
        shelfListView = (ListView) findViewById(R.id.content_list_view);

        shelfAdapter = new ShelfListAdatper(BookShelfActivity.this, shelfData);

        shelfListView.setAdapter(shelfAdapter);
        // Row listeners are cleared so the ListView handles no taps itself. The public
        // onBookItemClick, onBookItemLongClick and onAdItemClick methods are the row handlers
        // shown here.
        shelfListView.setOnItemClickListener(null);
        shelfListView.setOnItemLongClickListener(null);
        shelfAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the activity, so it runs on the main thread. That lets it touch shelfData and
     * the adapter directly; the payload type depends on msg.what.
     */
    private Handler mShelfDataChangedHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 513 moves a ShelfBook to the top. Removing before add(0) prevents a duplicate:
            // [A,B,C] with B becomes [B,A,C], and an unknown book is simply inserted. This code
            // also flags that the shelf was changed.
            if (msg.what == 513) {
                try {
                    shelfData.remove((ShelfBook) msg.obj);
                    shelfData.add(0, (ShelfBook) msg.obj);
                    // After the insert the list holds at least one entry, so getDown is called
                    // here.
                    if (null != shelfData && false == shelfData.isEmpty())
                        mContentView.getDown();
                    shelfAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                GlobalApp.getInstance().setHasOperateShelf(true);
            } else if (msg.what == 514) {
                shelfData.remove((ShelfBook) msg.obj);
                shelfData.add(0, (ShelfBook) msg.obj);

                try {
                    shelfAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            } else if (msg.what == 515) {

                try {
                    shelfAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            } else if (msg.what == 517) {

                try {
                    shelfAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

                // Code 517 carries a String book id, not a ShelfBook. A probe ShelfBook holding
                // only that id is used for contains and indexOf, so the match depends on how
                // ShelfBook.equals compares entries.
                String bookId = (String) msg.obj;

                ShelfBook book = new ShelfBook();
                book.setBookId(bookId);

                if (shelfData.contains(book)) {
                    ShelfBook temp = (ShelfBook) shelfData.get(shelfData.indexOf(book));
                    String bookName = temp.getBookName();

                    Toast.makeText(BookShelfActivity.this, "《" + bookName + "》下载完成", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 516) {

                try {
                    shelfAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }else if(msg.what == 1026) {
                // Code 1026 carries a list of Creatives. Every Creative already on the shelf is
                // removed and only the first new one is inserted at index 0, so the shelf shows at
                // most one ad.
                List<Creative> list = (List<Creative>) msg.obj;
                if(list!=null && list.size() > 0) {
                    Creative admsg = list.get(0);
                    List<IBook> deleteObjs = new ArrayList<IBook>();
                    synchronized (shelfData) {
                        for (IBook item : shelfData) {
                            if (item instanceof Creative) {
                                // Matches are collected first and removed after the loop. Removing
                                // inside the for-each would throw ConcurrentModificationException.
                                deleteObjs.add(item);
                            }
                        }
                        shelfData.removeAll(deleteObjs);
                        if(admsg!=null) {
                            shelfData.add(0, admsg);
                        }
                    }
                    try {
                        shelfAdapter.notifyDataSetChanged();
                    } catch (Exception e) {}
                }
            }
        }
    };
    public interface TabBookShelfContentView {
        /**
         * 初始化并加载数据
         */
        void init();

        /**
         * 刷新数据
         */
        void doRefresh();
    }

    /**
     * Start index passed to getBooks. It is set to the number of loaded rows after each load and
     * decremented by removeItem.
     */
    private int shelfRecordOffset = 0;

    /**
     * Reads the shelf and notices in the background, then on the main thread replaces shelfData
     * and starts RankBlockYceiTask. This makes the banner load always follow the shelf load.
     */
    public class LoadShelfDataAsyncTask extends AsyncTask<String, String, Boolean> {
        CustomProgressDialog pd = null;
        /**
         * A separate buffer filled off the UI thread; shelfData is only changed later in
         * onPostExecute.
         */
        private List<IBook> data = new ArrayList<IBook>();

        @Override
        protected Boolean doInBackground(String... params) {
            List<IBook> addData = DBUtils.getIntstance(BookShelfActivity.this).bookShelfDelegate.getBooks(shelfRecordOffset,maxLoadRecordCount);
            data.addAll(addData);
            try {
                // On ErrorMsgException the previous notifyUrls (initially an empty list) is kept,
                // and the task still returns true.
                notifyUrls = new ContentService(BookShelfActivity.this).getNotify();
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // pd is created in onPreExecute; a failure while cancelling it is ignored so the
                // list still gets filled.
                pd.cancel();
            } catch (Exception e) {
            }


            // The notice bar is shown only when at least one Url exists. Its text comes from note
            // and its tag from urlName of the first entry.
            vNotice.setVisibility((notifyUrls != null && !notifyUrls.isEmpty()) ? View.VISIBLE : View.GONE);
            if (notifyUrls != null && !notifyUrls.isEmpty()) {
                txtNotice.setText(notifyUrls.get(0).note);
                txtNotice.setTag(notifyUrls.get(0).urlName);
            }

            // Clearing also drops any Creative inserted by message 1026, leaving only database
            // rows.
            shelfData.clear();
            if(null!=data)
            mContentView.getDown();
            shelfData.addAll(data);

            shelfRecordOffset=0;
            // The next offset equals the number of rows loaded; for example, 12 books gives 12.
            shelfRecordOffset=data.size();
            shelfListView.setAdapter(shelfAdapter);
            shelfAdapter.notifyDataSetChanged();

            mDataLoaded = true;
            // Banners load only after the shelf is on screen.
            new RankBlockYceiTask().execute("");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = CustomProgressDialog.createDialog(BookShelfActivity.this);
                pd.setMessage("正在加载书架数据..");
                pd.setCancelable(false);
            }
            pd.show();
        }
    }

    /**
     * Removes the book from the list and steps the offset down by one to match. It hands the list
     * to the adapter and flags the shelf as changed.
     */
    private void removeItem(ShelfBook book) {
        shelfData.remove(book);
        shelfRecordOffset--;
        shelfAdapter.setData(shelfData);

        GlobalApp.getInstance().setHasOperateShelf(true);
    }

    public void onBookItemClick(ShelfBook book) {

        // Reading needs external storage; without it only a toast is shown and nothing starts.
        if (Util.sdcardReady(this)) {
            Intent intent = setReadingShelfBookIntent(book);
            intent.setClass(this, ReadActivity.class);
            this.startActivity(intent);
        } else {
            Toast.makeText(this, "无法检测到手机SDCard,请仔细检查自己的手机扩展卡是否正常", Toast.LENGTH_SHORT).show();
        }
    }
    SystemSettingSharedPreferencesUtils sp;

    /**
     * Does nothing for a null creative or for any event other than 11 or 34. Both handled branches
     * also fire the creative's defaultClick URL, if present, on a background thread.
     */
    public void onAdItemClick(final Creative adinfo) {
        if (adinfo != null) {
            switch (adinfo.getEvent()) {
                case 11:
                    // 下载或安装应用
                    String url = adinfo.getValue();
                    // The file name is the MD5 of the URL, so the same ad always maps to the same
                    // file. A second click after the download finishes installs the file instead
                    // of downloading again.
                    String appname = MD5Util.md5(url);
                    File file = new ContentService(GlobalApp.getInstance()).getDownloadFile(appname);
                    if (file.exists()) {
                        ContentService service = new ContentService(GlobalApp.getInstance());
                        service.installApp(file);
                    } else{
                        ContentService service = new ContentService(GlobalApp.getInstance());
                        mDownloadFileName = appname;
                        // Saved in the static fields the receivers read; a second download before
                        // completion replaces the tracked id.
                        mDownloadReference = service.getDownloadManager(url, appname);
                        notifyAppDownload();
                        Toast.makeText(BookShelfActivity.this, "应用正在下载中！", Toast.LENGTH_SHORT).show();
                    }
                    if(adinfo.getDefaultClick()!=null){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("开屏点击上传URL",adinfo.getDefaultClick());
                                    // Network I/O, so it runs on its own thread; errors are only
                                    // printed.
                                    sendMessagetoService(adinfo.getDefaultClick());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case 34:
                    // 打开网页
                    Intent intnet = new Intent(this, WebViewActivity.class);
                    intnet.putExtra("url", adinfo.getValue());
                    startActivity(intnet);
                    if(adinfo.getDefaultClick()!=null){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("开屏点击上传URL",adinfo.getDefaultClick());
                                    sendMessagetoService(adinfo.getDefaultClick());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the context dialog for one book with the pay and directory buttons hidden. The detail
     * action needs a network connection; remove and delete each open their own confirmation
     * dialog.
     */
    public void onBookItemLongClick(final ShelfBook book) {
        if (book != null) {

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(BookShelfActivity.this, R.style.dialog);

            dialog.setCanceledOnTouchOutside(true);

            final View v = inflater.inflate(R.layout.shelf_item_context_dialog, null);
            dialog.setContentView(v);
            TextView txtBookName = (TextView) v.findViewById(R.id.txt_bookname);


            final View btnDetail = v.findViewById(R.id.ll_detail);
            final View btnComment = v.findViewById(R.id.btn_book_dir);
            final View btnDelete = v.findViewById(R.id.ll_delete_book);
            final View btnPay = v.findViewById(R.id.btn_pay);
            final View btnDeleteFile = v.findViewById(R.id.ll_delete_file);
            btnPay.setVisibility(View.GONE);
            btnComment.setVisibility(View.GONE);

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == btnDetail) {
                        dialog.dismiss();
                        if (AndroidUtils.isOnline(BookShelfActivity.this)) {
                            // getBookId is handed to the same loader the notice bar uses for
                            // non-http values.
                            new BookIntroductionActivity.GetRemoteBookIntroductionInfo(BookShelfActivity.this).execute(book.getBookId());
                        } else {
                            Toast.makeText(BookShelfActivity.this, "手机网络不可用、无法进入图书详细页面。", Toast.LENGTH_SHORT).show();
                        }
                    } else if (v == btnComment) {


                    } else if (v == btnDelete) {
                        dialog.dismiss();

                        removeDialog(book);

                    } else if (v == btnDeleteFile) {
                        dialog.dismiss();

                        deleteDialog(book);
                    }
                }
            };

            txtBookName.setText(book.getBookName());

            btnDelete.setOnClickListener(listener);
            btnDeleteFile.setOnClickListener(listener);
            btnComment.setOnClickListener(listener);
            btnDetail.setOnClickListener(listener);

            dialog.show();


        }
    }

    /**
     * The confirm button runs DelShelfBookAsynTask with delFlag true, which removes the database
     * row and the book's folder. The dialog is kept in the shared dialog field so the button
     * listeners can dismiss it.
     */
    private void deleteDialog(final ShelfBook book) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_confirm_open, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(v);
        Button btn_yes = (Button) v.findViewById(R.id.btn_yes);
        Button btn_no = (Button) v.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new DelShelfBookAsynTask(true, book).execute(true);
            }
        });
        btn_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Size is applied after show, once the window exists. On a 1080x1920 screen this gives 830
        // (1080/1.3 truncated) by 384 (1920/5).
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (KConstants.SCREEN_WIDTH / 1.3);
        p.height = KConstants.SCREEN_HEIGHT / 5;
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Same layout as deleteDialog but with delFlag false, so only the database row is removed and
     * the files stay.
     */
    private void removeDialog(final ShelfBook book) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_confirm_open, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(v);
        TextView tvTitle1 = (TextView) v.findViewById(R.id.tv_open_info1);
        TextView tvTitle2 = (TextView) v.findViewById(R.id.tv_open_info2);
        tvTitle1.setText("请确认将图书移出书架");
        tvTitle2.setVisibility(View.GONE);
        Button btn_yes = (Button) v.findViewById(R.id.btn_yes);
        Button btn_no = (Button) v.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new DelShelfBookAsynTask(false, book).execute(true);
            }
        });
        btn_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (KConstants.SCREEN_WIDTH / 1.3);
        p.height = KConstants.SCREEN_HEIGHT / 5;
        dialog.getWindow().setAttributes(p);
    }



    /**
     * Downloads the update APK from UrlManager.getUpdateUrl to CACHE_PATH/CNID.apk while showing a
     * percentage, then opens the package installer. A cancelled task shows neither the installer
     * nor the failure toast.
     */
    private class DownloadUpdateTask extends AsyncTask<String, String, Boolean> {

        private ProgressDialog pd = null;
        private Context mContext;


        public DownloadUpdateTask(Context ctx) {
            mContext = ctx;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                pd.dismiss();
            } catch (Exception e) {
            }
            if (!this.isCancelled()) {
                if (result) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    // Must match the path written in doInBackground.
                    File apkFile = new File(GlobalConstants.CACHE_PATH + "/" + UrlManager.CNID + ".apk");

                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "下载新版本失败,请检查网络及手机扩展卡是否正常。", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            pd.setMessage("正在下载,进度" + values[0] + "%");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            this.publishProgress("0");
            String apkUrl = UrlManager.getUpdateUrl();


            boolean bRet = false;
            InputStream input = null;

            try {
                URL myURL = new URL(apkUrl);
                URLConnection conn = myURL.openConnection();
                conn.connect();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                input = conn.getInputStream();
                // 文件长度
                long totalSize = conn.getContentLength();

                File dirFile = new File(GlobalConstants.CACHE_PATH + "/");

                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File destFile = new File(GlobalConstants.CACHE_PATH + "/" + UrlManager.CNID + ".apk");

                // Any previous copy is deleted so the new download starts from an empty file.
                if (destFile.exists()) {
                    destFile.delete();
                }
                destFile.createNewFile();

                FileOutputStream dos = new FileOutputStream(destFile);

                byte[] buf = new byte[1024 * 100];
                int parsize = 0;
                long downloadSize = 0;

                // Reads up to 100 KB per pass until read returns -1. The percentage is
                // downloadSize*100/totalSize, so 51200 of 204800 bytes reports 25.
                do {
                    parsize = input.read(buf);
                    downloadSize += parsize;

                    if (parsize >= 0) {
                        dos.write(buf, 0, parsize);
                        // The arithmetic stays in long, so downloadSize*100 does not overflow for
                        // large files.
                        int progress = (int) ((downloadSize * 100) / totalSize);
                        this.publishProgress(progress + "");
                    } else {
                        break;
                    }
                } while (true);

                dos.flush();
                dos.close();
                input.close();
                bRet = true;
            } catch (IOException e) {
                bRet = false;
                e.printStackTrace();
            } catch (Exception ex) {
            }
            // Sent whatever the outcome, just before the result goes to onPostExecute.
            this.publishProgress("100");
            return bRet;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(BookShelfActivity.this);
            pd.setMessage("正在准备下载...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

    }
    /**
     * Sets the title, text, ticker and icon on the notification builder shared through GlobalApp.
     */
    private void notifyAppDownload() {

        GlobalApp.getInstance().mBuilder.setContentTitle("app"+"文件下载").setContentText("app"+"下载中...")
                .setTicker("应用正在下载中...").setSmallIcon(R.drawable.icon_exit);

    }




    /**
     * Replaced by getNotify in LoadShelfDataAsyncTask. Its first entry drives the notice bar's
     * text, tag and click target.
     */
    private List<Url> notifyUrls = new ArrayList<Url>();

    /**
     * Sends a GET to a tracking URL with 5-second timeouts, reads the whole UTF-8 response and
     * only logs it. Errors inside are printed, so only closing the reader in finally can throw.
     * Callers run it on background threads, since Android forbids network calls on the main
     * thread.
     */
    public static void sendMessagetoService(String Url) throws Exception {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(Url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Accept", "text/json");
            conn.setRequestProperty("Content-Type", "text/json");
            conn.setRequestProperty("m", "1");

            conn.connect();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            String result = buffer.toString();
            Log.e("TEST", "开屏服务器响应的结果" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * When a download notification is clicked, opens the system downloads list through the
     * FrameActivity passed in, but only if one of the clicked ids is the tracked reference.
     */
    public static class DownloadnotifyReciver extends BroadcastReceiver{
        private FrameActivity activity;
        public DownloadnotifyReciver(FrameActivity ctx){

            activity = ctx;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;

                long[] references = intent.getLongArrayExtra(extraID);
                if (references.length > 0) {
                    for (long reference : references) {
                        if (reference == BookShelfActivity.mDownloadReference) {
                            Intent intent1 = new Intent();
                            intent1.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            activity.startActivity(intent1);
                        }
                    }
                }
            }

        }
    }

    /**
     * When the tracked download completes, installs the file saved under mDownloadFileName and
     * sets the given activity's title. Broadcasts for other ids are ignored.
     */
    public static class DownloadCompleteRecivers extends BroadcastReceiver{
        private FrameActivity activity;
        public DownloadCompleteRecivers(FrameActivity ctx){

            activity = ctx;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Defaults to -1 when the broadcast carries no id.
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (BookShelfActivity.mDownloadReference == referenceId) {
                    File file = new ContentService(GlobalApp.getInstance()).getDownloadFile(mDownloadFileName);
                    if (file.exists()) {
                        ContentService service = new ContentService(GlobalApp.getInstance());
                        service.installApp(file);
                        activity.setTitle("下载完成");
                    }
                }

            }
        }
    }



    /**
     * Fetches banner creatives unless GlobalApp.adShowParams is null or contains cnid, and tags
     * the first one "1-5". On ErrorMsgException it keeps the message and returns the list as it
     * stands, so the flipper is hidden if nothing was added.
     */
    private class RankBlockYceiTask extends AsyncTask<String, Integer, List<Creative>> {

        private List<Creative> mUrlData = new ArrayList<Creative>();

        private String errMsg = "操作失败，稍候重试！";

        @Override
        protected List<Creative> doInBackground(String... params) {
            try {
                mUrlData.clear();
                if (null!=GlobalApp.adShowParams&&!GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
                    List<Creative> bannerB = new ContentService(BookShelfActivity.this).getBannerF();
                    if(bannerB!=null && bannerB.size() >= 1) {
                        bannerB.get(0).setTag("1-5");
                        mUrlData.addAll(bannerB);
                    }
                }

            } catch (ErrorMsgException e) {
                if (e instanceof ErrorMsgException) {
                    errMsg = e.getLocalizedMessage();
                }
                e.printStackTrace();
            }
            return mUrlData;
        }

        @Override
        protected void onPostExecute(List<Creative> result) {
            if (result == null || result.isEmpty()) {
                mBannerView.setVisibility(View.GONE);
            } else {
                // mUrlData is the same list returned as result, so this passes the fetched
                // creatives.
                mBannerView.setData(mUrlData);
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.startAutoPlay();
            }

            super.onPostExecute(result);
        }
    }

    @Override
    public void onClickAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ContentService(BookShelfActivity.this).getJsonDate("1-5", adviewID, "书架AdViewbinner被点击了");
            }
        }).start();
    }

    @Override
    public void onClosedAd() {

    }

    @Override
    public void onDisplayAd() {

    }
    /**
     * Deletes one shelf book off the UI thread. It always removes the database row and removes the
     * book's folder only when delFlag is set; on success it calls removeItem on the main thread.
     */
    public class DelShelfBookAsynTask extends AsyncTask<Boolean, String, Boolean> {
        private ProgressDialog pd = new ProgressDialog(BookShelfActivity.this);
        private ShelfBook book;
        private boolean delFlag;

        DelShelfBookAsynTask(boolean delFlag, ShelfBook delbook) {
            pd.setMessage("正在删除");

            // The task holds the list's own instance, found by indexOf. delbook must still be in
            // shelfData, otherwise get(-1) throws in the constructor.
            book = (ShelfBook) shelfData.get(shelfData.indexOf(delbook));
            this.delFlag = delFlag;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                pd.cancel();
            } catch (Exception e) {
            }

            // The dialog is dropped after cancel.
            pd = null;
            if (result) {

                Toast.makeText(BookShelfActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                removeItem(book);
            } else {
                Toast.makeText(BookShelfActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Stays true on every path shown, so success is reported once delBookById returns
            // without throwing.
            boolean nRet = true;

            DBUtils.getIntstance(BookShelfActivity.this).bookShelfDelegate.delBookById(book.getBookId());
            if (delFlag) {
                // The book's files live in a folder named by its id under BOOK_PATH.
                String path = GlobalConstants.BOOK_PATH + "/" + book.getBookId();
                FileUtils.deletfDirectory(path);
            }

            return nRet;
        }
    }
}
