/*
 * Keeps one SoundPool of up to four streams, created on first use behind a synchronized accessor.
 * playEffect maps a raw resource to its sample id. The first call for a sound only starts loading,
 * and the load listener plays it once loading succeeds.
 */
package com.mivabex.candyslots.common;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import org.cocos2d.nodes.CCDirector;

/**
 * Plays short raw sounds; each sound is loaded on its first use and played once it is loaded.
 */
public class SoundManager {

	private static SoundManager shared;
	private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray loaded = new SparseIntArray();

	private SoundManager() {
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if (status == 0)
					soundPool.play(sampleId, 1, 1, 1, 0, 1);
			}
		});
	}

	public static synchronized SoundManager sharedSoundManager() {
		if (shared == null)
			shared = new SoundManager();
		return shared;
	}

	public void playEffect(int rawId) {
		int sampleId = loaded.get(rawId);
		// SparseIntArray returns 0 for a missing key, so 0 means the sound was never requested.
		// Any later call plays the stored sample.
		if (sampleId == 0)
			loaded.put(rawId, pool.load(CCDirector.sharedDirector().getActivity(), rawId, 1));
		else
			pool.play(sampleId, 1, 1, 1, 0, 1);
	}
}
