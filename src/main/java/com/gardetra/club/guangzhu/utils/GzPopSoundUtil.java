/*
 * Wraps a process-wide SoundPool that loads one balloon-pop sound when it is first created. play
 * fires it once at full volume. After release, the pool is gone but the same singleton is still
 * returned, so later play calls do nothing.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.media.SoundPool;

import com.gardetra.club.guangzhu.R;

public class GzPopSoundUtil {
    private static final String TAG = "GzPopSoundUtil";
    private static GzPopSoundUtil soundUtil;

    private SoundPool sp;
    private int soundId;

    /**
     * Only the context given on the first call is used. Later contexts are ignored because the
     * cached instance is returned.
     */
    public static GzPopSoundUtil instance(Context context) {
        if (soundUtil == null) {
            soundUtil = new GzPopSoundUtil(context);
        }
        return soundUtil;
    }

    GzPopSoundUtil(Context context) {
        sp = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();

        if (sp != null)
            soundId = sp.load(context, R.raw.balloon_pop, 1);

        if (sp != null) {
            sp.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                GzLog.e(TAG, "onLoadComplete: 声效加载完成\n");
            });
        }
    }

    public void play() {
        if (sp != null)
            sp.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    public void release() {
        if (sp != null) {
            sp.release();
            sp = null;
        }
    }
}
