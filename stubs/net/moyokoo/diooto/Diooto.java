// Stand-in for Diooto (net.moyokoo:diooto, not served): a full-screen viewer over the Activity that pages through the
// given images (loaded with Glide) from the given position, or plays the given video; a tap closes it.
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.config.DiootoConfig;

public class Diooto {
    private final Context context;
    private String[] urls = new String[0];
    private int type = DiootoConfig.PHOTO;
    private int position;
    private boolean immersive, fullscreen;
    private OnLoadPhotoBeforeShowBigImageListener beforeShowListener;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto urls(String... urls) {
        this.urls = urls;
        return this;
    }

    public Diooto type(int type) {
        this.type = type;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    /** The thumbnails the viewer would grow out of; this viewer opens without that animation. */
    public Diooto views(RecyclerView recyclerView, int id) {
        return this;
    }

    /** The thumbnail the viewer would grow out of; this viewer opens without that animation. */
    public Diooto views(View view) {
        return this;
    }

    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto fullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        this.beforeShowListener = listener;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(context, fullscreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        View content;
        if (type == DiootoConfig.VIDEO) {
            VideoView video = new VideoView(context);
            if (urls.length > 0 && urls[0] != null) video.setVideoURI(Uri.parse(urls[0]));
            video.setOnPreparedListener(mp -> video.start());
            content = video;
        } else {
            ViewPager pager = new ViewPager(context);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.length;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                    SketchImageView iv = new SketchImageView(context);
                    iv.setOnClickListener(v -> dialog.dismiss());
                    if (beforeShowListener != null) beforeShowListener.loadView(iv, pos);
                    Glide.with(context).load(urls[pos]).into(iv);
                    container.addView(iv);
                    return iv;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(Math.max(0, Math.min(position, urls.length - 1)));
            content = pager;
        }
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        if (immersive) {
            content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        dialog.show();
    }

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView sketchImageView, int position);
    }
}
