/*
 * Placeholder fragment that fills its area with a state icon and text for loading, failure, no
 * network or waiting. instance stores the state in the arguments, onCreateView binds the views
 * with ButterKnife and applies that state, and setStatus or setFmTip can change it later. Tapping
 * the text asks the registered IGzReloadingListener to reload, and the root view consumes all
 * other touches.
 */
package com.gardetra.club.guangzhu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.IGzReloadingListener;

public class GzLoadingFragment extends BaseFragmentWrapper implements View.OnTouchListener {
    private static final String TAG = "GzLoadingFragment";

    public static GzLoadingFragment instance(int state) {
        GzLoadingFragment fragment = new GzLoadingFragment();
        Bundle bundle = new Bundle();
        // Read back in init; a missing value defaults to 0, which matches no case in setStatus.
        bundle.putInt("sunpig.loading.state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.layout_fm_sunpig_iv_tip)
    ImageView layoutFmSunpigIvTip;
    @BindView(R.id.layout_fm_sunpig_tv_tip)
    TextView layoutFmSunpigTvTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fm_sunpig_loading, null);
        // Binding must come before init, because setStatus writes to the bound views.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    private void init(View fmView) {
        Bundle arguments = getArguments();
        // getArguments() is null unless the fragment was built through instance(), and this line
        // would then throw NullPointerException.
        setStatus(arguments.getInt("sunpig.loading.state", 0));
    }

    @OnClick(R.id.layout_fm_sunpig_tv_tip)
    public void onClick() {
        if (listener != null)
            listener.onReload();
    }

    public void setStatus(int status) {
        // Only -1 to -4 set text and icon: -1 shows the loading icon, while -2, -3 and -4 share
        // the failed icon with failed, no-network and wait texts. Other values leave the text
        // unchanged. Calling this before onCreateView reaches unbound views.
        int res = -1;
        switch (status) {
            case -4:
                layoutFmSunpigTvTip.setText(getResources().getString(R.string.sunpig_load_wait));
                res = R.mipmap.icon_place_holder_failed;
                break;
            case -3:
                layoutFmSunpigTvTip.setText(getResources().getString(R.string.sunpig_load_not_net));
                res = R.mipmap.icon_place_holder_failed;
                break;
            case -2:
                layoutFmSunpigTvTip.setText(getResources().getString(R.string.sunpig_load_failed));
                res = R.mipmap.icon_place_holder_failed;
                break;
            case -1:
                layoutFmSunpigTvTip.setText(getResources().getString(R.string.sunpig_load_loading));
                res = R.mipmap.icon_place_holder_loading;
                break;
        }
        layoutFmSunpigIvTip.setImageResource(res);
    }

    public void setFmTip(String tip) {
        // Ignored until the views are bound, unlike setStatus.
        if (null != layoutFmSunpigTvTip)
            layoutFmSunpigTvTip.setText(tip);
    }

    /**
     * ---------------------------------------- reload ----------------------------------------
     */
    private IGzReloadingListener listener;

    public void setGzReloadingListener(IGzReloadingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch on the root keeps taps from reaching views beneath this
        // placeholder; the text still gets its click because the child receives the touch first.
        return true;
    }
}
