/*
 * Toggles the reading menu popup: it hides the popup if the activity reports it is showing,
 * otherwise it shows it.
 */
package org.geometerplus.fbreader.fbreader;

import com.ixneren.reader.ui.ReadActivity;

public class ShowOrHideReadMenuAction extends FBAction {
    public ShowOrHideReadMenuAction(FBReaderApp fbreader) {
        super(fbreader);
    }

    @Override
    protected void run(Object ... params) {
        // The app context must be a ReadActivity, or this cast throws.
        ReadActivity activity = (ReadActivity) Reader.getAppContext();
        if(activity.isShowingPopupWindow())
            activity.hidePopUpWindow();
        else
            activity.showPopUpWindow();

    }
}
