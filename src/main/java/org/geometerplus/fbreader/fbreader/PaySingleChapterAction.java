/*
 * Starts buying a single chapter of the open book. It copies the book's id and title into a new
 * Bookbase and runs BuyBookActivity's loading task for the Chapter passed in.
 */
package org.geometerplus.fbreader.fbreader;

import com.ixneren.reader.ui.BuyBookActivity;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;

public class PaySingleChapterAction extends FBAction {
    public PaySingleChapterAction(final FBReaderApp fbreader) {
        super(fbreader);
    }

    @Override
    protected void run(Object ... params) {
        final BookModel model= Reader.Model;
        if (model != null) {
            // The open book must be an M17kPlainTxtBook, or this cast throws.
            M17kPlainTxtBook tbook =(M17kPlainTxtBook)model.Book;
            Bookbase book = new Bookbase();
            book.setBookId(tbook.getBookId());
            book.setBookName(tbook.getTitle());
            // Callers must pass at least three parameters, with a Chapter at index 2.
            BuyBookActivity.LoadDataTask loader=new BuyBookActivity.LoadDataTask(Reader.getAppContext(),null,book,(Chapter)params[2],false);
            loader.execute(new String[]{""});
        }
    }
}
