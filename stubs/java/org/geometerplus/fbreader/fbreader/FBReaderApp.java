// Plain stand-in of the outside text engine: the reader application. It opens a book off the UI thread (book ->
// the project's format plugin -> BookModel), shows it in BookTextView and registers the actions (the project's
// menu and pay actions, page turns).
package org.geometerplus.fbreader.fbreader;

import android.app.Activity;
import android.widget.Toast;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.formats.PluginCollection;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public final class FBReaderApp extends ZLApplication {
	static final String SHOW_OR_HIDE_MENU = "showOrHideReadMenu";
	static final String PAY_SINGLE_CHAPTER = "paySingleChapter";

	private static final class TurnPageAction extends FBAction {
		private final boolean myForward;

		TurnPageAction(FBReaderApp reader, boolean forward) {
			super(reader);
			myForward = forward;
		}

		@Override
		protected void run(Object ... params) {
			Reader.BookTextView.turnPage(myForward);
		}
	}

	public final ZLBooleanOption IsAutoPayVIPChapter = new ZLBooleanOption("Options", "IsAutoPayVIPChapter", false);
	public final ZLStringOption TextSearchPatternOption = new ZLStringOption("TextSearch", "Pattern", "");
	public final FBView BookTextView = new FBView(this);
	public volatile BookModel Model;
	private final Activity myActivity;
	private final ColorProfile myColorProfile = new ColorProfile();

	public FBReaderApp(Activity activity) {
		myActivity = activity;
		addAction(SHOW_OR_HIDE_MENU, new ShowOrHideReadMenuAction(this));
		addAction(PAY_SINGLE_CHAPTER, new PaySingleChapterAction(this));
		addAction("payMoreChapter", new PayMoreChapterAction(this));
		addAction("nextPage", new TurnPageAction(this, true));
		addAction("previousPage", new TurnPageAction(this, false));
		addAction("volumeKeyScrollForward", new TurnPageAction(this, true));
		addAction("volumeKeyScrollBackward", new TurnPageAction(this, false));
	}

	@Override
	public Activity getAppContext() {
		return myActivity;
	}

	@Override
	public ZLView getCurrentView() {
		return BookTextView;
	}

	public ZLTextView getTextView() {
		return BookTextView;
	}

	public ColorProfile getColorProfile() {
		return myColorProfile;
	}

	/** A copy of the cursor at the top of the shown page. */
	public ZLTextWordCursor getCurReadCursor() {
		return new ZLTextWordCursor(BookTextView.getStartCursor());
	}

	public void clearTextCaches() {
		BookTextView.clearCaches();
	}

	/**
	 * On a background thread: book, plugin chosen by the file type, Model, plugin.readModel (the project's readers
	 * fill the model and may download). Then on the UI thread: the text model is shown from the stored position.
	 * A null file or a file no plugin reads opens nothing.
	 */
	@Override
	public void openFile(final ZLFile file, final Runnable postAction) {
		if (file == null) {
			return;
		}
		new Thread(() -> {
			String error = null;
			try {
				final JavaFormatPlugin plugin = PluginCollection.getPlugin(file);
				if (plugin == null) {
					return;
				}
				final ReadBook book = file instanceof ZL17KPlainTxtFile ? new M17kPlainTxtBook(file) : new ReadBook(file);
				plugin.readMetaInfo(book);
				Model = new BookModel(book);
				plugin.readModel(Model);
			} catch (Exception e) {
				e.printStackTrace();
				error = e.getLocalizedMessage();
			}
			final String message = error;
			myActivity.runOnUiThread(() -> {
				final BookModel model = Model;
				if (model != null) {
					if (BookTextView.getStartCursor().getModel() != model.getTextModel()) {
						BookTextView.setModel(model.getTextModel());
					}
					BookTextView.gotoPosition(model.Book.getStoredPosition());
				}
				if (message != null) {
					Toast.makeText(myActivity, message, Toast.LENGTH_SHORT).show();
				}
				getViewWidget().repaint();
				if (postAction != null) {
					postAction.run();
				}
			});
		}).start();
	}

	public void reloadBook() {
		final BookModel model = Model;
		if (model != null) {
			Model = null;
			openFile(model.Book.File, null);
		}
	}

	/** The stand-in has no cancel menu. */
	public void runCancelAction(int index) {
	}

	/** Stores the position at the top of the shown page. */
	@Override
	public void onWindowClosing() {
		final BookModel model = Model;
		if (model != null) {
			model.Book.storePosition(BookTextView.getStartCursor());
		}
	}
}
