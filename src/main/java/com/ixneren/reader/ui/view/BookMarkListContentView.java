/*
 * Shows a book's bookmarks in a list inside ChapterContentActivity. setData stores the shelf book
 * and starts a background load, whose results are appended on the UI thread to bookMarkData, the
 * list that backs the adapter. Tapping a row checks in the background whether the chapter can be
 * read for free, then opens ReadActivity at the bookmark or starts the purchase flow. A long press
 * asks for confirmation and deletes the bookmark from the database and the list. setData must run
 * before any row is tapped, because loading and tapping both read shelfBook.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.BuyBookActivity;
import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.util.DateFormatUtil;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.utils.FileUtils;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookMarkListContentView extends LinearLayout {
    ChapterContentActivity mOwnActivity;
    ListView mListView;

    private ShelfBook shelfBook;
    LoadBookMarkAdapter myAdapter;
    /**
     * Holds the rows the adapter shows. The load task, the delete button and the adapter all share
     * it, and it is changed only on the UI thread.
     */
    List<BookMark> bookMarkData = new ArrayList<BookMark>();
    private Dialog dialog;
    public BookMarkListContentView(ChapterContentActivity context) {
        super(context);
        mOwnActivity = context;
        // The layout must be inflated into this view before initView, since initView looks up the
        // list and the empty view by id.
        LayoutInflater.from(mOwnActivity).inflate(
                R.layout.bookmark_list_content_view, this);
        initView();
    }

    /**
     * Appends the loaded bookmarks to bookMarkData without clearing it first.
     */
    public void setData(ShelfBook book){
        shelfBook = book;
        new LoadBookMarkTask().execute("");
    }


    /**
     * Builds the intent ReadActivity is started with. The ReadIntent carries the bookmark as the
     * start position and is stored under the key "ChapterIntent". The caller sets the target
     * class.
     */
    private Intent setChapterIntent(String chapterId, BookMark mark) {
        ReadIntent chapter = new ReadIntent();
        chapter.setStartPosition(mark);
        chapter.setChapterId(chapterId);
        chapter.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // CLEAR_TOP together with NEW_TASK brings the reader to the top, dropping activities above
        // an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The shelf book is attached only when one has been set.
        if (shelfBook != null) {
            chapter.setShelfBook(shelfBook);
        }

        bundle.putSerializable("ChapterIntent", chapter);
        intent.putExtras(bundle);
        return intent;
    }




    private void initView() {
        mListView = (ListView) findViewById(R.id.chaptercontent_chapterlist);
        myAdapter = new LoadBookMarkAdapter();
        mListView.setAdapter(myAdapter);
        // The empty view is shown while bookMarkData has no rows, for example before the load
        // finishes.
        mListView.setEmptyView(findViewById(R.id.ll_empty_view));
        myAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A Chapter is built from the bookmark's chapter id and title plus the book id, so
                // the background task can check that chapter's file and price.
                Chapter chapter = new Chapter();
                chapter.setBookId(shelfBook.getBookId());
                BookMark bookMark = myAdapter.getItem(position);
                chapter.setId(bookMark.getChapterId());
                chapter.setName(bookMark.getChapterTitle());
                new DoReadActionAsyncTask(position,chapter,bookMark).execute("");
            }
        });


        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                removeDialog(position);
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });

    }

    private void removeDialog(final int pos){
        if ((dialog == null) || (! dialog.isShowing())) {
            View view = mOwnActivity.getLayoutInflater().inflate(R.layout.dialog_confirm_open, null);
            // This local dialog is the one both button listeners capture and dismiss.
            final Dialog dialog = new Dialog(mOwnActivity,R.style.dialog);
            dialog.setContentView(view);
            TextView tvTitle1 = (TextView) view.findViewById(R.id.tv_open_info1);
            TextView tvTitle2 = (TextView) view.findViewById(R.id.tv_open_info2);
            tvTitle1.setText("请确认删除书签");
            tvTitle2.setVisibility(GONE);
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            Button btn_no = (Button) view.findViewById(R.id.btn_no);
            btn_yes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    BookMark mark = myAdapter.getItem(pos);
                    // getItem returns null for a position outside the list, and then nothing is
                    // deleted.
                    if(mark != null) {
                        // The database row is deleted first, then the in-memory row, then the list
                        // is redrawn.
                        DBUtils.getIntstance(mOwnActivity).bookMarkDelegate.delete(mark);
                        bookMarkData.remove(mark);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            });
            btn_no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // 调整dialog背景大小
            android.view.WindowManager.LayoutParams params =
                    dialog.getWindow().getAttributes();
            // The window size is derived from the screen size, e.g. a 1080x1920 screen gives width
            // (int)(1080 / 1.3) = 830 and height 1920 / 5 = 384.
            params.width = (int) (KConstants.SCREEN_WIDTH / 1.3);
            params.height = KConstants.SCREEN_HEIGHT / 5;
            dialog.getWindow().setAttributes(params);
        }
    }
    /**
     * Strips every whitespace character, so " a b\nc " becomes "abc". A null input gives an empty
     * string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private class LoadBookMarkTask extends
            AsyncTask<String, String, Boolean> {
        /**
         * Results are collected in this task-local list off the UI thread, then merged into
         * bookMarkData in onPostExecute, so the adapter's list only changes on the main thread.
         */
        private List<BookMark> bookMarks = new ArrayList<BookMark>();
        private ProgressDialog mProgressDialog = null;
        @Override
        protected Boolean doInBackground(String... params) {
            ContentService service = new ContentService(getContext());
                // Runs on a worker thread and needs shelfBook to be set.
                bookMarks.addAll(service.getBookMarkList(shelfBook.getBookId()));

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Any exception from cancelling the progress dialog is ignored, so the loaded rows are
            // still applied.
            try {
                mProgressDialog.cancel();
            } catch (Exception e) {
            }
            if(result) {
                bookMarkData.addAll(bookMarks);
                myAdapter.notifyDataSetChanged();
            }else{
                bookMarkData.clear();
                myAdapter.notifyDataSetChanged();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mOwnActivity);
            mProgressDialog.setMessage("正在加载书签...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private class LoadBookMarkAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return bookMarkData.size();
        }

        @Override
        public BookMark getItem(int position) {
            BookMark result = null;
            // Returns null for a position outside 0..size-1 instead of throwing.
            if(position >= 0 && position < bookMarkData.size()){
                result = bookMarkData.get(position);
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list can't use ids to tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is none to recycle. Its ViewHolder is
            // kept in the view's tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.book_mark_list_item, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.setData(getItem(position));
            return convertView;
        }

        class ViewHolder{
            TextView txtContent;
            TextView txtTitle;
            TextView txtDate;
            BookMark markData;

            ViewHolder(View v){
                txtContent = (TextView) v.findViewById(R.id.mark_content);
                txtTitle = (TextView) v.findViewById(R.id.mark_chapter_title);
                txtDate = (TextView) v.findViewById(R.id.mark_date);
            }

            void setData(BookMark mark){
                markData = mark;
                // The bookmark text is shown with all whitespace removed. getView passes only
                // in-range positions, so mark is not null here.
                String replaceBlank = replaceBlank(mark.getBookMarkContent());
                txtContent.setText(replaceBlank);
                txtTitle.setText(mark.getChapterTitle());
                txtDate.setText(DateFormatUtil.formatDate(mark.getDate(), null));
            }
        }
    }

    private class DoReadActionAsyncTask extends
            AsyncTask<String, String, Boolean> {
        /**
         * A non-empty errorMsg takes priority over the result in onPostExecute and is shown as a
         * toast.
         */
        String errorMsg = "";
        private ProgressDialog mProgressDialog = null;
        private Chapter chapter;
        /**
         * Filled only when the chapter is not stored locally and the price request succeeds.
         * onPostExecute uses it to choose between the failure toast and the purchase flow.
         */
        private BookPayMode payMode;
        private BookMark bookMark;
        private int pos;

        public DoReadActionAsyncTask(int pos,Chapter chapter, BookMark bm) {
            this.chapter = chapter;
            this.pos = pos;
            this.bookMark = bm;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mOwnActivity);
            mProgressDialog.setMessage("正在加载中...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                mProgressDialog.cancel();
            } catch (Exception e) {
            }
            if (errorMsg != null && errorMsg.length() > 0) {
                Toast.makeText(mOwnActivity, errorMsg, Toast.LENGTH_SHORT).show();
            } else {
                // true opens the reader at the bookmark and finishes ChapterContentActivity.
                if (result) {
                    Intent intent = setChapterIntent(chapter.getId(),bookMark);
                    intent.setClass(mOwnActivity, ReadActivity.class);
                    mOwnActivity.startActivity(intent);
                    mOwnActivity.finish();
                } else {
                    // With no pay mode the lookup failed or threw, so a retry message is shown.
                    if (payMode == null) {
                        Toast.makeText(mOwnActivity, "加载信息失败，稍候重试！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The chapter costs money, so a Bookbase is built from the shelf book's id
                        // and name and passed with the pay mode and chapter to BuyBookActivity's
                        // loader.
                        Bookbase book = new Bookbase();
                        book.setBookId(shelfBook.getBookId());
                        book.setBookName(shelfBook.getBookName());
                        new BuyBookActivity.LoadDataTask(mOwnActivity, payMode, book,
                                chapter, false).execute(new String[] { "" });
                    }
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // A chapter whose plain-text file already exists for this book and chapter is treated
            // as free, with no network call.
            boolean isFree = FileUtils.isFileExist(Chapter
                    .getSaveFilePlainTextPath(shelfBook
                            .getBookId(), chapter
                            .getId()));
            if (isFree == false) {
                ContentService cs = new ContentService(mOwnActivity);
                try {
                    // Integer.parseInt throws for a non-numeric chapter id. The exception is
                    // caught below, payMode stays null and the task returns false.
                    payMode = cs.getBookPayMode(
                            shelfBook.getBookId(),
                            Integer.parseInt(chapter.getId()));
                    if (payMode != null) {
                        // A price of zero or less also counts as free, e.g. price 0 gives true and
                        // opens the reader.
                        if (payMode.price <= 0) {
                            isFree = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isFree;
        }
    }
}
