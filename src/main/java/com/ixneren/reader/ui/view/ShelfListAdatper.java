/*
 * Shows books as rows of three ShelfBookItemView slots. getCount turns the book count into a row
 * count, and getView maps row p to books 3p, 3p+1 and 3p+2. The row's ShelfListItemViewHolder,
 * kept in the view's tag, fills or hides each slot. setData swaps the whole list and asks the list
 * to redraw.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.reader.ui.BookShelfActivity;
import com.ixneren.readerapi.entity.IBook;
import com.calnera.book.R;

import java.util.List;

public class ShelfListAdatper extends BaseAdapter {

    private List<IBook>   books;
    private Context context;
    LayoutInflater        layoutInflater = null;

    public ShelfListAdatper(Context context, List<IBook> books) {
        this.context = context;
        this.books = books;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<IBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Rounds up: 7 books give 7 / 3 = 2 full rows plus 1 for the leftover book, so 3 rows. A null
     * list gives 0 rows.
     */
    @Override
    public int getCount() {
        // 每行三本书
        return books != null ? books.size() / 3 + (books.size() % 3 > 0 ? 1 : 0) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given a holder only once. Recycled rows reuse the holder from
        // their tag, so the tag must always be a ShelfListItemViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.shelf_book_list_item_layout, null);
            ShelfListItemViewHolder holder = new ShelfListItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        ShelfListItemViewHolder holder = (ShelfListItemViewHolder) convertView.getTag();
        int index1 = position * 3;
        int index2 = index1 + 1;
        int index3 = index1 + 2;
        // Indices past the end become null. With 7 books, row 2 covers 6, 7 and 8, so only book 6
        // is set and the other two are null.
        IBook book1 = index1 < books.size() ? books.get(index1) : null, book2 = index2 < books.size() ? books.get(index2) : null, book3 = index3 < books.size() ? books.get(index3) : null;
        holder.setData(book1, book2, book3);
        return convertView;
    }

    /**
     * Each slot is handed the context cast to BookShelfActivity, so the adapter must be built with
     * that activity as its context.
     */
    public class ShelfListItemViewHolder {
        ShelfBookItemView vBook1, vBook2, vBook3;

        ShelfListItemViewHolder(View v) {
            this.vBook1 = (ShelfBookItemView) v.findViewById(R.id.v_shelf_book1);
            this.vBook1.setBookShelfActivity((BookShelfActivity) context);
            this.vBook2 = (ShelfBookItemView) v.findViewById(R.id.v_shelf_book2);
            this.vBook2.setBookShelfActivity((BookShelfActivity) context);
            this.vBook3 = (ShelfBookItemView) v.findViewById(R.id.v_shelf_book3);
            this.vBook3.setBookShelfActivity((BookShelfActivity) context);
        }

        public void setData(IBook book1, IBook book2, IBook book3) {
            if (book1 != null) {
                this.vBook1.setVisibility(View.VISIBLE);
                this.vBook1.setData(book1);
            } else {
                // A recycled row may still show an earlier book, so an empty slot must be hidden.
                // INVISIBLE keeps its space, so a short last row lines up with the full rows
                // above.
                this.vBook1.setVisibility(View.INVISIBLE);
            }
            if (book2 != null) {
                this.vBook2.setVisibility(View.VISIBLE);
                this.vBook2.setData(book2);
            } else {
                this.vBook2.setVisibility(View.INVISIBLE);
            }
            if (book3 != null) {
                this.vBook3.setVisibility(View.VISIBLE);
                this.vBook3.setData(book3);
            } else {
                this.vBook3.setVisibility(View.INVISIBLE);
            }

        }
    }
}
