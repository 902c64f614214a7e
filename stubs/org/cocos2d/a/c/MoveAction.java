// Stand-in for the unavailable 2D engine: an action that moves its target from where the target
// stands when the action starts.
package org.cocos2d.a.c;

import org.cocos2d.f.h;
import org.cocos2d.j.d;

public abstract class MoveAction extends IntervalAction {
	protected d from;

	protected MoveAction(float duration) {
		super(duration);
	}

	@Override
	public void start(h node) {
		super.start(node);
		from = node.getPosition();
	}
}
