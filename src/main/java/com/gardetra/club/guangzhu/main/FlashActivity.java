/*
 * Guide pager of five full-screen images with a row of dot indicators that follows the selected
 * page. Tapping the last image marks the guide as seen through ToolBox and opens MainActivity for
 * a logged-in user, or LoginActivity otherwise. Reaching the last page also starts a three-second
 * timer on a worker thread that posts to the handler. isAnimation is shared by the tap, the timer
 * and the fade listener in runAnimation; once the tap clears it, the timer no longer posts and the
 * fade listener no longer navigates.
 */
package com.gardetra.club.guangzhu.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FlashActivity extends SuperActivity {
    private Context mContext;
    private ViewPager viewpager;
    private LinearLayout ll_circle_point;
    /**
     * Cleared by the last-page tap; read from the timer thread and the fade listener.
     */
    private boolean isAnimation = true;
    private AlphaAnimation aa;
    private ArrayList<ImageView> image_list = new ArrayList<ImageView>();
    /**
     * Sets the page order. Its length sets the dot count, while the last page is addressed by the
     * fixed index 4 elsewhere, so both must change together.
     */
    private int drawablebyte[] = {R.mipmap.one_flash, R.mipmap.two_flash, R.mipmap.three_flash, R.mipmap.four_flash, R.mipmap.five_flash};
    private View parent_layout;
    private int pointWidht = 10;
    private int timeNumber = 0;
    private int[] alphaNum = {0, 130, 255,};

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flashlayout);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        mContext = this;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        parent_layout = (View) findViewById(R.id.parent_layout);
        ll_circle_point = (LinearLayout) findViewById(R.id.ll_circle_point);
        // Creates one ImageView per drawable, stretched with FIT_XY to fill the page.
        for (int i = 0; i < drawablebyte.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(drawablebyte[i]);
            image_list.add(imageView);
        }
        viewpager.setAdapter(new MyPageAdapter(image_list));
        viewpager.setOnClickListener(this);
        setPoint();
        // Index 4 is the fifth and last page.
        image_list.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any fade started by runAnimation is stopped before leaving.
                if (aa != null) {
                    aa.cancel();
                }
                isAnimation = false;
                ToolBox.setGuideFlag(true);
                UserDataInfo uInfo = UserConfig.getInstance().getUserinfo();
                // Logged-in users are also reported to Umeng under their user id before
                // MainActivity opens.
                if (null != uInfo && uInfo.isLogin()) {
                    MobclickAgent.onProfileSignIn(uInfo.getUserid());
                    startActivity(new Intent(FlashActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(FlashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });

        setPageChange();
    }

    public void setPoint() {
        int screenWidth = ScreenUtilsWH.getScreenWidth(mContext);
        // Dot size scales with screen width; for example, 1080 px gives 30 px dots in 35 px slots
        // with 15 px left margins.
        pointWidht = screenWidth / 36;
        for (int i = 0; i < drawablebyte.length; i++) {
            LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(pointWidht, pointWidht);
            ImageView iv = new ImageView(mContext);
            iv.setId(i);
            iv.setBackgroundResource(R.drawable.black_circlepoint_shape);
            iv.setLayoutParams(iv_params);
            LinearLayout.LayoutParams iv_layout = new LinearLayout.LayoutParams(pointWidht + 5, pointWidht + 5);
            iv_layout.leftMargin = pointWidht / 2;
            // The params passed to addView replace iv_params, so each dot slot is pointWidht + 5
            // square.
            ll_circle_point.addView(iv, iv_layout);
        }
        // The first dot starts highlighted to match page 0.
        ll_circle_point.getChildAt(0).setBackgroundResource(R.drawable.light_circlepoint_shape);
    }

    @Override
    public void onClick(View v) {
    }

    class MyPageAdapter extends PagerAdapter {

        private ArrayList<ImageView> listViews;// content
        /**
         * Cached from the list; replace the list through setListViews so the count stays in step.
         */
        private int size;// page个数

        public MyPageAdapter(ArrayList<ImageView> listViews) {// 构造函数
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<ImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {// 返回数量
            return size;
        }

        /**
         * Positions wrap modulo size; with getCount equal to size, they map one-to-one onto
         * listViews.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {// 销毁view对象
            ((ViewPager) arg0).removeView(listViews.get(arg1 % size));
        }

        public void finishUpdate(View arg0) {
        }

        /**
         * Adds the page's view at child index 0 and returns that same view as the page key; any
         * exception from addView is swallowed.
         */
        public Object instantiateItem(View arg0, int arg1) {// 返回view对象
            try {
                ((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the view itself.
            return arg0 == arg1;
        }
    }

    public void setPageChange() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Every dot is reset before the selected one is lit, so exactly one stays lit.
                for (int i = 0; i < drawablebyte.length; i++) {
                    ll_circle_point.getChildAt(i).setBackgroundResource(R.drawable.black_circlepoint_shape);
                }
                ll_circle_point.getChildAt(index).setBackgroundResource(R.drawable.light_circlepoint_shape);
                // Landing on the last page starts the timer; returning to it starts another.
                if (index == 4) {
                    run();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Created with the constructing thread's looper, so messages sent from run's worker thread are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final ImageView imageview = image_list.get(4);
        }
    };

    //3000毫秒后通知handler
    public void run() {
        // Disables the root layout while the timer runs.
        parent_layout.setEnabled(false);
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(3000);
                    Message msg = new Message();
                    msg.what = 200;
                    // Checked after the sleep, so a tap during the wait cancels the post.
                    if (isAnimation) {
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    public void runAnimation(final ImageView imageview) {
        // Fades the view from opaque to transparent over one second; setFillAfter keeps it
        // invisible afterwards.
        aa = new AlphaAnimation(1, 0);
        aa.setFillAfter(true);
        aa.setDuration(1000);
        imageview.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Navigates only if the last-page tap has not already left the screen.
                if (isAnimation) {
                    ToolBox.setGuideFlag(true);
                    final Intent intent = new Intent(FlashActivity.this, LoginActivity.class);
                    FlashActivity.this.startActivity(intent);// 启动一个新的Activity
                    // Zero resource ids disable the enter and exit transition animations.
                    FlashActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
    }


}
