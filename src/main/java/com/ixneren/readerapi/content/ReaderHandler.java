/*
 * Holds int codes for messages handled by a Handler subclass, which adds no behaviour of its own.
 */
package com.ixneren.readerapi.content;

import android.os.Handler;

public class ReaderHandler extends Handler{
	public final static int MSG_LOGIN_ALERT=256;
	public final static int MSG_TOAST_MSG=257;
	public final static int MSG_SHOW_BALANCE_NOT_ENOUGH=258;
	public final static int MSG_SHOW_TOAST=259;
	public final static int MSG_REFRESH_UI=260;
	public final static int MSG_SAVE_READ_STATE=261;
    public final static int MSG_BINESS_SHOW=262;
}
