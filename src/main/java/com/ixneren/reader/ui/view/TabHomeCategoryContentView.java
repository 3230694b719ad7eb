/*
 * Builds the home tab's category page. init starts a background fetch of the main categories, and
 * on success setData fills a vertical container with one titled block for each category that has
 * sub-categories. Each block lays its sub-categories out four to a row. Tapping a cell fetches the
 * first page of that sub-category's books and then opens the category list screen with them. The
 * mDataLoaded flag is shared by init, doRefresh and the load task: only a successful load sets it,
 * so a failed load is retried on the next init, and doRefresh clears it to force a reload.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.CategoryListActivity;
import com.ixneren.reader.ui.CommonBookListActivity;
import com.ixneren.reader.ui.ILoadData;
import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.BookbaseType;
import com.ixneren.readerapi.entity.MainCategory;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别内容展示界面
 */
public class TabHomeCategoryContentView extends LinearLayout implements TabHomeActivity.TabHomeContentView {
    private TabHomeActivity mOwnActivity;
    private LinearLayout mContentLinearLayout;
    private boolean mDataLoaded = false;

    /**
     * Takes the TabHomeActivity itself rather than a plain Context, because the load task calls
     * its hideNoNetworkView and showNoneNetworkView methods.
     */
    public TabHomeCategoryContentView(TabHomeActivity context) {
        super(context);
        mOwnActivity = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rank_content_view_layout, this);
        // the ranking tab's title; the page sits under the home tab's own
        findViewById(R.id.top_title).setVisibility(View.GONE);
        // All category blocks are appended to this container. setData empties it first, so a
        // reload replaces the blocks instead of adding a second set.
        mContentLinearLayout = (LinearLayout) findViewById(R.id.content_view);
    }

    @Override
    public void init() {
        if (!mDataLoaded) {
            // doInBackground never reads the single empty-string argument. Calling init twice
            // before the first load finishes starts two tasks, because the flag only becomes true
            // on success.
            new LoadDataTask().execute(new String[]{""});
        }
    }

    private void setData(List<MainCategory> data) {
        mContentLinearLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            MainCategory item = data.get(i);
            // A category with no sub-categories gets no block but still uses up an index i. With
            // the second category empty, the first block gets style offset 0 and the third gets
            // offset 2.
            if (!item.categorys.isEmpty()) {
                CategoryBlockContentView mView = new CategoryBlockContentView(mOwnActivity);
                // cycles through three consecutive title background drawables
                mView.setData(item, (R.drawable.category_nagv_bg_style_1 + (i % 3)));
                // getView returns the holder's inflated root; the holder object itself is not kept
                // after this point.
                mContentLinearLayout.addView(mView.getView());
            }
        }
    }

    @Override
    public void doRefresh() {
        mDataLoaded = false;
        init();
    }

    private class LoadDataTask extends AsyncTask<String, String, Boolean> {
        /**
         * Filled on the worker thread and read only in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground returns.
         */
        List<MainCategory> mData = new ArrayList<MainCategory>();
        private CustomProgressDialog mProgressDialog = null;
        /**
         * Default toast text; it is replaced by the server's message only when the failure is an
         * ErrorMsgException.
         */
        private String errMsg = "操作失败，稍候重试！";

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = true;
            try {
                // Any exception thrown by the service or by addAll makes the task report failure,
                // and setData is then skipped.
                mData.addAll(new ContentService(mOwnActivity).getMainCategorys());
            }
            catch (Exception e1) {
                e1.printStackTrace();
                isSuccess = false;
                if (e1 instanceof ErrorMsgException) {
                    errMsg = ((ErrorMsgException) e1).getLocalizedMessage();
                }
            }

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
            // Letting the user dismiss the dialog does not cancel the task itself. Only
            // AsyncTask.cancel makes isCancelled true in onPostExecute.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isCancelled()) {
                super.onPostExecute(result);
                try {
                    // Any exception thrown by dismiss is swallowed, so the result handling below
                    // still runs.
                    mProgressDialog.dismiss();
                }
                catch (Exception e) {

                }
                if (result) {
                    mDataLoaded = true;
                    // update view
                    setData(mData);
                    // On success the no-network view is hidden. On failure the other branch shows
                    // it and toasts errMsg.
                    mOwnActivity.hideNoNetworkView();

                }
                else {
                    mOwnActivity.showNoneNetworkView();
                    Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * A plain holder rather than a View: it inflates one block layout and hands its root to the
     * caller through getView. It is static, so it keeps no reference to the outer view and works
     * only with the Context passed in.
     */
    private static class CategoryBlockContentView {
        private View vRoot;
        private TextView txtTitle;
        private LinearLayout contentView;
        private Context mCtx;

        public CategoryBlockContentView(Context context) {
            mCtx = context;
            initView();
        }

        public Context getContext() {
            return mCtx;
        }

        public View getView() {
            return vRoot;
        }

        private void initView() {
            // Inflated with no parent, so the layout params on the root in the XML are not applied
            // until the caller adds the root to a container.
            vRoot = LayoutInflater.from(getContext()).inflate(R.layout.boutique_block_view, null);
            txtTitle = (TextView) vRoot.findViewById(R.id.txt_title);
            contentView = (LinearLayout) vRoot.findViewById(R.id.content_view);
        }

        public void setData(MainCategory data, int bgResId) {
            // On return here the block keeps its inflated title and content untouched.
            if (data == null || data.categorys.isEmpty()) {
                return;
            }

            contentView.setBackgroundResource(R.drawable.category_block_bg);

            contentView.removeAllViews();
            txtTitle.setText(data.name);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setBackgroundResource(bgResId);
            List<BookbaseType> books = data.categorys;

            // Ceiling of size / 4 gives the number of four-cell rows. For 9 sub-categories: 9 / 4
            // = 2, and 9 % 4 = 1 adds one row, so 3 rows.
            int rowCount = books.size() / 4 + ((books.size() % 4) == 0 ? 0 : 1);
            if (rowCount < 0) {
                rowCount = 1;
            }
            for (int i = 0; i < rowCount; i++) {
                // Any index past the end yields null, which setItemData shows as a blank cell with
                // no click handler. With 9 items, the third row holds index 8 plus three nulls.
                BookbaseType t1 = i * 4 < books.size() ? books.get((i * 4)) : null;
                BookbaseType t2 = i * 4 + 1 < books.size() ? books.get((i * 4 + 1)) : null;
                BookbaseType t3 = i * 4 + 2 < books.size() ? books.get((i * 4 + 2)) : null;
                BookbaseType t4 = i * 4 + 3 < books.size() ? books.get((i * 4 + 3)) : null;
                // Only the last row is flagged, so only its cells hide their bottom divider.
                View v = createRowView(t1, t2, t3, t4, (i == (rowCount - 1)));
                contentView.addView(v);
            }
        }

        private View createRowView(BookbaseType d1, BookbaseType d2, BookbaseType d3, BookbaseType d4, boolean isLast) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.category_row_layout, null);
            View t1 = v.findViewById(R.id.txt_type1);
            setItemData(t1, d1, isLast);
            View t2 = v.findViewById(R.id.txt_type2);
            setItemData(t2, d2, isLast);
            View t3 = v.findViewById(R.id.txt_type3);
            setItemData(t3, d3, isLast);
            View t4 = v.findViewById(R.id.txt_type4);
            setItemData(t4, d4, isLast);

            return v;
        }

        private void setItemData(View itemView, final BookbaseType category, boolean isLast) {
            if (category == null) {
                itemView.setOnClickListener(null);
            }
            else {
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        // 获取书籍集合
                        new CommonBookListActivity.LoadDataTaskWithPage(getContext(), new ILoadData() {

                            @Override
                            public void doLoadFinished(boolean isFinished,
                                    List<Bookbase> data, boolean hasNextPage) {
                                Intent intent = new Intent(getContext(),
                                        CategoryListActivity.class);
                                // The id and name go along with the fetched books and hasNextPage,
                                // so the receiving activity gets the first page in the Intent.
                                intent.putExtra("category_id", category.getId());
                                intent.putExtra("category_title", category.getName());

                                CommonBookListActivity.LoadDataStartIntentData bookData = new CommonBookListActivity.LoadDataStartIntentData();
                                bookData.hasNextPage = hasNextPage;
                                bookData.mBookData.addAll(data);
                                // This putExtra call compiles only because LoadDataStartIntentData
                                // is Serializable or Parcelable, so its contents are carried in
                                // the Intent.
                                intent.putExtra("book_data", bookData);
                                getContext().startActivity(intent);
                            }

                            @Override
                            public List<Bookbase> getBooksWithPage(int offsetIdx,
                                    int pageSize) throws Exception {
                                // category is final and captured, so each cell pages through its own
                                // category.
                                String typeId = category.getId();
                                return new ContentService(getContext())
                                        .getClassificationBooks(typeId, offsetIdx, pageSize);
                            }

                        }).execute("");

                    }
                });
            }
            // Every cell layout in category_row_layout must contain txt_title and bottom_divider
            // children, or these lookups return null.
            TextView txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtTitle.setText(category == null ? "" : category.getName());
            itemView.findViewById(R.id.bottom_divider).setVisibility(
                    isLast ? View.GONE : View.VISIBLE);
        }

    }

}
