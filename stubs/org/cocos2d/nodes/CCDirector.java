/* Stand-in for the cocos2d-android engine (not served on Maven Central): the director keeps the
 * scene stack and a clock. Once attached to the surface, a Handler on the main looper ticks
 * every frame and runs the selectors scheduled by nodes of the running scene. Nothing is drawn. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MS = 1000 / 60;
	private static final CCDirector shared = new CCDirector();

	private View view;
	private Handler handler;
	private final List<CCScene> scenes = new ArrayList<CCScene>();
	private final List<Timer> timers = new ArrayList<Timer>();

	private static class Timer {
		CCNode node;
		Method method;
		float interval, elapsed;
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			for (Timer t : new ArrayList<Timer>(timers)) {
				if (!timers.contains(t) || !inRunningScene(t.node))
					continue;
				// Every tick counts a fixed 1/60 s, whatever time passed; the engine measures the
				// real frame time.
				t.elapsed += FRAME_MS / 1000f;
				if (t.elapsed >= t.interval) {
					float dt = t.elapsed;
					t.elapsed = 0;
					call(t.method, t.node, dt);
				}
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Starts over on this surface: an empty scene stack and the clock running. */
	public void attachInView(View view) {
		end();
		this.view = view;
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(tick, FRAME_MS);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/** The surface's size; before the surface is laid out, the display it fills. */
	public CGSize winSize() {
		if (view.getWidth() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		return CGSize.make(m.widthPixels, m.heightPixels);
	}

	public void runWithScene(CCScene scene) {
		pushScene(scene);
	}

	/**
	 * No onEnter or onExit is sent on push or replace, unlike the engine.
	 */
	public void pushScene(CCScene scene) {
		scenes.add(scene);
	}

	public void replaceScene(CCScene scene) {
		scenes.set(scenes.size() - 1, scene);
	}

	/** Popping the last scene ends the director, as in the engine; else the scene below enters again. */
	public void popScene() {
		scenes.remove(scenes.size() - 1);
		if (scenes.isEmpty())
			end();
		else
			getRunningScene().onEnter();
	}

	public CCScene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void end() {
		if (handler != null)
			handler.removeCallbacks(tick);
		scenes.clear();
		timers.clear();
	}

	void schedule(CCNode node, String selector, float interval) {
		unschedule(node, selector);
		Timer t = new Timer();
		t.node = node;
		t.interval = interval;
		try {
			t.method = node.getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no selector " + selector, e);
		}
		timers.add(t);
	}

	void unschedule(CCNode node, String selector) {
		for (Timer t : new ArrayList<Timer>(timers))
			if (t.node == node && t.method.getName().equals(selector))
				timers.remove(t);
	}

	private boolean inRunningScene(CCNode node) {
		while (node.getParent() != null)
			node = node.getParent();
		return node == getRunningScene();
	}

	/** Runs a selector, letting what it throws through. */
	public static void call(Method method, Object target, Object arg) {
		try {
			method.invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
