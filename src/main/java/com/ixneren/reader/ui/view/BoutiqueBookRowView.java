/*
 * Inflates a row layout holding three RecommendBookItemView slots and fills them from up to three
 * books, as BoutiqueBlockView does for its three-per-row styles. Callers add getRootView() to a
 * container and then call setData.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixneren.readerapi.entity.Bookbase;
import com.calnera.book.R;

public class BoutiqueBookRowView{
    private View rootView;
    private RecommendBookItemView vBook1;
    private RecommendBookItemView vBook2;
    private RecommendBookItemView vBook3;
    public BoutiqueBookRowView(Context ctx) {
        rootView = LayoutInflater.from(ctx).inflate(R.layout.recommend_book_view, null);
        vBook1 = (RecommendBookItemView) rootView.findViewById(R.id.v_shelf_book1);
        vBook2 = (RecommendBookItemView) rootView.findViewById(R.id.v_shelf_book2);
        vBook3 = (RecommendBookItemView) rootView.findViewById(R.id.v_shelf_book3);
    }
    public View getRootView() {
        return rootView;
    }

    /**
     * A null book hides its slot. The first slot becomes GONE, while the second and third become
     * INVISIBLE, which keeps their space in the layout. A slot with a book is made VISIBLE again,
     * so a reused row shows correctly.
     */
    public void setData(Bookbase book1,Bookbase book2,Bookbase book3){
        if (book1 != null){
            vBook1.setVisibility(View.VISIBLE);
            vBook1.setData(book1, false);
        }else{
            vBook1.setVisibility(View.GONE);
        }
        if (book2 != null){
            vBook2.setVisibility(View.VISIBLE);
            vBook2.setData(book2,false);
        }else{
            vBook2.setVisibility(View.INVISIBLE);
        }
        if (book3 != null){
            vBook3.setVisibility(View.VISIBLE);
            vBook3.setData(book3,false);
        }else{
            vBook3.setVisibility(View.INVISIBLE);
        }
    }

}
