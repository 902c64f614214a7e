// Stand-in for the unavailable 2D engine: the base of every action a node runs, stepped by the
// director's frame loop.
package org.cocos2d.a;

import org.cocos2d.f.h;

public abstract class Action {
	protected h target;

	public void start(h node) {
		target = node;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
	}
}
