// Stand-in for the BlurView library's RenderScript blur algorithm (served by no registry here): it does no real work.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    /**
     * Context is ignored; nothing blurs.
     */
    public RenderScriptBlur(Context context) {
    }
}
