/*
 * Shows the search home screen: a keyword box, eight hot-word buttons, a ranked book list, a
 * rotating banner and third-party ad banners. onCreate builds the views in initView and, when
 * online, starts LoadDataTask. A successful load fills the buttons and book rows through setData
 * and then starts SerachBlockYceiTask for the banner. A failed load leaves the no-network view
 * showing, and its refresh retries the load. Both the search button and the hot-word buttons open
 * SearchResultActivity with the keyword in the key_word extra. Ad clicks are reported through
 * ContentService.getJsonDate on a new thread, so the network call stays off the main thread.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.CustomProgressDialog;
import com.ixneren.reader.ui.view.NoNetwokView;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.kyview.AdViewStream;
import com.kyview.interfaces.AdViewInterface;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener,
        AdsMogoListener, AdViewInterface{

    /**
     * Backgrounds for the rank badge, indexed by rank minus one; SearchBookListItem.setData only
     * reads them for ranks 1 to 3, so rank 1 uses the first shape.
     */
    private static final int[] rankBgRes = {R.drawable.search_rank_bg_shape1,
            R.drawable.search_rank_bg_shape2, R.drawable.search_rank_bg_shape3,
            R.drawable.search_rank_bg_shape4};
    private LinearLayout mContentListItemView;
    private NotificationViewFlipper mBannerView;
    /**
     * Set only after a successful load. It picks the dialog message in LoadDataTask and keeps the
     * no-network view hidden after a later failed load.
     */
    boolean mDataLoaded = false;
    private LinearLayout ll_serach;// 搜索区域统一布局
    private EditText txtKeyword;
    private View btnSearch;
    private RelativeLayout vBinner ;
    private RelativeLayout vBaiduBinner ;
    AdsMogoLayout adsMogoView;

    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private String btnTv;

    private NoNetwokView noneWorkView = null;

    /**
     * Ids handed to the Mogo, Baidu and AdView SDKs; each click report sends the id of the SDK
     * whose banner was clicked.
     */
    private String mogoID = "YOUR_MOGO_APP_ID";
    private String baidADId = "YOUR_BAIDU_AD_ID";
    private String adviewQiTaID = "YOUR_ADVIEW_APP_ID";


    private AdView BaiDuAdView;
    private AdViewStream adStream;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_content_layout);
        initView();
        // An offline start loads nothing; the refresh listener that initView sets on the
        // no-network view is the way to retry.
        if (AndroidUtils.isOnline(getApplicationContext())) {
            new LoadDataTask().execute("");
        } else {
            noneWorkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the AdViewStream banner for vBinner and does nothing when vBinner was not found. An
     * earlier stream is closed and every child of vBinner is removed first; the caller then adds
     * the new stream.
     */
    private void CodeLauout() {
        if (vBinner != null) {
            if (adStream != null) {
                adStream.setClosed(true);
            }
            // initView has just added the Mogo layout to vBinner, so this also takes that layout
            // out again.
            vBinner.removeAllViews();
            adStream = new AdViewStream(this,adviewQiTaID);
            adStream.setAdViewInterface(this);
            // Clicking the stream sends a click report on its own thread, with the "1-4" tag and
            // the AdView id.
            adStream.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new ContentService(SearchActivity.this).getJsonDate("1-4", adviewQiTaID, "搜索页AdViewbinner被点击了");
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Puts the hot words on the buttons btn_1..btn_8 in order, then appends one row per book, in
     * list order. The rank passed is 1-based, so the first book gets 1. An empty list adds nothing.
     */
    private void setData(List<String>hotWords,List<Bookbase> data) {
        Button[] btns = {btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8};
        // Both bounds are checked: with fewer than eight words the remaining buttons keep their
        // layout text, and with more than eight the extras are dropped.
        for (int i = 0; i < btns.length && i < hotWords.size(); i++) {
            btns[i].setText(hotWords.get(i));
        }
        // Rows are appended to whatever mContentListItemView already holds. For example, the third
        // book gets rank 3 and the third badge shape, and the fourth and later books have the
        // badge hidden.
        for (int i=0;i<data.size();i++){
            SearchBookListItem item = new SearchBookListItem(this);
            mContentListItemView.addView(item);
            item.setData(data.get(i),i+1);
        }
    }

    /**
     * Fetches the ranked book list and the hot words in the background. Only a successful load
     * reveals the search area and starts the banner task.
     */
    private class LoadDataTask extends AsyncTask<String, String, Boolean> {

        /**
         * Filled on the background thread and read in onPostExecute. If getHotWords throws, mData
         * already holds the books, but the result is false and they are not shown.
         */
        List<Bookbase> mData = new ArrayList<Bookbase>();
        List<String> hotWords = new ArrayList<String>();
        private CustomProgressDialog mProgressDialog = null;


        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = true;
            try {
                // Any exception counts as a failed load.
                mData.addAll(new ContentService(SearchActivity.this).getSearchBooksList());
                hotWords.addAll(new ContentService(SearchActivity.this).getHotWords());
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
            return isSuccess;
        }

        /**
         * The message depends on mDataLoaded, so a load that runs after a success says it is
         * refreshing instead of requesting.
         */
        protected void onPreExecute() {
            mProgressDialog = CustomProgressDialog.createDialog(SearchActivity.this);
            if (!mDataLoaded) {
                mProgressDialog.setMessage("正在请求数据...");
            } else {
                mProgressDialog.setMessage("正在刷新数据...");
            }
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean result) {
            // When the task was cancelled, everything is skipped, including dismissing the dialog.
            if (!isCancelled()) {
                super.onPostExecute(result);
                // Exceptions from dismiss are ignored so that the result is still applied to the
                // views.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
                if (result) {
                    ll_serach.setVisibility(View.VISIBLE);
                    noneWorkView.setVisibility(View.GONE);
                    mDataLoaded = true;
                    setData(hotWords, mData);
                    new SerachBlockYceiTask().execute("");
                } else {
                    Toast.makeText(SearchActivity.this, "数据加载失败，稍候重试！",
                            Toast.LENGTH_SHORT).show();
                }

                // After a failure with no earlier success, this shows the no-network view again so
                // that its refresh can retry.
                if (!mDataLoaded) {
                    noneWorkView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Looks up the views and sets up the ad containers. onCreate needs noneWorkView to be assigned
     * here before it uses it.
     */
    private void initView() {
        mContentListItemView = (LinearLayout) findViewById(R.id.rank_content_view);
        ll_serach = (LinearLayout) findViewById(R.id.ll_serach);
        // Both fields are looked up with the same id, so vBinner and vBaiduBinner hold the same
        // layout, and the Mogo, AdView and Baidu views are all added to it.
        vBinner = (RelativeLayout)findViewById(R.id.re_binners);
        vBaiduBinner = (RelativeLayout)findViewById(R.id.re_binners);
        // The search area and the banner stay hidden until LoadDataTask and SerachBlockYceiTask
        // succeed.
        ll_serach.setVisibility(View.GONE);
        txtKeyword = (EditText) findViewById(R.id.txt_input);
        mBannerView = (NotificationViewFlipper) findViewById(R.id.banner_view);
        mBannerView.setVisibility(View.GONE);

        btn1 = (Button) findViewById(R.id.btn_1);
        btn2 = (Button) findViewById(R.id.btn_2);
        btn3 = (Button) findViewById(R.id.btn_3);
        btn4 = (Button) findViewById(R.id.btn_4);
        btn5 = (Button) findViewById(R.id.btn_5);
        btn6 = (Button) findViewById(R.id.btn_6);
        btn7 = (Button) findViewById(R.id.btn_7);
        btn8 = (Button) findViewById(R.id.btn_8);

        // All eight buttons share the activity's onClick, which tells them apart by view id.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);



        adsMogoView = new AdsMogoLayout(this, mogoID, 0);
        vBinner.addView(adsMogoView);
        // The AdView stream is added only when GlobalApp.adview_qita is non-empty and does not
        // contain GlobalApp.cnid. The same test on mangguo_sdk and baidu_sdk below controls
        // showing the Mogo container and adding the Baidu banner.
        if (!GlobalApp.adview_qita.equals("") &&!GlobalApp.adview_qita.contains(GlobalApp.cnid)){
            CodeLauout();//代码添加方法
            if (adStream != null && vBinner != null){
                vBinner.addView(adStream);
                vBinner.invalidate();
            }
        }
        BaiDuAdView = new AdView(this, baidADId);//baiduAD方法
        // Only onAdClick does work: it reports the click on a new thread with the Baidu id. The
        // other callbacks are empty.
        BaiDuAdView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
            }

            public void onAdShow(JSONObject info) {
            }

            public void onAdClick(JSONObject info) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        new ContentService(SearchActivity.this).getJsonDate("1-4", baidADId, "搜索页百度binner被点击了");
                    }
                }).start();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onVideoClickAd() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onVideoClickClose() {

            }

            @Override
            public void onVideoClickReplay() {

            }

            public void onAdFailed(String reason) {
            }
            public void onAdSwitch() {
            }
        });
        // The Mogo layout was already added to vBinner above, whatever this test gives; this only
        // makes the container visible.
        if (adsMogoView!=null && !GlobalApp.mangguo_sdk.equals("") &&!GlobalApp.mangguo_sdk.contains(GlobalApp.cnid)) {
            vBinner.setVisibility(View.VISIBLE);
        }
        if (!GlobalApp.baidu_sdk.equals("") &&!GlobalApp.baidu_sdk.contains(GlobalApp.cnid)) {
            vBaiduBinner.addView(BaiDuAdView);
            vBaiduBinner.setVisibility(View.VISIBLE);
        }
        // Of the Mogo callbacks this activity implements, only onRealClickAd does work.
        adsMogoView.setAdsMogoListener(this);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input made only of spaces is refused with a toast
                // instead of starting a search. The trimmed text is what goes into key_word.
                String keyWord = txtKeyword.getText().toString().trim();
                if (keyWord.length() < 1) {
                    Toast.makeText(SearchActivity.this, "关键词不能为空及空格！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("key_word", keyWord);
                    startActivity(intent);
                }
            }
        });
        noneWorkView = (NoNetwokView) findViewById(R.id.no_net_view);
        // Each refresh builds a new LoadDataTask because an AsyncTask instance can be executed
        // only once.
        noneWorkView.setListener(new NoNetwokView.doRefreshListener() {
            public void doRefresh() {
                new LoadDataTask().execute("");
            }
        });
    }

    /**
     * Fetches banner creatives and shows them in mBannerView with auto play, or hides the banner
     * when none arrive.
     */
    private class SerachBlockYceiTask extends AsyncTask<String, Integer, List<Creative>> {

        private List<Creative> mUrlData = new ArrayList<Creative>();;
        private String errMsg = "操作失败，稍候重试！";

        @Override
        protected List<Creative> doInBackground(String... params) {
            try {
                // Cleared first, so the list holds only this run's result.
                mUrlData.clear();
                // A null adShowParams, or one containing cnid, means no banner is requested.
                if (GlobalApp.adShowParams != null &&!GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
                    List<Creative> bannerB = new ContentService(SearchActivity.this).getBannerB();
                    if (bannerB != null && bannerB.size() >= 1) {
                        // Only the first creative gets the tag, which is the same "1-4" string the
                        // click reports send.
                        bannerB.get(0).setTag("1-4");
                        mUrlData.addAll(bannerB);
                    }
                }
            } catch (ErrorMsgException e) {
                if (e instanceof ErrorMsgException)
                        errMsg = e.getLocalizedMessage();
                e.printStackTrace();
            }
            return mUrlData;
        }

        protected void onPostExecute(List<Creative> result) {
            if (result != null && !result.isEmpty()) {
                // mUrlData is the same list as result, because doInBackground returns it.
                mBannerView.setData(mUrlData);
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.startAutoPlay();
            } else {
                mBannerView.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

    }

    @Override
    protected void onDestroy() {
        // AdsMogoLayout.clear is static; it is called only when the Mogo layout was created, and
        // before super.onDestroy.
        if (adsMogoView != null)
            AdsMogoLayout.clear();
        super.onDestroy();
    }

    /**
     * One row of the ranked list; setData fills it, and a click opens the book's introduction.
     */
    private class SearchBookListItem extends LinearLayout implements View.OnClickListener {

        private TextView txtBookName;
        private TextView txtAuthor;
        private TextView txtBrief;
        private ImageView ivCover;
        private View vNewFlag;
        private TextView txtRank;
        private Bookbase mData;

        public SearchBookListItem(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Inflated into the row itself, so the findViewById calls below find the children of
            // this row.
            LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.search_rank_list_item_layout, this);
            txtBookName = (TextView) findViewById(R.id.ranking_bookName);

            // Despite its id, this view shows the author line set in setData.
            txtAuthor = (TextView) findViewById(R.id.ranking_bookType);

            txtBrief = (TextView) findViewById(R.id.ranking_brief);
            ivCover = (ImageView) findViewById(R.id.ranking_content_img);
            vNewFlag = findViewById(R.id.iv_new_flag);

            txtRank = (TextView) findViewById(R.id.txt_rank);
            setBackgroundResource(R.drawable.common_selector);
            setOnClickListener(this);
        }

        public void setData(Bookbase book,int rank){
            txtBookName.setText(book.getBookName());
            txtAuthor.setText("作者：" + book.getAuthorPenName());
            mData = book;
            txtBrief.setText(book.getBookDesp());
            String coverUrl= UrlManager.getBookCoverImg(book.getCoverImageUrl(),book.getBookId());
            // A bitmap returned at once is shown right away; otherwise the cover stays hidden
            // until the callback delivers an image.
            Bitmap coverBitmap = AsyncImageLoader.loadDrawable(book.getBookId(),
                    getContext(), coverUrl,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap imageDrawable,
                                                int cbId) {
                            // Compares the id with the hash code of the book the row holds now, so
                            // an image that arrives after setData was called with another book is
                            // dropped.
                            if (cbId ==mData.hashCode()){
                                ivCover.setImageBitmap(imageDrawable);
                                ivCover.setVisibility(View.VISIBLE);
                            }
                        }
                    }, mData.hashCode());
            if (coverBitmap != null) {
                ivCover.setVisibility(View.VISIBLE);
                ivCover.setImageBitmap(coverBitmap);
            } else {
                ivCover.setVisibility(View.GONE);
            }

            // Ranks 1 to 3 show a badge, for example rank 2 uses rankBgRes[1] and the text "2";
            // rank 4 and above hide the badge.
            if (rank<4){
                txtRank.setBackgroundResource(rankBgRes[rank-1]);
                txtRank.setText(""+rank);
            }else{
                txtRank.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // mData stays null until setData, so a click before then does nothing; otherwise the
            // book's id is passed to BookIntroductionActivity's loading task.
            if (mData!=null){
                new BookIntroductionActivity.GetRemoteBookIntroductionInfo(SearchActivity.this).execute(mData.getBookId());
            }
        }
    }

    /**
     * Each of the eight buttons sends its current text as key_word without trimming it.
     * SearchResultActivity searches only when the trimmed text is non-empty. btnTv keeps the last
     * word that was tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                btnTv = btn1.getText().toString();
                Intent intent1 = new Intent(this, SearchResultActivity.class);
                intent1.putExtra("key_word", btnTv);
                startActivity(intent1);
                break;
            case R.id.btn_2:
                btnTv = btn2.getText().toString();
                Intent intent2 = new Intent(this, SearchResultActivity.class);
                intent2.putExtra("key_word", btnTv);
                startActivity(intent2);
                break;
            case R.id.btn_3:
                btnTv = btn3.getText().toString();
                Intent intent3 = new Intent(this, SearchResultActivity.class);
                intent3.putExtra("key_word", btnTv);
                startActivity(intent3);
                break;
            case R.id.btn_4:
                btnTv = btn4.getText().toString();
                Intent intent4 = new Intent(this, SearchResultActivity.class);
                intent4.putExtra("key_word", btnTv);
                startActivity(intent4);
                break;
            case R.id.btn_5:
                btnTv = btn5.getText().toString();
                Intent intent5 = new Intent(this, SearchResultActivity.class);
                intent5.putExtra("key_word", btnTv);
                startActivity(intent5);
                break;
            case R.id.btn_6:
                btnTv = btn6.getText().toString();
                Intent intent6 = new Intent(this, SearchResultActivity.class);
                intent6.putExtra("key_word", btnTv);
                startActivity(intent6);
                break;
            case R.id.btn_7:
                btnTv = btn7.getText().toString();
                Intent intent7 = new Intent(this, SearchResultActivity.class);
                intent7.putExtra("key_word", btnTv);
                startActivity(intent7);
                break;
            case R.id.btn_8:
                btnTv = btn8.getText().toString();
                Intent intent8 = new Intent(this, SearchResultActivity.class);
                intent8.putExtra("key_word", btnTv);
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    /**
     * Of the Mogo and AdView callbacks, only onRealClickAd does work; this one returns null and
     * onCloseAd returns false.
     */
    @Override
    public Class getCustomEvemtPlatformAdapterClass(
            AdsMogoCustomEventPlatformEnum platform) {
        return null;
    }

    @Override
    public void onClickAd(String name) {

    }

    @Override
    public boolean onCloseAd() {
        return false;
    }

    @Override
    public void onCloseMogoDialog() {

    }

    @Override
    public void onFailedReceiveAd() {

    }

    @Override
    public void onInitFinish() {

    }

    @Override
    public void onRealClickAd() {


        // Reports the Mogo banner click on a new thread with the Mogo id.
        new Thread(new Runnable() {

            @Override
            public void run() {
                new ContentService(SearchActivity.this).getJsonDate("1-4", mogoID, "收索页芒果binner被点击了");
            }
        }).start();
    }

    @Override
    public void onReceiveAd(ViewGroup view, String name) {

    }

    @Override
    public void onRequestAd(String name) {

    }

    @Override
    public void onClickAd() {

    }

    @Override
    public void onClosedAd() {

    }

    @Override
    public void onDisplayAd() {

    }
}
