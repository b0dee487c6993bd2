/* Stand-in for the cocos2d-android engine (not served on Maven Central): the engine's surface is
 * a plain view here; the stand-in renders nothing. */
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
