/*
 * Shows a list of books from getXianMianList in a ListView; each row has a cover, name, brief and
 * author line. init starts one background load unless a load has already succeeded. On success the
 * task copies its results into mData, which LimitedAdapter reads, and notifies the adapter. On
 * failure it shows the activity's no-network view and a toast. Tapping a row starts
 * BookIntroductionActivity's remote introduction fetch for that book's id.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class TabHomeLimitedView extends LinearLayout implements TabHomeActivity.TabHomeContentView {
    private TabHomeActivity mOwnActivity;
    private ListView contentListView;
    private List<Bookbase> mData = new ArrayList<Bookbase>();
    private LimitedAdapter myAdapter;
    /**
     * False by default and set only after a successful load, so a failed load is retried on the
     * next init; doRefresh clears it.
     */
    private boolean dataLoaded;

    public TabHomeLimitedView(TabHomeActivity context) {
        super(context);
        // initView runs before mOwnActivity is assigned. The order works only while initView uses
        // getContext and never mOwnActivity.
        initView();
        mOwnActivity = context;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_list_content_layout, this);
        contentListView = (ListView) findViewById(R.id.content_list_view);
        myAdapter = new LimitedAdapter();
        contentListView.setAdapter(myAdapter);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read at tap time, so position indexes the current contents of
                // mData.
                new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext())
                        .execute(myAdapter.getItem(position).getBookId());

            }
        });
        // ListView shows this view whenever the adapter count is zero, which covers both the time
        // before the first successful load and an empty result.
        contentListView.setEmptyView(findViewById(R.id.empty_view));
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        if (!dataLoaded) {
            new LoadDataTask().execute("");
        }

    }

    private void setData(List<Bookbase> data) {
        // mData is refilled in place so the adapter keeps reading the same list. This runs on the
        // UI thread, so the adapter never sees a half-filled list.
        mData.clear();
        mData.addAll(data);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void doRefresh() {
        dataLoaded = false;
        init();
    }

    private class LoadDataTask extends AsyncTask<String, String, Boolean> {
        /**
         * A separate list for each task, so a failed fetch leaves the rows already shown in mData
         * unchanged.
         */
        List<Bookbase> data = new ArrayList<Bookbase>();
        private CustomProgressDialog mProgressDialog = null;
        private String errMsg = "操作失败，稍候重试！";

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false unless both the fetch and addAll finish without throwing.
            Boolean isSuccess = false;
            try {
                data.addAll(new ContentService(mOwnActivity).getXianMianList());

                isSuccess = true;
            }
            catch (Exception e) {
                if (e instanceof ErrorMsgException) {
                    errMsg = ((ErrorMsgException) e).getLocalizedMessage();
                }
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
            if (!dataLoaded) {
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
                    dataLoaded = true;
                    // update view
                    setData(data);
                    mOwnActivity.hideNoNetworkView();

                }
                else {
                    mOwnActivity.showNoneNetworkView();
                    Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private class LimitedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Bookbase getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row and its ViewHolder are created only when ListView has
            // no view to reuse; otherwise the holder stored in the tag is rebound to the new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.boutique_book_item_view, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Bookbase itemData = getItem(position);
            holder.setData(itemData);
            return convertView;
        }

        class ViewHolder {
            TextView txtBookName;
            ImageView ivCover;
            TextView txtBookType;
            TextView txtBookBrief;

            /**
             * Records the book this row shows right now, so a late image callback can be checked
             * against it.
             */
            Bookbase bookData;

            public ViewHolder(View v) {
                txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
                txtBookBrief = (TextView) v.findViewById(R.id.ranking_brief);
                txtBookType = (TextView) v.findViewById(R.id.ranking_bookType);
                ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
            }

            public void setData(Bookbase data) {
                bookData = data;
                txtBookName.setText(data.getBookName());
                txtBookBrief.setText(data.getBookDesp());

                // Whatever loadDrawable returns is set on the cover at once, below. The callback
                // sets an image later only when its cbID equals the hashCode of the book this row
                // shows now, so a slow load cannot overwrite a row that has been reused for
                // another book.
                Bitmap bitmap = AsyncImageLoader.loadDrawable("", getContext(),
                        UrlManager.getBookCoverImg(data.getCoverImageUrl(), data.getBookId()),
                        new AsyncImageLoader.ImageCallback() {
                            @Override
                            public void imageLoaded(Bitmap imageDrawable, int cbID) {
                                if (cbID == bookData.hashCode()) {
                                    ivCover.setImageBitmap(imageDrawable);
                                }
                            }
                        }, data.hashCode());
                ivCover.setImageBitmap(bitmap);

                txtBookType.setText("作者：" + data.getAuthorPenName());
            }

        }

    }

}
