/*
 * Defines a synchronized reader action that, when run, looks up the global reader application and
 * checks whether a book model is currently loaded.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.bookmodel.BookModel;

public class PayMoreChapterAction extends FBAction {
    public PayMoreChapterAction(final FBReaderApp fbreader) {
        super(fbreader);
    }

    @Override
    protected synchronized void run(Object ... params) {
        FBReaderApp Reader = (FBReaderApp) FBReaderApp.Instance();
        final BookModel model= Reader.Model;
        if (model != null) {
            throw new NullPointerException();
            }
    }
}
