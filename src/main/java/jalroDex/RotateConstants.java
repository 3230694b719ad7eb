/*
 * Holds the order codes and the callback interfaces an activity implements so
 * Rotate3dAnimationListener can fetch the view to post on and trigger the switch.
 */
package jalroDex;

import android.view.View;

public class RotateConstants {

	/** 用于第一个视图的响应值 */
	public static final int KEY_FIRST_INVERSE = 1;
	public static final int KEY_FIRST_CLOCKWISE = 2;

	/** 用于第二个视图的响应值 */
	public static final int KEY_SECOND_INVERSE = 3;
	public static final int KEY_SECOND_CLOCKWISE = 4;
	public static View firstView;
	public static View secondView;

	
	/**
	 * 自定义的Activity应该实现这个接口的方法。
	 */
	public interface FirstView{
		/** 得到一个View，这个方法应该返回显示在前台的视图View */
		public View getFirstView();
		/** 翻转到下一个视图 ，下一个应该由用户自己定义。*/
		public void gotoSecondView();
	}
	
	/**
	 * Counterpart of FirstView, used for KEY_SECOND_CLOCKWISE.
	 */
	public interface SecondView{
		
		public View getSecondView();
		public void gotoFirstView();
		
	}
}
