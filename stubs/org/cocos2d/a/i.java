// Stand-in for the unavailable 2D engine: a node's per-frame update.
package org.cocos2d.a;

public interface i {
	void a(float dt);
}
