/*
 * Builds paired rotate-and-fade animations on a layout. applyFirstRotation fades the layout out
 * while rotating, and its rotation carries the listener that switches views when it ends.
 * applyLastRotation runs the mirror fade-in with no listener, so nothing fires at its end.
 */
package jalroDex;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.ixneren.reader.common.KConstants;

public class RotationHelper 
{
	/**
	 * Duration in milliseconds, shared by the rotation and the fade in both methods, so the two
	 * finish together.
	 */
	int durTime=500;
	Rotate3dAnimationListener displayNext;

	public RotationHelper(Activity activity, int order) {
		displayNext = new Rotate3dAnimationListener(activity, order);
	}
	
	public void applyFirstRotation(ViewGroup layout, float start, float end) {
        // Find the center of layout 
        float centerX = layout.getWidth() / 2.0f;
        // These layout-based centers are only logged. The rotation pivots on the screen center
        // from KConstants, whatever the layout's size or position.
        float centerY = layout.getHeight() / 2.0f;
        Log.i("centerX =" + centerX,"centerX");
        Log.i("centerY =" + centerY,"centerY");
         
        // Create a new 3D rotation with the supplied parameter 
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, KConstants.SCREEN_WIDTH / 2.0f, KConstants.SCREEN_HEIGHT / 2.0f,310.0f, true);
        rotation.setDuration(durTime); 
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener sits on the rotation rather than the set. Its onAnimationEnd calls
        // doSomethingOnEnd with the order given to the constructor.
        rotation.setAnimationListener(displayNext);
        AlphaAnimation alphaAni=new AlphaAnimation(1.0f,0.0f);
        alphaAni.setDuration(durTime);
        // Passing false lets each child keep its own interpolator. The rotation accelerates while
        // the fade uses the default.
        AnimationSet aniSet=new AnimationSet(false);
        aniSet.addAnimation(rotation);
        aniSet.addAnimation(alphaAni);
        layout.startAnimation(aniSet); 
    }
    /**
     * Same as applyFirstRotation, but the fade runs from 0 to 1 and no listener is attached.
     */
    public void applyLastRotation(ViewGroup layout, float start, float end) {
        float centerX = layout.getWidth()/ 2.0f;
        float centerY = layout.getHeight()/2.0f;
        Log.i("centerX =" + centerX,"centerX");
        Log.i("centerY =" + centerY,"centerY");
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, KConstants.SCREEN_WIDTH / 2.0f, KConstants.SCREEN_HEIGHT / 2.0f, 310.0f, false);
        rotation.setDuration(durTime); 
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alphaAni=new AlphaAnimation(0.0f,1.0f);
        alphaAni.setDuration(durTime);
        AnimationSet aniSet=new AnimationSet(false);
        aniSet.addAnimation(rotation);
        aniSet.addAnimation(alphaAni);
        layout.startAnimation(aniSet); 
    }
}
