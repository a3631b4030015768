/*
 * A TextView subclass that trims the extra line spacing under its last visible line and fills
 * itself with ready-made agreement and purchase-note texts. onMeasure lets TextView measure first,
 * then subtracts getLastLineSpace, which compares the bounds of the last shown line and the last
 * laid-out line. Each init method builds a spannable string with coloured, clickable ranges at
 * fixed character offsets, sets it as the text and installs LinkMovementMethod so taps reach the
 * spans. The order-related init methods store their arguments in fields that the click handlers
 * read when tapped, and onLayout reports every layout pass to an optional listener.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.IGzTextViewOnLayoutListener;
import com.gardetra.club.guangzhu.ui.buy.desc.GzDescDetail;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;

// 测量时去掉显示的最后一行多出的行间距
public class GzTextView extends TextView {
    private static final String TAG = "GzTextView";
    /**
     * Reusable rects filled by getLineBounds in getLastLineSpace, so no Rect is created per
     * measure pass.
     */
    private Rect mLastLineShowRect;
    private Rect mLastLineActualIndexRect;
    private Context context;

    /**
     * storeId, type and refinementCoachLessonId are read inside click handlers at tap time, so
     * they hold whatever the most recent init call stored.
     */
    private String storeId;
    private int type;
    private String refinementCoachLessonId;//精品私教课程id

    private IGzTextViewOnLayoutListener listener;

    public GzTextView(Context context) {
        this(context, null);
    }

    public GzTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mLastLineShowRect = new Rect();
        mLastLineActualIndexRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must run first: getLastLineSpace reads the measured height and layout it
        // produces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int lastLineSpace = getLastLineSpace();
        setMeasuredDimension(getMeasuredWidth(), measuredHeight - lastLineSpace);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after every layout pass, whether or not the bounds changed.
        if (listener != null) listener.onLayoutChanged();
    }

    //返回显示的最后一行底部多出的行间距(px)
    public int getLastLineSpace() {
        //判断是否存在文本行
        if (getLineCount() > 0) {
            int lastLineIndex = getLineCount() - 1;
            // The last visible line is capped by maxLines; with 5 laid-out lines and maxLines 3
            // this is index 2, while lastLineIndex is 4.
            int actualLastLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
            // Guards a maxLines value below 1, which would give a negative index.
            if (actualLastLineIndex < 0)
                return 0;
            //得到布局
            Layout layout = getLayout();
            //获取显示的最后一行和实际最后一行的边界
            int showLineBottomPadding = getLineBounds(actualLastLineIndex, mLastLineShowRect);
            getLineBounds(lastLineIndex, mLastLineActualIndexRect);
            //测量的高度 = 布局的高度 - （最后一行的底部距离 - 显示的行数中最后一行的底部距离）
            if (getMeasuredHeight() == layout.getHeight() - (mLastLineActualIndexRect.bottom - mLastLineShowRect.bottom)) {
                //显示的行数中最后一行的基线 + 文本的descent
                int lastTopAndBottomPadding = showLineBottomPadding + layout.getPaint().getFontMetricsInt().descent;
                // The gap between the line bottom and baseline plus descent is the added line
                // spacing; for bottom 120, baseline 100 and descent 8 it returns 12 px.
                return mLastLineShowRect.bottom - lastTopAndBottomPadding;
            }
        }
        return 0;
    }

    public void setOnLayoutChangedCallback(IGzTextViewOnLayoutListener listener) {
        this.listener = listener;
    }

    //设置登录用户协议
    public void initLoginDeal() {
        // The builder grows as parts are appended, so the hard-coded span offsets depend on the
        // length of each earlier part.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("我已阅读并同意");
        // The first part is 7 characters, so 0..7 covers exactly that text.
        stringBuilder.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString dealSpannableString = new SpannableString("用户协议");
        // Clicks open HtmlActivity with a title and page address passed as "adsTitle" and "adsUrl"
        // extras.
        dealSpannableString.setSpan(new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "用户协议")
                        .putExtra("adsUrl", "http://h5.example/h5/protocol/agreement2201.html"));
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are relative to this 4-character SpannableString and shift to 7..11 once
        // appended.
        dealSpannableString.setSpan(new ForegroundColorSpan(0xFF8BB92B), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(dealSpannableString);

        stringBuilder.append("和");
        // After 7 + 4 appended characters the single character just added sits at index 11, so
        // 11..12 covers it.
        stringBuilder.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 11, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString dealSpannableString2 = new SpannableString("隐私政策");
        dealSpannableString2.setSpan(new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "隐私政策")
                        .putExtra("adsUrl", "https://h.example/protocol/privacyPolicy.html"));
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealSpannableString2.setSpan(new ForegroundColorSpan(0xFF8BB92B), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(dealSpannableString2);

        // Without LinkMovementMethod, taps would not be delivered to the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(stringBuilder);
    }


    //设置注册用户协议
    public void initSignUpDeal() {
        // Same text and links as initLoginDeal, but the unlinked parts get no explicit colour span
        // and keep the view's own text colour.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("我已阅读并同意");

        SpannableString dealSpannableString = new SpannableString("用户协议");
        dealSpannableString.setSpan(new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "用户协议")
                        .putExtra("adsUrl", "http://h5.example/h5/protocol/agreement2201.html"));
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealSpannableString.setSpan(new ForegroundColorSpan(0xFF8BB92B), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(dealSpannableString);

        stringBuilder.append("和");

        SpannableString dealSpannableString2 = new SpannableString("隐私政策");
        dealSpannableString2.setSpan(new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "隐私政策")
                        .putExtra("adsUrl", "https://h.example/protocol/privacyPolicy.html"));
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealSpannableString2.setSpan(new ForegroundColorSpan(0xFF8BB92B), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(dealSpannableString2);

        setMovementMethod(LinkMovementMethod.getInstance());
        setText(stringBuilder);
    }

    //初始化自动续费说明
    public void initAutomaticRenewDeal(String storeId) {
        // Stored in the field only; this method's handlers do not read it.
        this.storeId = storeId;
        String content = getResources().getString(R.string.automatic_renewal_deal);
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                GzJAnalysisHelper.eventCount(context, "购买_按钮_购买说明");
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "购买说明")
                        .putExtra("adsUrl", "file:///android_asset/html/renewal_buy.html"));
            }
        };

        // Fixed offsets into the string resource: setSpan throws IndexOutOfBoundsException if the
        // resource is shorter than 19 characters, and changing its wording shifts what these
        // ranges cover.
        spannableString.setSpan(clickableSpan, 12, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour runs from 12 to the end, so characters 17 and 18 are coloured but belong to
        // neither clickable range.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5698f9)), 12, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        ClickableSpan clickableSpan1 = new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", "自动续费协议")
                        .putExtra("adsUrl", "file:///android_asset/html/xieyi.html"));
            }
        };
        // The second link covers index 19 to the end of the resource string.
        spannableString.setSpan(clickableSpan1, 19, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5698f9)), 19, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    //初始化订单支付的注意事项
    public void initOrderPayDeal(int type, String storeId, String refinementCoachLessonId) {
        // Kept in fields so the click handler reads them at tap time rather than capturing the
        // arguments.
        this.type = type;
        this.storeId = storeId;
        this.refinementCoachLessonId = refinementCoachLessonId;
        // Logs the lesson id on each call.
        GzLog.e(TAG, "精品私教课id " + refinementCoachLessonId);
        String content = getResources().getString(R.string.order_pay_attention);
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                GzJAnalysisHelper.eventCount(context, "购买_按钮_购买说明");
                // GzDescDetail receives description type 0 together with the order type, store id
                // and lesson id stored above.
                context.startActivity(new Intent(context, GzDescDetail.class)
                        .putExtra("sunpig_desc_type", 0)
                        .putExtra("sunpig_desc_order_type", GzTextView.this.type)
                        .putExtra("sunpig_desc_store_id", GzTextView.this.storeId)
                        .putExtra("sunpig_desc_lesson_id", GzTextView.this.refinementCoachLessonId)
                );
            }
        };

        // The link starts at 13 while the colour starts at 12, so character 12 is coloured but not
        // clickable; the resource must be at least 13 characters long.
        spannableString.setSpan(clickableSpan, 13, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5698F9")), 12, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
    //购买说明
    public void initFeaturedOrderPayDeal(String storeId) {
        this.storeId = storeId;
        // Reuses the same resource text as initOrderPayDeal, so the same offsets 12 and 13 apply.
        String content = getResources().getString(R.string.order_pay_attention);
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new GzClickableSpan() {
            @Override
            public void onClick(View widget) {
                GzJAnalysisHelper.eventCount(context, "特色私教购买_按钮_购买说明");
                // Description type 8 is sent with only the store id; no order type or lesson id is
                // passed.
                context.startActivity(new Intent(context, GzDescDetail.class)
                        .putExtra("sunpig_desc_type", 8)
                        .putExtra("sunpig_desc_store_id", GzTextView.this.storeId)
                );
            }
        };

        // Same ranges as initOrderPayDeal: the link starts at 13 and the colour at 12.
        spannableString.setSpan(clickableSpan, 13, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5698F9")), 12, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    //初始化自助核销文案说明
    public void initRedeemRule() {
        String content = getResources().getString(R.string.self_redeem_verify_rule);
        SpannableString spannableString = new SpannableString(content);
        // A plain ClickableSpan rather than GzClickableSpan, so its look comes from
        // ClickableSpan's default drawing plus the colour span below.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GzDescDetail.class)
                        .putExtra("sunpig_desc_type", 2));
            }
        };
        // The whole string is one link, so there are no offsets that depend on the resource
        // wording.
        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF3F66D5), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

}
