package com.ixneren.reader.ui;

/**
 * 可以退出应用的界面(返回键/菜单弹出退出确认框)
 */
public interface IExitApp {

	boolean isSupportExit();

	void setExit(boolean isExit);
}
