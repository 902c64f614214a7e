// Stand-in for the unavailable 2D engine: the engine's view. It draws nothing (there is no
// renderer) and hands its touches to the touch dispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return CCTouchDispatcher.sharedDispatcher().onTouchEvent(event);
	}
}
