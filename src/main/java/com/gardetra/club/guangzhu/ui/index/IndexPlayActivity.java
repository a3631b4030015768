/*
 * Plays a looping video on a SurfaceView and leaves for Login or Main when the user taps the go
 * button. init creates the MediaPlayer and registers for surface callbacks; playback starts only
 * once surfaceCreated supplies a surface, and onDestroy stops and releases the player.
 */
package com.gardetra.club.guangzhu.ui.index;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

@Deprecated
public class IndexPlayActivity extends BaseActivityWrapper implements SurfaceHolder.Callback {
    private static final String TAG = "IndexPlayActivity";

    @BindView(R.id.ida_surface_view)
    SurfaceView idaSurfaceView;
    @BindView(R.id.ida_btn_goto)
    TextView idaBtnGoto;

    private SurfaceHolder sh;
    private MediaPlayer mp;

    @Override
    public void init() {
        ButterKnife.bind(this);
        sh = idaSurfaceView.getHolder();
        sh.addCallback(this);

        // MediaPlayer.create returns null when the resource cannot be opened, so each later use of
        // mp checks for null.
        mp = MediaPlayer.create(this, 0);
        if (mp != null)
            mp.setLooping(true);
        // Stores false under this preference key each time the screen opens.
        GzSpUtil.instance().putBoolean("sunpig_sp_index_video_display", false);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_index_play;
    }

    @OnClick({R.id.ida_btn_goto})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ida_btn_goto: {
                // isFastDoubleClick filters rapid repeat taps, so only one tap of a burst reaches
                // over.
                if (!SysUtils.isFastDoubleClick())
                    over();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            // stop is called only while playing; release then frees the player, and nulling it
            // lets surfaceCreated and over skip it.
            if (mp.isPlaying())
                mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a player the surface is left blank.
        if (mp == null)
            return;
        mp.setDisplay(holder);
        mp.start();
        GzLog.e(TAG, "surfaceCreated: 视频大小\n" + mp.getDuration());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        GzLog.e(TAG, "surfaceDestroyed: Surface销毁\n");
    }

    /**
     * Goes to Login when userState is -1, otherwise to Main in a new task; the player is stopped
     * first because onDestroy runs only later.
     */
    void over() {
        if (mp != null && mp.isPlaying())
            mp.stop();

        final int state = GzSpUtil.instance().userState();
        Intent target = new Intent();
        if (state == -1) {
            target.setClass(this, LoginActivity.class);
        } else {
            target.setClass(this, MainActivity.class);
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(target);
        finish();
    }
}
