// Stand-in for the BlurView library's setup chain (served by no registry here): it does no real work.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * Holds fewer setters than the library's facade.
 */
public interface BlurViewFacade {

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(RenderScriptBlur algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);
}
