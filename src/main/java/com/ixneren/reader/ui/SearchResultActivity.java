/*
 * Shows search results for a keyword and lets the user search again. The activity hands itself as
 * ISearchCallBack to the search bar and the hot-word panel, and a keyword from the key_word extra
 * also goes through serachKey. serachKey starts GetSearchResult when online. That task fetches
 * matching books in the background and passes them, with the keyword, to flipLayout.nextPage;
 * errors and empty results become toasts instead.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.view.ISearchCallBack;
import com.ixneren.reader.ui.view.SearchBarView;
import com.ixneren.reader.ui.view.SearchFliplayout;
import com.ixneren.reader.ui.view.SearchHotwordView;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

import java.util.List;

public class SearchResultActivity extends Activity implements
        ISearchCallBack, View.OnClickListener {
    private SearchFliplayout flipLayout;
    private ContentService contentService;
    private SearchBarView searchBar;
    private View btnBack;
    private String tmpKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);
        contentService = new ContentService(this);
        // Being offline only triggers a warning here; the views are still set up, and serachKey
        // checks the network again on its own.
        if (!isOnline()) {
            Toast.makeText(this, "没有网络连接、请检查手机网络设置。", Toast.LENGTH_SHORT)
                    .show();
        }
        initView();
        String keyWord = getIntent().getStringExtra("key_word");
        // A missing or blank keyword opens the screen without searching.
        if (keyWord != null && keyWord.trim().length() > 0) {
            serachKey(keyWord);
        }
    }

    public boolean isOnline() {
        return AndroidUtils.isOnline(this);
    }


    private void initView() {
        flipLayout = (SearchFliplayout) findViewById(R.id.seatchact_fliplayout);
        searchBar = (SearchBarView) findViewById(R.id.seatchact_searchbar);
        searchBar.setISearchCallBack(this);
        // The flipper's first page is the hot-word panel; a tapped word is searched here.
        ((SearchHotwordView) flipLayout.getChildAt(0)).setISearchCallBack(this);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void serachKey(String keyWord) {
        // The bar text is set first, so it shows the keyword even when offline and no search runs.
        searchBar.setText(keyWord);
        tmpKeyword = keyWord;
        if (AndroidUtils.isOnline(this)) {
            new GetSearchResult().execute(keyWord);
        } else {
            Toast.makeText(this, "没有网络连接、请检查手机网络设置。", 300).show();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity directly and returns true, so the default handling does
            // not run.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        }
    }

    /**
     * Runs one remote search. A failed search returns the message onPostExecute shows instead of
     * "no match".
     */
    private class GetSearchResult extends
            AsyncTask<String, Integer, String> {
        private List<Bookbase> searchBook;
        private ProgressDialog mProgressDialog = null;
        private String keyWord;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(SearchResultActivity.this);
            mProgressDialog.setMessage("正在获取内容...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The keyword is kept on the task so that onPostExecute can pass it to nextPage.
            keyWord = params[0];
            try {
                searchBook = contentService.getRemoteSearchResultByKeyWord(keyWord, 0, 100);
            } catch (Exception e) {
                e.printStackTrace();
                // A returned message means failure; null means the search ran.
                return "操作失败，稍候重试！";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                mProgressDialog.cancel();
            } catch (Exception e) {
            }

            // Checked in order: the error message first, then a non-empty result list, and
            // otherwise the no-match toast.
            if (result != null) {
                Toast.makeText(getApplicationContext(), result, 500).show();
            } else if (searchBook != null && searchBook.size() > 0) {
                flipLayout.nextPage(searchBook, keyWord);
            } else {
                Toast.makeText(getApplicationContext(), "抱歉,未检索到相关内容!", 500).show();
            }
        }
    }

}
