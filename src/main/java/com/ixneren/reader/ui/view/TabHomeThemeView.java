/*
 * Shows a list of topics (ZhuanTi) in a ListView backed by the shared mData list. On init, a
 * background task fetches the topics from ContentService unless a load has already succeeded, then
 * replaces mData and notifies the adapter. Tapping a topic does not open a screen at once. It
 * first runs CommonBookListActivity.LoadDataTaskWithPage with an ILoadData whose getBooksWithPage
 * fetches that topic's books. Its doLoadFinished callback then starts ThemeListActivity, carrying
 * the topic id and title plus the loaded books and hasNextPage flag. On failure, a toast and the
 * activity's no-network view are shown.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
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

import com.ixneren.reader.ui.CommonBookListActivity;
import com.ixneren.reader.ui.ILoadData;
import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.reader.ui.ThemeListActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.ZhuanTi;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class TabHomeThemeView extends LinearLayout implements TabHomeActivity.TabHomeContentView {

    private ZhuanTiAdapter myAdapter;
    private TabHomeActivity mOwnActivity;
    private ListView contentListView;
    /**
     * Backing list the adapter reads directly. Only setData changes it, and setData is called from
     * onPostExecute on the UI thread.
     */
    private List<ZhuanTi> mData = new ArrayList<ZhuanTi>();
    /**
     * Becomes true only after a successful load; doRefresh clears it so init fetches again.
     */
    private boolean dataLoaded;

    public TabHomeThemeView(TabHomeActivity context) {
        super(context);
        initView();
        this.mOwnActivity = context;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_list_content_layout, this);
        contentListView = (ListView) findViewById(R.id.content_list_view);
        myAdapter = new ZhuanTiAdapter();
        contentListView.setAdapter(myAdapter);
        View v = findViewById(R.id.empty_view);
        // The ListView shows this view while mData is empty, which covers the time before the
        // first load finishes.
        contentListView.setEmptyView(v);
        myAdapter.notifyDataSetChanged();
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Captured as final so both ILoadData callbacks work on the topic that was tapped,
                // even if mData changes later.
                final ZhuanTi topic = myAdapter.getItem(position);
                new CommonBookListActivity.
                        LoadDataTaskWithPage(getContext(), new ILoadData() {

                    @Override
                    public void doLoadFinished(boolean isFinished, List<Bookbase> data, boolean hasNextPage) {
                        // ThemeListActivity receives the books loaded by the task, so it can show
                        // them without fetching again.
                        Intent intent = new Intent(getContext(), ThemeListActivity.class);
                        intent.putExtra("theme_id", topic.ztId);
                        intent.putExtra("theme_title", topic.ztName);
                        // Passed through putExtra, so this holder must be Serializable or
                        // Parcelable for the intent to carry it.
                        CommonBookListActivity.LoadDataStartIntentData bookData = new CommonBookListActivity.LoadDataStartIntentData();
                        // The books go into the holder's own list, and the hasNextPage flag below
                        // tells the next screen whether more pages exist.
                        bookData.mBookData.addAll(data);
                        bookData.hasNextPage = hasNextPage;
                        intent.putExtra("book_data", bookData);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public List<Bookbase> getBooksWithPage(int page, int limit) throws Exception {
                        String typeId = topic.ztId;
                        return new ContentService(getContext()).getZhuanTiBooks(typeId, page, limit);
                    }

                }).execute("");
            }
        });
    }

    @Override
    public void init() {
        if (!dataLoaded) new LoadDataTask().execute("");
    }

    private void setData(List<ZhuanTi> data) {
        // Clearing before adding makes a refresh replace the topics instead of appending them. The
        // notify then redraws the list from the new contents.
        mData.clear();
        mData.addAll(data);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void doRefresh() {
        // Without this reset, init would see the earlier success and skip the fetch.
        dataLoaded = false;
        init();
    }

    private class LoadDataTask extends AsyncTask<String, String, Boolean> {

        /**
         * A new list per task, so only this fetch's topics reach setData.
         */
        List<ZhuanTi> data = new ArrayList<ZhuanTi>();

        private CustomProgressDialog mProgressDialog = null;
        /**
         * Kept unless an ErrorMsgException supplies its own localized message.
         */
        private String errMsg = "操作失败，稍候重试！";

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean isSuccess = true;
            try {
                // Runs on the worker thread. Any exception makes the task report failure instead
                // of throwing.
                data.addAll(new ContentService(mOwnActivity).getZhuanti());
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof ErrorMsgException) {
                    errMsg = ((ErrorMsgException) e).getLocalizedMessage();
                }
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
            if (!dataLoaded) {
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
            // On success the topics replace mData; on failure the old list stays and the
            // no-network view is shown.
            if (result) {
                dataLoaded = true;
                setData(data);
                mOwnActivity.hideNoNetworkView();
            } else {
                Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
                mOwnActivity.showNoneNetworkView();
            }
        }
    }

    private class ZhuanTiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ZhuanTi getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the click listener reads the topic through
            // getItem(position).
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and attaches a ViewHolder as its tag once. A recycled
            // row reuses that holder and is only re-bound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.boutique_book_item_view, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.setData(getItem(position));
            return convertView;
        }

        class ViewHolder {
            ImageView ivCover;
            TextView txtBookType;
            TextView txtBookName;
            TextView txtBookBrief;
            /**
             * Updated on each bind. A recycled row's holder then points to the newly shown topic,
             * which the image callback checks.
             */
            ZhuanTi bookData;

            public ViewHolder(View v) {
                txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
                txtBookBrief = (TextView) v.findViewById(R.id.ranking_brief);
                txtBookType = (TextView) v
                        .findViewById(R.id.ranking_bookType);
                ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
            }

            public void setData(ZhuanTi data) {
                this.bookData = data;
                txtBookName.setText(data.ztName);
                txtBookBrief.setText(data.ztIntroduction);
                // Topics have no type line, so it is hidden.
                txtBookType.setVisibility(View.GONE);
                Bitmap bitmap = AsyncImageLoader.loadDrawable("",
                        getContext(),
                        UrlManager.getBookCoverImg("", data.ztId),
                        new AsyncImageLoader.ImageCallback() {
                            @Override
                            public void imageLoaded(Bitmap imageDrawable,
                                                    int cbID) {
                                // Compares against the holder's current bookData, not the data
                                // this bind started with. If the row was recycled before the image
                                // arrived, the hash codes differ and the stale image is dropped.
                                if (cbID == bookData.hashCode()) {
                                    ivCover.setImageBitmap(imageDrawable);
                                }
                            }
                        }, data.hashCode());
                ivCover.setImageBitmap(bitmap);
            }

        }
    }
}
