/*
 * Drives the boutique section of the rank page inside a parent view supplied by the activity. It
 * finds the banner flipper there and fills the layout_jinpin container through
 * TabShelfBoutiqueView.setData. A LoadDataTask fetches the boutique channel data and, when asked,
 * banner creatives. On success it renders the channels, broadcasts a MessageCenter message, shows
 * or hides the banner, and hides the no-network view. init starts a load only until one succeeds,
 * and doRefresh clears that flag to force another.
 */
package com.ixneren.reader.ui.view;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixneren.reader.ui.BookShelfActivity;
import com.ixneren.reader.ui.TabHomeRankActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class TabHomeRankBoutiqueView implements BookShelfActivity.TabBookShelfContentView {
    private TabHomeRankActivity mOwnActivity;
    NotificationViewFlipper mBannerView;
    private boolean mDataLoaded = false;
    /**
     * The parent view is supplied by the activity, and all lookups go through it, so it must
     * contain banner_view and layout_jinpin.
     */
    private View mRoot;

    public TabHomeRankBoutiqueView(TabHomeRankActivity context, View parent) {
        mRoot = parent;
        mOwnActivity = context;
        initView();
    }

    private void initView() {
        mBannerView = (NotificationViewFlipper) mRoot
                .findViewById(R.id.banner_view);
        // The banner stays hidden until a successful load that also returns creatives.
        mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        if (!mDataLoaded) {
            // init always asks for the banner as well.
            new LoadDataTask(true).execute("");
        }
    }

    @Override
    public void doRefresh() {
        mDataLoaded = false;
        init();
    }

    private class LoadDataTask extends AsyncTask<String, String, Boolean> {

        private CustomProgressDialog mProgressDialog = null;
        private String errMsg = "操作失败，稍候重试！";
        private boolean mLoadBanner = false;

        List<PaiHang> mData = new ArrayList<PaiHang>();

        private List<Creative> mUrlData = new ArrayList<Creative>();

        LoadDataTask(boolean isLoadLoadBanner) {
            this.mLoadBanner = isLoadLoadBanner;
            mLoadBanner = isLoadLoadBanner;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = true;

            try {
                ContentService srv = new ContentService(
                        mOwnActivity.getApplicationContext());
                // getBoutiqueChannelData fills mData in place and returns a count.
                int size = srv.getBoutiqueChannelData(mData);
                // the remaining channels are not loaded individually
                for (int i = 1; i < size; i++) {
                }
            }
            catch (Exception e1) {
                isSuccess = false;
                if (e1 instanceof ErrorMsgException) {
                    errMsg = ((ErrorMsgException) e1).getLocalizedMessage();
                }
                e1.printStackTrace();
            }

            // 加载Banner
            if (mLoadBanner) {
                // A banner ErrorMsgException also sets isSuccess to false, so the whole task
                // reports failure and no channels are rendered, even when the channel data loaded.
                try {
                    mUrlData.clear();
                    // Banner creatives are fetched only when adShowParams is set and does not
                    // contain cnid.
                    if (GlobalApp.adShowParams != null
                            && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
                        List<Creative> bannerB = new ContentService(mOwnActivity)
                                .getBannerG();
                        if (bannerB != null) {
                            Log.e("TEST", "易传媒数据" + bannerB.toString());
                            mUrlData.addAll(bannerB);
                        }
                    }
                }
                catch (ErrorMsgException e) {
                    isSuccess = false;
                    if (e instanceof ErrorMsgException) {
                        errMsg = e.getLocalizedMessage();
                    }
                    e.printStackTrace();
                }
            }

            // The result is false if the channel fetch failed or the banner fetch threw an
            // ErrorMsgException.
            return isSuccess;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
            if (!mDataLoaded) {
                mProgressDialog.setMessage("正在请求数据...");
            }
            else {
                mProgressDialog.setMessage("正在刷新数据...");
            }
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isCancelled()) {
                super.onPostExecute(result);
                try {
                    mProgressDialog.dismiss();
                }
                catch (Exception e) {

                }
                if (result) {
                    mDataLoaded = true;
                    // The channels are rendered from the list the worker thread filled, before the
                    // banner is updated.
                    TabShelfBoutiqueView.setData(mOwnActivity, (LinearLayout) mRoot.findViewById(R.id.layout_jinpin), mData);

                    Message message = new Message();
                    // Sent only after a successful load, with what set to 1029 and the Boolean
                    // result as obj, to any receivers registered with MessageCenter.
                    message.what = 1029;
                    message.obj = result;
                    MessageCenter.broadcast(message);

                    // The banner is hidden when this load skipped it or got no creatives, for
                    // example when adShowParams is null or contains cnid.
                    if (!mLoadBanner || mUrlData.isEmpty()) {
                        mBannerView.setVisibility(View.GONE);
                    }
                    else {
                        mBannerView.setData(mUrlData);
                        mBannerView.setVisibility(View.VISIBLE);
                        mBannerView.startAutoPlay();
                    }
                    mOwnActivity.hideNoNetworkView();

                }
                else {
                    Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT)
                            .show();
                    // init starts a task only while mDataLoaded is false, so this check normally
                    // passes. It skips the no-network view only if another load succeeded in the
                    // meantime.
                    if (!mDataLoaded) {
                        mOwnActivity.showNoneNetworkView();
                    }
                }
            }

        }
    }
}
