/*
 * Shows a paged banner of ad creatives that advances every five seconds while the window is
 * visible, and handles a tap by downloading an app or opening a web page. setData copies the
 * creatives into mData, builds one page view per item, resets the pager to page 0 and installs a
 * main-looper Handler. That handler's message 1 moves to the next page and reschedules itself only
 * while isStarted is true. Window visibility drives startAutoPlay and stopAutoPlay, which flip
 * isStarted and post or drop the message.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.network.ContentService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnera.book.R;
import com.umeng.common.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NotificationViewFlipper extends LinearLayout {

    private ViewPager viewFlipper;
    /**
     * Holds one page view per entry in mData, index for index. The adapter hands out
     * views.get(position) for each page position.
     */
    private List<NotificationMessageView> views = new ArrayList<NotificationMessageView>();
    private PagerAdapter adapter;
    private boolean isStarted = false;
	private static String tag;
	/**
	 * Holds the value returned by the most recent getDownloadManager call made from a page click.
	 */
	private static long mDownloadReference;

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public NotificationViewFlipper(Context context) {
        super(context);
        initView();
    }

    public NotificationViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count follows mData, and setData rebuilds views to the same length, so a
                // position indexes both lists.
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));

                // The same per-position view is reused whenever its page is instantiated, and its
                // creative is rebound here.
                NotificationMessageView v = views.get(position);
                v.setData(mData.get(position));
                return v;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public void finishUpdate(View view) {

            }

            @Override
            public void startUpdate(View view) {

            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public Parcelable saveState() {
                // No pager state is saved; the current page is tracked by curSeletedItemId
                // instead.
                return null;
            }
        };

        viewFlipper = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.notification_messages_layout, this).findViewById(R.id.pager);
        viewFlipper.setAdapter(adapter);
        viewFlipper.setOnPageChangeListener(listener);
    }

    List<Creative> mData = new ArrayList<Creative>();

    public void setData(List<Creative> data) {
        // A null or empty list keeps the previous creatives, and the page views are rebuilt from
        // that old data.
        if (data != null && !data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
        }

        views.clear();
        for (int i = 0; i < mData.size(); i++) {
            NotificationMessageView v = new NotificationMessageView(getContext());
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            v.setLayoutParams(params);
            views.add(v);
        }
        // Setting the adapter again makes the pager drop its old pages and reload them from the
        // rebuilt views.
        viewFlipper.setAdapter(adapter);
        curSeletedItemId = 0;
        viewFlipper.setCurrentItem(curSeletedItemId);

        if (mainHandler != null) {
            // Pending ticks on the old handler are removed before it is replaced.
            mainHandler.removeMessages(1);
        }
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // If auto-play has stopped, the tick does nothing and is not rescheduled,
                    // which ends the cycle.
                    if (isStarted) {
                        curSeletedItemId++;
                        // Wrap example: with 3 creatives the index goes 0, 1, 2, then 3 >= 3
                        // resets it to 0.
                        if (curSeletedItemId >= mData.size()) {
                            curSeletedItemId = 0;
                        }

                        viewFlipper.setCurrentItem(curSeletedItemId);
                        mainHandler.sendMessageDelayed(Message.obtain(mainHandler, 1), 5000);
                    }
                }
            }
        };
        // A first tick is posted even before startAutoPlay, but it only advances if isStarted is
        // true when it fires.
        mainHandler.sendMessageDelayed(Message.obtain(mainHandler, 1), 5000);
    }

    public void startAutoPlay() {
        // The guard makes repeated visible events a no-op while already running. Before any
        // setData, mainHandler is null and only the flag and page are set.
        if (!isStarted) {
            curSeletedItemId = 0;
            viewFlipper.setCurrentItem(curSeletedItemId);
            isStarted = true;
            if (mainHandler != null) {
                mainHandler.sendMessageDelayed(Message.obtain(mainHandler, 1), 5000);
            }
        }
    }

    public void stopAutoPlay() {
        // Clearing isStarted and removing message 1 together end the cycle. Resetting the index
        // makes the next start begin at page 0.
        isStarted = false;
        if (mainHandler != null) {
            mainHandler.removeMessages(1);
        }
        curSeletedItemId = 0;
    }

    Handler mainHandler = null;
    int curSeletedItemId = 0;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window pauses rotation, and showing it restarts from the first page.
        if (visibility != VISIBLE) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    private static class NotificationMessageView extends LinearLayout {

        private Creative data;
        private ImageView bgView;

        public NotificationMessageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public NotificationMessageView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.notification_message_item_layout, this);
            bgView = (ImageView) findViewById(R.id.bg_view);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setData has bound a creative are ignored.
                    if (data != null) {
                        // The click is reported through ContentService on a separate thread, with
                        // the creative's tag and cid.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ContentService service = new ContentService(getContext());
                                service.getJsonDate(data.getTag(),data.getCid()+"","易传媒广告被点击了");
                            }
                        }).start();
                        switch (data.getEvent()) {
                            case 11://下载应用
                                String url = data.getValue();
                                // The MD5 of the download URL names the local file, so a given URL
                                // always maps to the same file. If the file exists it is
                                // installed; otherwise a download starts and a toast is shown.
                                String bannername = MD5Util.md5(url);
                                File file = new ContentService(GlobalApp.getInstance()).getDownloadFile(bannername);
                                if (file.exists()) {
                                    new ContentService(GlobalApp.getInstance()).installApp(file);
                                } else {
                                    ContentService service = new ContentService(GlobalApp.getInstance());
                                    mDownloadReference = service.getDownloadManager(url, bannername);
                                    Toast.makeText(getContext(), "应用正在下载中！", Toast.LENGTH_SHORT).show();
                                }
                                // In this branch the default-click URL is requested only when
                                // present. The web-page branch passes it even when null, and
                                // sendMessagetoService then does nothing.
                                if(data.getDefaultClick()!=null){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                sendMessagetoService(data.getDefaultClick());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                                break;
                            // Events 34 and 15 share the path that opens the creative's value as a
                            // URL in WebViewActivity.
                            case 34:
                            case 15://打开网页链接
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("url", data.getValue());
                                getContext().startActivity(intent);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sendMessagetoService(data.getDefaultClick());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                break;

                            // Any other event gets only the click report above.
                            default:
                        }

                    }

                }
            });
        }

        public void setData(Creative creative) {
            this.data = creative;
            bgView.setTag(data);
            // The image loads by URL with the app's cover options and no load listener. The
            // creative is also kept as the image view's tag.
            ImageLoader.getInstance().displayImage(data.getUrl(), bgView, GlobalApp.getInstance().getCoverImgLoadOptions(), null);
        }

    }
    /**
     * Sends a GET to the URL with 5-second connect and read timeouts, reads the UTF-8 response as
     * lines joined without separators, and logs it. A null URL does nothing. Every exception is
     * caught and printed inside, so none reaches callers despite the throws clause.
     */
    public static void sendMessagetoService(String Url) throws Exception {
        if(Url!=null){
            try {
                URL url=new URL(Url);
                HttpURLConnection conn=(HttpURLConnection)url.openConnection();
                try {
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setRequestProperty("Accept", "text/json");
                    conn.setRequestProperty("Content-Type", "text/json");
                    conn.setRequestProperty("m", "1");
                    conn.connect();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
                    try {
                        StringBuffer buffer=new StringBuffer();
                        String line=null;
                        while((line=reader.readLine())!=null){
                            buffer.append(line);
                        }
                        String result=buffer.toString();
                        Log.e("TEST","开屏服务器响应的结果"+result );
                    } finally {
                        // The nested finally blocks close the reader before the connection is
                        // disconnected, and each runs even when reading fails.
                        reader.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public static  void notifyAppDownload(){
        // Only sets the title, text, ticker and icon on the shared builder in GlobalApp; this
        // method does not post a notification.
        GlobalApp.getInstance().mBuilder.setContentTitle("app文件下载")
                .setContentText("app下载中...")
                        .setTicker("应用正在下载中...")
                        .setSmallIcon(R.drawable.icon_exit);
    }
}
