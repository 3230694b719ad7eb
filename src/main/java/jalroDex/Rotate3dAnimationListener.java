/*
 * Turns the end of a flip animation into a view switch. The order code given at construction picks
 * the case. The activity is cast to the interface for that case and a SwapViews runnable is posted
 * on its current view. When run, it calls that interface's goto method. Any other code does
 * nothing.
 */
package jalroDex;

import android.app.Activity;
import android.view.animation.Animation;

public class Rotate3dAnimationListener implements Animation.AnimationListener {

	Activity activity;

	int order;

	Object obj;

	public Rotate3dAnimationListener(Activity activity, int order) {
		this.activity = activity;
		this.order = order;

	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// 得到这个动画的播放次序，然后做不同的响应
		doSomethingOnEnd(order);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * 在动画末做不同的响应
	 * 
	 * @param _order
	 */
	public void doSomethingOnEnd(int _order) {
		// Only these two codes are handled. Posting defers the switch to the view's message queue
		// rather than running it inside the animation callback.
		switch (_order) {
		case RotateConstants.KEY_FIRST_INVERSE:
			((RotateConstants.FirstView)activity)
					.getFirstView().post(new SwapViews());
			break;
		case RotateConstants.KEY_SECOND_CLOCKWISE:
			((RotateConstants.SecondView)activity)
					.getSecondView().post(new SwapViews());
			break;
		}
	}

	/**
	 * 根据播放次序切换到另一个视图
	 */
	private final class SwapViews implements Runnable {

		public void run() {
			switch (order) {
			case RotateConstants.KEY_FIRST_INVERSE:
				((RotateConstants.FirstView)activity).gotoSecondView();
				break;
			case RotateConstants.KEY_SECOND_CLOCKWISE:
				((RotateConstants.SecondView)activity).gotoFirstView();
				break;
			}
		}
	}

}
