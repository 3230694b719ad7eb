/*
 * Builds one titled block of books for a home tab from a PaiHang record and lays the books out in
 * one of several styles. The constructor inflates the block layout and caches its child views.
 * setData then clears the content area, reads the static TabHomeBoutiqueView.flag and fills the
 * area with list items, rows of three, or a large first item followed by compact ones. Tapping a
 * book item runs GetRemoteBookIntroductionInfo with that book's id, and cover images come from
 * AsyncImageLoader. A static helper reads a Base64, Java-serialized book list back from
 * SharedPreferences.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ImageTools;
import com.calnera.book.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class BoutiqueBlockView {
    /**
     * One constructor sets mContext and the other sets mCtx; getContext returns whichever is
     * non-null, preferring mCtx.
     */
    private Context mContext;
    private TabHomeActivity mCtx;
   private View vRoot;
    private TextView txtTitle;
   private LinearLayout contentView;
   private View vLine5;
    private List<Bookbase> booklist;
    private RelativeLayout vBinner;
    AdsMogoLayout adsMogoView;
    private String mogoID = "YOUR_ADSMOGO_APP_ID";

   public BoutiqueBlockView(Context context) {
       this.mContext = context;
       initView();
   }
    public BoutiqueBlockView(TabHomeActivity context) {
        this.mCtx = context;
        initView();
    }

    /**
     * The layout inflations and the introduction tasks in the outer class get their context from
     * here.
     */
    public Context getContext() {
        return mCtx != null ? mCtx : mContext;
    }

   public View getView() {
        return vRoot;
   }

   /**
    * The layout is inflated with a null parent, so the root has no layout params until the caller
    * adds getView() to a container.
    */
   private void initView() {
        vRoot = LayoutInflater.from(getContext()).inflate(R.layout.boutique_block_view, null);
        vBinner = (RelativeLayout) vRoot.findViewById(R.id.re_binners);
         txtTitle = (TextView) vRoot.findViewById(R.id.txt_title);
        vLine5 = vRoot.findViewById(R.id.view_line5);
        contentView = (LinearLayout) vRoot.findViewById(R.id.content_view);
       booklist = new ArrayList<Bookbase>();
   }

   /**
    * Clears the items from any earlier call first, so calling this again replaces the content
    * rather than appending to it. The flag is read on every call, so a change to it only shows on
    * the next setData.
    */
   public void setData(PaiHang data) {
       txtTitle.setText(data.getPhName());
      contentView.removeAllViews();
       List<Bookbase> bookData = data.getBooks();
       // Flag 0 adds one full-width item per book, with none marked as last, and hides the banner
       // area.
       if (TabHomeBoutiqueView.flag == 0){
           for (int i = 0; i < bookData.size(); i++) {
               View v = createOneRakItem(bookData.get(i), i, false);
               contentView.addView(v);
           }
           vBinner.setVisibility(View.GONE);
       }else if (TabHomeBoutiqueView.flag == 1) {
               if (bookData != null && !bookData.isEmpty()) {
               // Steps by three and fills missing slots with null. With 7 books, i takes the
               // values 0, 3 and 6, giving rows (0,1,2), (3,4,5) and (6,null,null).
               for (int i = 0; i < bookData.size(); i += 3) {
           int index1 = i;
           int index2 = i + 1;
           int index3 = i + 2;
           BoutiqueBookRowView rowView = new BoutiqueBookRowView(getContext());
           // FILL_PARENT width lets each row span the block. The row is attached before it is
           // filled.
           contentView.addView(rowView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowView.setData(index1 < bookData.size() ? bookData.get(index1) : null, index2 < bookData.size() ? bookData.get(index2) : null, index3 < bookData.size() ? bookData.get(index3) : null);
               }
               }
       }else if (TabHomeBoutiqueView.flag == 2)
       {
           // Flags 2 and 3 lay out exactly like flag 1 but also hide the banner. The banner is
           // hidden only when there is at least one book.
           if (bookData != null && !bookData.isEmpty()) {
           for (int i = 0; i < bookData.size(); i += 3) {
               int index1 = i;
               int index2 = i + 1;
               int index3 = i + 2;
               BoutiqueBookRowView rowView = new BoutiqueBookRowView(getContext());
               contentView.addView(rowView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
               rowView.setData(index1 < bookData.size() ? bookData.get(index1) : null, index2 < bookData.size() ? bookData.get(index2) : null, index3 < bookData.size() ? bookData.get(index3) : null);
               // This runs on every row, but the result is the same as hiding the banner once.
               vBinner.setVisibility(View.GONE);
           }
           }
       }else if (TabHomeBoutiqueView.flag == 3){
           if (bookData != null && !bookData.isEmpty()) {
           for (int i = 0; i < bookData.size(); i += 3) {
               int index1 = i;
               int index2 = i + 1;
               int index3 = i + 2;
               BoutiqueBookRowView rowView = new BoutiqueBookRowView(getContext());
               contentView.addView(rowView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
               rowView.setData(index1 < bookData.size() ? bookData.get(index1) : null, index2 < bookData.size() ? bookData.get(index2) : null, index3 < bookData.size() ? bookData.get(index3) : null);
               vBinner.setVisibility(View.GONE);
           }
           }
       }else if (TabHomeBoutiqueView.flag == 4 && bookData != null && !bookData.isEmpty()) {
           // Flag 4 needs a non-empty list. It hides the divider line, shows the first book in the
           // large layout and shows the rest in the compact one.
           vLine5.setVisibility(View.GONE);
           Bookbase bookData1 = bookData.get(0);
           // The first item gets the bottom background only when it is the only book.
           View v = createFirstRankItem(bookData1, bookData.size() == 1);
           contentView.addView(v);
           int i = 1;
           // Stops one short of the end so the final book can be added with isLast set. With 4
           // books, the loop adds books 1 and 2 and leaves i at 3 for the last item.
           for (; i < bookData.size() - 1; i++) {
               v = createCommonRankItem(bookData.get(i), false);
               contentView.addView(v);
           }
           // This is false only for a single book: with size 1, i stays at 1, nothing more is
           // added and the banner keeps its visibility.
           if (i < bookData.size()) {
               v = createCommonRankItem(bookData.get(i), true);
               contentView.addView(v);
               vBinner.setVisibility(View.GONE);

           }
       }
       contentView.postInvalidate();
   }

   /**
    * Inflates a list item, fills in the name, the author line and the description, hides the rank
    * label and starts the cover load.
    */
   private View createOneRakItem(final Bookbase data, int index, boolean isLast) {
       View v = LayoutInflater.from(getContext()).inflate(R.layout.search_rank_list_item_layout2, null);

       v.setBackgroundResource(isLast ? R.drawable.boutique_book_item_bottom_bg : R.drawable.boutique_book_item_mid_bg);
       TextView txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
       TextView txtAuthor = (TextView) v.findViewById(R.id.ranking_bookType);
       TextView txtBrief = (TextView) v.findViewById(R.id.ranking_brief);
       final ImageView ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
       TextView txtIndex = (TextView) v.findViewById(R.id.txt_rank);
       txtIndex.setVisibility(View.GONE);
       Bookbase book = data;
       txtBookName.setText(book.getBookName());
       txtAuthor.setText("作者：" + book.getAuthorPenName());
       txtBrief.setText(book.getBookDesp());
       // The listener captures data, so each item opens the introduction for its own book id.
       v.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(new String[]{data.getBookId()});
           }
       });
       String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
       // The hashCode passed as the last argument comes back as cbId, and the callback only
       // applies a bitmap whose cbId matches this book's hashCode.
       Bitmap bitmap = AsyncImageLoader.loadDrawable(book.getBookId(),mCtx,coverUrl, new AsyncImageLoader.ImageCallback() {
           public void imageLoaded(Bitmap loadedBitmap, int cbId) {
               if (cbId == data.hashCode()) {
                   ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(loadedBitmap));//设置有弧度图片
               }
           }

       }, data.hashCode());
       // A non-null return is used at once; otherwise the cover keeps the layout's default until
       // the callback sets it.
       if (bitmap != null){
           ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(bitmap));
       }
       return v;
   }

   /**
    * Large layout for the first book. The click listener sits on the inner content_view rather
    * than on the whole item, and the rank label is hidden.
    */
   private View createFirstRankItem(final Bookbase book, boolean isLast) {
       View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_rank_book_item_1, null);
       v.setBackgroundResource(isLast ? R.drawable.boutique_book_item_bottom_bg : R.drawable.boutique_book_item_mid_bg);
       View contentView = v.findViewById(R.id.content_view);
       TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);
       txtRank.setVisibility(View.GONE);
       contentView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(new String[]{book.getBookId()});
           }
       });
       final ImageView ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
       String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
       Bitmap bitmap = AsyncImageLoader.loadDrawable(book.getBookId(),mCtx,coverUrl, new AsyncImageLoader.ImageCallback() {
           public void imageLoaded(Bitmap loadedBitmap, int cbId) {
               if (cbId == book.hashCode()) {
                   ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(loadedBitmap));//设置有弧度图片
               }
           }

       }, book.hashCode());
       if (bitmap != null){
           ivCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(bitmap));
       }

       TextView txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
       txtBookName.setText(book.getBookName());
       TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
       txtDesc.setText(book.getBookDesp());
       TextView txtBookType = (TextView) v.findViewById(R.id.ranking_book_type);
       txtBookType.setText("作者：" + book.getAuthorPenName());
       return v;
   }

   /**
    * Compact layout with no cover image. It shows the name, a category line and the author, with
    * the author line placed in the brief field, and sets the background from isLast.
    */
   private View createCommonRankItem(final Bookbase book, boolean isLast) {
       View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_rank_book_item_2, null);
       View contentView = v.findViewById(R.id.content_view);
       TextView txtTitle = (TextView) v.findViewById(R.id.ranking_bookName);
       txtTitle.setText(book.getBookName());
       TextView txtBookType = (TextView) v.findViewById(R.id.ranking_type);
       txtBookType.setText("分类："+book.getCategoryName());
       TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
       txtDesc.setText("作者:" + book.getAuthorPenName());
       TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);
       txtRank.setVisibility(View.GONE);
       v.setBackgroundResource(isLast ? R.drawable.boutique_book_item_bottom_bg : R.drawable.boutique_book_item_mid_bg);
       contentView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(new String[]{book.getBookId()});
           }
       });
       return v;
   }
    /**
     * Item view that can be refilled through setData. The book it currently shows is kept in
     * bookData, which both the click listener and the image callback read.
     */
    private class BoutiqueBookItemView {
       private Context mCtx;
       private View rootView;
       private TextView txtBookName;
       private TextView txtBookType;
       private TextView txtBookBrief;
       private ImageView ivCover;
       private Bookbase bookData;
       private View vLatestFlag;

       public BoutiqueBookItemView(Context ctx) {
           this.mCtx = ctx;
           initView();
       }

       public View getView() {
           return rootView;
       }

       /**
        * The click listener reads bookData when tapped, so setData must have run before the item
        * is clicked. getContext() here resolves to the outer block's method, because this class
        * defines none.
        */
       private void initView() {
           rootView = LayoutInflater.from(mCtx).inflate(R.layout.boutique_book_item_view, null);
           View  contentView = rootView.findViewById(R.id.content_view);
           contentView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(new String[]{bookData.getBookId()});
               }
           });

           txtBookName = (TextView) rootView.findViewById(R.id.ranking_bookName);
           txtBookBrief = (TextView) rootView.findViewById(R.id.ranking_brief);
           txtBookType = (TextView) rootView.findViewById(R.id.ranking_bookType);
           ivCover = (ImageView) rootView.findViewById(R.id.ranking_content_img);
           vLatestFlag = rootView.findViewById(R.id.iv_new_flag);
       }

       /**
        * The cover is hidden before loading and stays hidden unless a bitmap is returned at once
        * or arrives through the callback.
        */
       public void setData(Bookbase book, boolean isLast, boolean isLatest) {
           vLatestFlag.setVisibility(isLatest ? View.VISIBLE : View.GONE);
           ivCover.setVisibility(View.GONE);
           this.bookData = book;
           txtBookName.setText(book.getBookName());
           txtBookType.setText("作者：" + book.getAuthorPenName());
           txtBookBrief.setText(book.getBookDesp());
           String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
           // The callback compares cbId with the hashCode of whichever book is current when it
           // fires. If setData has since switched to another book, the earlier book's image is
           // dropped. The loader gets the outer block's context, while the layout was inflated
           // with this item's own mCtx.
           Bitmap bitmap = AsyncImageLoader.loadDrawable(book.getBookId(),getContext(),coverUrl, new AsyncImageLoader.ImageCallback() {
               public void imageLoaded(Bitmap loadedBitmap, int cbId) {
                   if (cbId == BoutiqueBookItemView.this.bookData.hashCode()) {
                       ivCover.setImageBitmap(loadedBitmap);
                       ivCover.setVisibility(View.VISIBLE);
                   }
               }

           }, bookData.hashCode());
           if (bitmap != null) {
               ivCover.setVisibility(View.VISIBLE);
               ivCover.setImageBitmap(bitmap);
           } else {
               ivCover.setVisibility(View.GONE);
           }
           // isLast picks the bottom background for the final item and the middle background for
           // all others.
           rootView.setBackgroundResource(isLast ? R.drawable.boutique_book_item_bottom_bg : R.drawable.boutique_book_item_mid_bg);
       }
    }
   /**
    * Reads the string stored under the key list in the private SharedPreferences file named NAME,
    * Base64-decodes it and deserializes it as a List of Bookbase. The cast is unchecked, so the
    * elements are not verified as Bookbase here. Any stream or class-loading error is printed and
    * leaves the result null, so callers must handle null.
    */
   public static List<Bookbase> getObject(Context context,String NAME){
       SharedPreferences mySharedPreferences= context.getSharedPreferences(NAME,
               Activity.MODE_PRIVATE);
       String message = mySharedPreferences.getString("list", "");
       byte[] mobileBytes = Base64.decode(message.getBytes(), Base64.DEFAULT);
       ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
       List<Bookbase> c = null;
       try {
           // ois is closed only when reading succeeds; the finally block closes the byte stream in
           // every case.
           ObjectInputStream ois = new ObjectInputStream(bais);
           c = (List<Bookbase>) ois.readObject();
           ois.close();
       } catch (StreamCorruptedException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (ClassNotFoundException e) {
           e.printStackTrace();
       }finally {
           try {
               bais.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       return c;
   }
}
