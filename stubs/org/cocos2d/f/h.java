// Stand-in for the unavailable 2D engine: the node. It keeps a tree with position, anchor, size,
// scale, rotation, visibility, opacity, tag and z order, runs actions and selector schedules
// while it is on the running scene, and maps points between its space and its parent's. There is
// no renderer.
package org.cocos2d.f;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.a.Action;
import org.cocos2d.a.i;

public class h {
	private float x, y, anchorX, anchorY, width, height;
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private int tag = -1, z, opacity = 255;
	private org.cocos2d.j.i color = org.cocos2d.j.i.a;
	/** Layers and scenes are placed by their corner; the anchor only pivots scale and rotation. */
	protected boolean anchorMovesNode = true;
	private h parent;
	private final List<h> children = new ArrayList<>();
	private final List<Action> actions = new ArrayList<>();
	private final List<Timer> timers = new ArrayList<>();
	boolean running, paused;

	private static class Timer {
		final String selector;
		final Method method;
		final i updater;
		final float interval;
		float elapsed;

		Timer(String selector, Method method, i updater, float interval) {
			this.selector = selector;
			this.method = method;
			this.updater = updater;
			this.interval = interval;
		}
	}

	public static h node() {
		return new h();
	}

	public void addChild(h child) {
		addChild(child, child.z, child.tag);
	}

	public void addChild(h child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(h child, int z, int tag) {
		child.tag = tag;
		insert(child, z);
		child.parent = this;
		if (running)
			child.onEnter();
	}

	private void insert(h child, int z) {
		child.z = z;
		int at = children.size();
		while (at > 0 && children.get(at - 1).z > z)
			at--;
		children.add(at, child);
	}

	public void reorderChild(h child, int z) {
		children.remove(child);
		insert(child, z);
	}

	public void removeChild(h child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (h child : new ArrayList<>(children))
			removeChild(child, cleanup);
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		h child = getChildByTag(tag);
		if (child != null)
			removeChild(child, cleanup);
	}

	public h getChildByTag(int tag) {
		for (h child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<h> getChildren() {
		return new ArrayList<>(children);
	}

	public h getParent() {
		return parent;
	}

	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (h child : new ArrayList<>(children))
			child.cleanup();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(org.cocos2d.j.d p) {
		setPosition(p.a, p.b);
	}

	public org.cocos2d.j.d getPosition() {
		return org.cocos2d.j.d.c(x, y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorPoint(org.cocos2d.j.d p) {
		setAnchorPoint(p.a, p.b);
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(org.cocos2d.j.i color) {
		this.color = color;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public org.cocos2d.j.f getContentSize() {
		return org.cocos2d.j.f.a(width, height);
	}

	/** Affine map {a, b, c, d, tx, ty} from this node's space into its parent's. */
	private float[] toParent() {
		double rad = Math.toRadians(-rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float ax = anchorX * width, ay = anchorY * height;
		float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
		float shift = anchorMovesNode ? 0 : 1;
		return new float[] { a, b, c, d, x + shift * ax - (a * ax + c * ay), y + shift * ay - (b * ax + d * ay) };
	}

	private float[] toWorld() {
		float[] m = toParent();
		if (parent == null)
			return m;
		float[] p = parent.toWorld();
		return new float[] { p[0] * m[0] + p[2] * m[1], p[1] * m[0] + p[3] * m[1], p[0] * m[2] + p[2] * m[3],
				p[1] * m[2] + p[3] * m[3], p[0] * m[4] + p[2] * m[5] + p[4], p[1] * m[4] + p[3] * m[5] + p[5] };
	}

	private static org.cocos2d.j.d apply(float[] m, float x, float y) {
		return org.cocos2d.j.d.c(m[0] * x + m[2] * y + m[4], m[1] * x + m[3] * y + m[5]);
	}

	public org.cocos2d.j.d convertToWorldSpace(float x, float y) {
		return apply(toWorld(), x, y);
	}

	public org.cocos2d.j.d convertToNodeSpace(float x, float y) {
		float[] m = toWorld();
		float det = m[0] * m[3] - m[1] * m[2];
		float px = x - m[4], py = y - m[5];
		return org.cocos2d.j.d.c((m[3] * px - m[2] * py) / det, (m[0] * py - m[1] * px) / det);
	}

	/** The node's frame in its parent's space, after position, anchor, scale and rotation. */
	public org.cocos2d.j.e getBoundingBox() {
		float[] m = toParent();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			org.cocos2d.j.d p = apply(m, corner % 2 * width, corner / 2 * height);
			minX = Math.min(minX, p.a);
			maxX = Math.max(maxX, p.a);
			minY = Math.min(minY, p.b);
			maxY = Math.max(maxY, p.b);
		}
		return org.cocos2d.j.e.a(minX, minY, maxX - minX, maxY - minY);
	}

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		for (Action action : new ArrayList<>(actions))
			action.stop();
		actions.clear();
	}

	public void schedule(String selector, float interval) {
		unschedule(selector);
		try {
			timers.add(new Timer(selector, getClass().getMethod(selector, float.class), null, interval));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public " + selector + "(float) on " + getClass().getName(), e);
		}
	}

	public void unschedule(String selector) {
		timers.removeIf(t -> selector.equals(t.selector));
	}

	public void schedule(i updater) {
		unschedule(updater);
		timers.add(new Timer(null, null, updater, 0));
	}

	public void unschedule(i updater) {
		timers.removeIf(t -> t.updater == updater);
	}

	public void scheduleUpdate() {
		schedule((i) this);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public boolean isScheduled(String selector) {
		for (Timer t : timers)
			if (selector.equals(t.selector))
				return true;
		return false;
	}

	public void onEnter() {
		running = true;
		for (h child : new ArrayList<>(children))
			child.onEnter();
	}

	public void onExit() {
		for (h child : new ArrayList<>(children))
			child.onExit();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	/** One frame of this node's schedules, then of its actions. */
	void tick(float dt) {
		for (Timer t : new ArrayList<>(timers)) {
			if (!timers.contains(t) || paused || !running)
				continue;
			t.elapsed += dt;
			if (t.elapsed < t.interval)
				continue;
			// A due timer is handed its interval rather than all the time gathered, and keeps the
			// remainder only while it is below one interval. With interval 0.5, an elapsed 0.7
			// fires with 0.5 and leaves 0.2, but 1.2 fires once with 0.5 and resets to 0. So each
			// timer fires at most once a frame, and a long frame drops the backlog. Cocos2d
			// instead passes the whole elapsed time and resets it to 0.
			float step = t.interval > 0 ? t.interval : t.elapsed;
			t.elapsed = t.elapsed - step < t.interval ? t.elapsed - step : 0;
			if (t.updater != null)
				t.updater.a(step);
			else
				c.invoke(this, t.method, step);
		}
		for (Action action : new ArrayList<>(actions)) {
			if (!actions.contains(action) || paused || !running)
				continue;
			action.step(dt);
			if (action.isDone() && actions.remove(action))
				action.stop();
		}
	}

	void collect(List<h> out) {
		if (!running)
			return;
		out.add(this);
		for (h child : children)
			child.collect(out);
	}
}
