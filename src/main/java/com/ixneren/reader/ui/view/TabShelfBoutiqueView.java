/*
 * Fills an existing shelf layout that BookShelfActivity passes in; it is not a View itself. init
 * looks up the banner, hides it and starts a LoadDataTask. The task fills mData through
 * getBoutiqueChannelData and, when asked, also fetches banner creatives if the ad setting allows
 * it. On success it rebuilds the content container with one BoutiqueBlockView per PaiHang, and it
 * shows and auto-plays the banner only when creatives came back. Separately, getDown fetches
 * another creative list and sends it out through MessageCenter instead of showing it here.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixneren.reader.ui.BookShelfActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class TabShelfBoutiqueView implements BookShelfActivity.TabBookShelfContentView {

    NotificationViewFlipper mBannerView;

    private BookShelfActivity mOwnActivity;
    private View mRoot;

    /**
     * The parent must already contain banner_view and content_view; nothing is looked up until
     * init.
     */
    public TabShelfBoutiqueView(BookShelfActivity context, View parent) {
        this.mRoot = parent;
        this.mOwnActivity = context;
    }

    private void initView() {
        mBannerView = (NotificationViewFlipper) mRoot.findViewById(R.id.banner_view);
        // Hidden each time init runs, so the banner stays hidden unless the new load returns
        // creatives.
        mBannerView.setVisibility(View.GONE);
    }

    /**
     * Only selects the dialog text; init does not check it, so every init or refresh fetches
     * again.
     */
    private boolean mDataLoaded = false;

    @Override
    public void init() {
        initView();
        // Always passes true, so every load also requests banner creatives.
        new LoadDataTask(true).execute("");
    }

    private class LoadDataTask extends AsyncTask<String, String, Boolean> {

        List<PaiHang> mData = new ArrayList<PaiHang>();
        private boolean mLoadBanner;
        private CustomProgressDialog mProgressDialog = null;
        private String errMsg = "操作失败，稍候重试！";

        /**
         * @param isLoadLoadBanner 是否加载广告
         */
        LoadDataTask(boolean isLoadLoadBanner) {
            mLoadBanner = isLoadLoadBanner;
        }


        private List<Creative> mUrlData = new ArrayList<Creative>();

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = true;
            try {
                // The service call fills the passed mData list directly.
                int size = new ContentService(mOwnActivity.getApplicationContext()).getBoutiqueChannelData(mData);
                for (int i = 1; i < size; i++) {
                }
            } catch (Exception e) {
                isSuccess = false;
                if (e instanceof ErrorMsgException) {
                    errMsg = ((ErrorMsgException) e).getLocalizedMessage();
                }
                e.printStackTrace();
            }
            // The banner fetch runs even if the channel fetch failed. An ErrorMsgException here
            // also marks the whole load as failed and replaces errMsg.
            if (mLoadBanner) {
                try {
                    mUrlData.clear();//易传媒返回的数据
                    // Banner creatives are fetched only when adShowParams is set and does not
                    // contain GlobalApp.cnid.
                    if (GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
                        List<Creative> bannerB = new ContentService(mOwnActivity).getBannerF();
                        if (bannerB != null) {
                            Log.e("TEST", "易传媒数据" + bannerB.toString());
                            mUrlData.addAll(bannerB);
                        }
                    }
                } catch (ErrorMsgException e) {
                    isSuccess = false;
                    if (e instanceof ErrorMsgException) {
                        errMsg = e.getLocalizedMessage();
                    }
                    e.printStackTrace();
                } 
            }
            return isSuccess;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
            if (!mDataLoaded) {
                mProgressDialog.setMessage("正在请求数据...");
            } else {
                mProgressDialog.setMessage("正在刷新数据...");
            }
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (this.isCancelled())
                return;
            super.onPostExecute(result);
            try {
                // Any exception from dismissing is swallowed so the result below is still applied.
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            if (result) {
                mDataLoaded = true;
                // content_view is looked up on each success and cleared by setData before the
                // blocks are added again.
                setData(mOwnActivity, (LinearLayout) mRoot.findViewById(R.id.content_view), mData);
                // The banner is shown only when it was requested and at least one creative was
                // returned; otherwise it is hidden.
                if (mLoadBanner && !mUrlData.isEmpty()) {
                    mBannerView.setData(mUrlData);
                    mBannerView.setVisibility(View.VISIBLE);
                    mBannerView.startAutoPlay();
                } else {
                    mBannerView.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
                if (!mDataLoaded)
                    ;
            }
        }


    }

    /**
     * Static, so it takes the context and container as arguments. It clears the container, then
     * adds one BoutiqueBlockView per PaiHang in list order.
     */
    static void setData(Context owner, LinearLayout contentView, List<PaiHang> data) {
        contentView.removeAllViews();
        for (PaiHang item : data) {
            BoutiqueBlockView itemView = new BoutiqueBlockView(owner);
            itemView.setData(item);
            contentView.addView(itemView.getView());
        }
    }

    /**
     * The creatives fetched by this task are broadcast through MessageCenter, not applied to this
     * view.
     */
    public void getDown() {
        new DoAdAsybcTask().execute("");
    }


    @Override
    public void doRefresh() {
        // Reloads everything, including the banner, because init has no loaded-state check.
        init();
    }

    /**
     * 异步获取单本书架的广告数据并广播
     */
    class DoAdAsybcTask extends AsyncTask<String, Integer, List<Creative>> {

        @Override
        protected List<Creative> doInBackground(String... params) {
            // Stays null if the ad setting blocks the request or an ErrorMsgException is caught,
            // and in that case nothing is broadcast.
            List<Creative> bannerD = null;
            try {
                if (GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
                    bannerD = new ContentService(GlobalApp.getInstance()).getBannerZ();
                }
                if (bannerD != null) {
                    Log.d("单本书架易传媒数据获取", bannerD.toString());
                }
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            }
            return bannerD;
        }

        @Override
        protected void onPostExecute(List<Creative> result) {
            if (result != null) {
                // Taken from Message's shared pool. Receivers pick it out by the what value below,
                // with the creative list in obj.
                Message msg = Message.obtain();
                msg.what = 1026;
                msg.obj = result;
                MessageCenter.broadcast(msg);
            }
            super.onPostExecute(result);
        }

    }


}
