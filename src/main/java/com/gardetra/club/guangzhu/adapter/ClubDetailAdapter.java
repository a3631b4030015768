/*
 * Builds the store detail screen's list: row 0 is a header with the ad banner, store name, rating,
 * review count, attention count and state, and every later row is one product section from the
 * data list, shown as a titled nested RecyclerView. Each section bean's type value doubles as the
 * RecyclerView view type, and 9 is used for the header. That type then decides the orientation,
 * item layout, card size, price text and which screen an item tap opens. The host passes the store
 * id, banner urls and base info through the setters, and header binding and several tap handlers
 * read them. Item taps for types other than 0, 1, 2 and 11 check the saved user state before
 * opening the order pay screen.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ClubDetailListBean;
import com.gardetra.club.guangzhu.bean.ClubProductsListBean;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetailActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubIntroduceActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonListActivity;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.utils.BannerImgLoader;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClubDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ClubDetailAdapter";

    /**
     * Used to inflate views, read resources and start activities; banner preview and finishing the
     * screen only happen when it is a ClubDetailActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ClubProductsListBean> data;
    // banner url of ads
    private List<String> bannerAds;
    // store base information
    private ClubDetailListBean.BaseInfoBean basicInfoBean;
    // store id
    private String storeId;

    /**
     * Screen width in pixels, read once at construction; type 0, 1 and 11 cards are sized from it.
     */
    private int width_pixel;

    /**
     * Keeps the given list reference without copying it, so later changes to that list show once
     * the adapter is notified.
     */
    public ClubDetailAdapter(Context context, List<ClubProductsListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);

        width_pixel = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so a null or empty list still gives 1 row; three sections
        // give 4 rows.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 9); position p reads data index p - 1, so position 3
        // takes the type of the third section.
        return position == 0 ? 9 : data.get(position - 1).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type other than 9, including the empty marker -1, uses the section layout.
        if (viewType == 9) {
            View view = inflater.inflate(R.layout.layout_club_detail_header, parent, false);
            holder = new CDHeadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_club_deatail_content, parent, false);
            holder = new CdContentViewHolder(view);
            CdContentViewHolder h = (CdContentViewHolder) holder;
            // recycler view, linear layout manager
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(viewType == 2 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
            h.recyclerView.setLayoutManager(manager);
            h.recyclerView.setHasFixedSize(true);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header binding: with no urls the banner is hidden; otherwise it gets the urls and is
        // started again on every bind of row 0.
        if (holder instanceof CDHeadViewHolder) {
            // display banner
            if (bannerAds == null || bannerAds.isEmpty()) {
                ((CDHeadViewHolder) holder).banner.setVisibility(View.GONE);
            } else {
                ((CDHeadViewHolder) holder).banner.setVisibility(View.VISIBLE);
                ((CDHeadViewHolder) holder).banner.setImages(bannerAds);
                // banner启动轮播
                ((CDHeadViewHolder) holder).banner.start();
                ((CDHeadViewHolder) holder).banner.setOnBannerListener(pos -> {
                    // The preview call needs the activity, so taps do nothing under any other
                    // context; each banner url becomes a LocalMedia so the preview can page
                    // through all of them, starting at the tapped index.
                    if (context != null && context instanceof ClubDetailActivity) {
                        ArrayList<LocalMedia> medias = new ArrayList<>();
                        for (String url : bannerAds) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(url);
                            medias.add(localMedia);
                        }
                        GzPicSelector.prePics(((ClubDetailActivity) context), pos, medias);
                    }
                });
            }
            // 基础数据
            if (basicInfoBean != null) {
                GzLog.e(TAG, "onBindViewHolder: 设置门店基本数据\n");
                // The rest of the header is only filled once setBasicInfo has given a bean; before
                // that, the views keep their layout defaults and the introduce button gets no
                // listener.
                CDHeadViewHolder h = (CDHeadViewHolder) holder;
                h.tvClubName.setText(basicInfoBean.getStoreName());
                String appraiseLevel = basicInfoBean.getAppraiseLevel();
                // tvLeft shows the review count with the bracketed part greyed and shrunk, built
                // by convertScore.
                h.tvLeft.setText(convertScore(basicInfoBean.getAppraiseNum()));
                if (appraiseLevel != null) {
                    // The rating is only set when a level string is present; a value such as "4.5"
                    // is parsed and passed straight to the rating bar.
                    float score = Float.parseFloat(appraiseLevel);
                    h.ratingBarClubScore.setRating(score);
                }
                // 关注度
                memerNum(h.tvClubMemberCount, basicInfoBean.getAttentions());
                /*-----------------------------------------------------------
                // 状态
                -----------------------------------------------------------*/
                changeStoreState(h, basicInfoBean.getStoreStatus());

                // 门店介绍
                h.introduce.setOnClickListener(view -> {
                    // Opens the introduce screen with the store id and name taken from the base
                    // info bean, not from the storeId field.
                    GzJAnalysisHelper.eventCount(context, "门店_区域_门店介绍");
                    // 跳转至门店介绍页面
                    context.startActivity(
                            new Intent(context, ClubIntroduceActivity.class)
                                    .putExtra("sunpig_store_id", basicInfoBean.getStoreId())
                                    .putExtra("sunpig_store_name", basicInfoBean.getStoreName())
                    );
                });
            }
        } else if (holder instanceof CdContentViewHolder) {
            CdContentViewHolder h = (CdContentViewHolder) holder;

            // Subtracting 1 skips the header row, matching getItemViewType.
            ClubProductsListBean bean = data.get(position - 1);
            final List<ClubProductsListBean.CPBean> cpBeans = bean.getData();
            final int type = bean.getType();
            // 显示空数据
            if (type == -1) {
                // Type -1 marks an empty product list: the section's children are swapped for a
                // placeholder view and binding stops here. Because holders are pooled per view
                // type, this emptied holder is only reused for another -1 row.
                h.layoutRoot.removeAllViews();
                FrameLayout view = ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_club_unopen, resString(R.string.sunpig_tip_products_list_empty));
                h.layoutRoot.addView(view);
                return;
            }
            // Unknown types get an empty title from switchTitleText.
            h.tvTypeName.setText(switchTitleText(type));
            // 设置为获取更多图标
            Drawable drawable = type != 1 ? context.getResources().getDrawable(R.mipmap.icon_more) : null;
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            h.btnMore.setCompoundDrawables(null, null, drawable, null);
            // 设置提示语
            h.btnMore.setText(type == 1 ? "最近三天" : resString(R.string.club_detail_check_more));
            // 获取更多
            h.btnMore.setVisibility(type == 0 || type == 1 || type == 2 || type == 11 ? View.VISIBLE : View.GONE);
            h.btnMore.setOnClickListener(view -> {
                // Type 1 shows the button but its tap returns without navigating. Types 0 and 2
                // log an event and open the product list with their type, the storeId set through
                // the setter and the store name. Type 11 opens the refinement lesson list keyed by
                // the base info store id.
                if (type != 11) {
                    if (type == 0)
                        GzJAnalysisHelper.eventCount(context, "门店_按钮_更多会籍卡");
                    else if (type == 2)
                        GzJAnalysisHelper.eventCount(context, "门店_按钮_更多私教");
                    else if (type == 1)
                        return;
                    context.startActivity(new Intent(context, ProductsListActivity.class)
                            .putExtra("sunpig_product_type", type)
                            .putExtra("sunpig_club_storeid", storeId)
                            .putExtra("sunpig_club_name", basicInfoBean.getStoreName()));
                } else {
                    // 精细化课程列表
                    context.startActivity(
                            new Intent(context, RefinementCoachLessonListActivity.class)
                                    .putExtra("refinement_store_id", basicInfoBean.getStoreId())
                    );
                }
            });
            // 数据适配器
            int res;
            // Type 0 uses the huiji item layout, types 1 and 11 share the tuanke layout, and all
            // other types (3, 4, 5) share one layout.
            if (type != 2) {
                res = type == 0 ? R.layout.item_club_detail_huiji_list :
                        type == 1 || type == 11 ? R.layout.item_club_detail_tuanke_list :
                                R.layout.item_club_detail_shower_tkcard_locker;
                h.recyclerView.setAdapter(new UnicoRecyAdapter<ClubProductsListBean.CPBean>(context, cpBeans, res) {
                    @Override
                    public void convert(UnicoViewsHolder holder, ClubProductsListBean.CPBean dataBean, int position, List list) {
                        // resize view
                        CornerImageView iv = (CornerImageView) holder.getView(R.id.item_club_detail_list_iv_cover);
                        // Type 0 cards take half the screen width less 50dp, at a 0.64 height
                        // ratio. For example, a 1080px screen at density 3 gives (1080 - 150) / 2
                        // = 465px wide and (int) 297.6 = 297px high.
                        if (type == 0) {
                            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                            layoutParams.width = (width_pixel - ViewUtils.INSTANCE.dp2px(context, 50)) / 2;
                            layoutParams.height = (int) (layoutParams.width * 0.64f);
                            holder.itemView.setLayoutParams(layoutParams);
                        } else if (type == 1 || type == 11) {
                            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                            layoutParams.width = (width_pixel - ViewUtils.INSTANCE.dp2px(context, 50)) / 2;

                            ViewGroup.LayoutParams imageView_params = iv.getLayoutParams();
                            imageView_params.height = (int) (layoutParams.width * 0.64f);

                            holder.itemView.setLayoutParams(layoutParams);
                            iv.setLayoutParams(imageView_params);
                        }

                        TextView tvName = (TextView) holder.getView(R.id.item_club_detail_list_tv_name);
                        TextView tvPrice = (TextView) holder.getView(R.id.item_club_detail_list_tv_price);
                        LinearLayout nameRootLayout = (LinearLayout) holder.getView(R.id.item_club_detail_list_name_root);
                        String rawPrice;
                        // Type 11 stacks name and price vertically and shows its lesson value as
                        // the price; other types lay them out side by side, with two spaces after
                        // the name and the price formatted to 2 places by GzCharTool.
                        if (type != 11) {
                            nameRootLayout.setOrientation(LinearLayout.HORIZONTAL);
                            tvName.setText(String.format(Locale.CHINESE, "%s  ", dataBean.getName()));
                            rawPrice = GzCharTool.formatNum4SportRecord(dataBean.getPrice(), 2);
                        } else {
                            nameRootLayout.setOrientation(LinearLayout.VERTICAL);
                            tvName.setText(String.format(Locale.CHINESE, "%s", dataBean.getName()));
                            rawPrice = dataBean.getRmLessonValue();
                            // The lesson header image is cached locally during binding, so it is
                            // fetched while the row is shown, before any tap opens the detail
                            // screen that receives the header.
                            GzImgLoader.instance().cacheImg2Local(context, dataBean.getRmLessonHeader());
                        }

                        // Membership cards show the price through convertHuijiPrice, with a small
                        // plain unit, and take a background picked by membershipType.
                        if (type == 0) {
                            String membershipType = dataBean.getMembershipType();
                            tvPrice.setText(convertHuijiPrice(rawPrice));
                            Drawable drawable;
                            // Values "1" to "4" select four different card backgrounds; any other
                            // value gets the default background.
                            if (membershipType.equals("1")) {
                                drawable = context.getResources().getDrawable(R.mipmap.member_card_large_bg_monthlys);
                            } else if (membershipType.equals("2")) {
                                drawable = context.getResources().getDrawable(R.mipmap.member_card_large_bg_quarterlys);
                            } else if (membershipType.equals("3")) {
                                drawable = context.getResources().getDrawable(R.mipmap.member_card_large_bg_semi_annuallys);
                            } else if (membershipType.equals("4")) {
                                drawable = context.getResources().getDrawable(R.mipmap.member_card_large_bg_annuallys);
                            } else {
                                drawable = context.getResources().getDrawable(R.mipmap.icon_bg_club_detail_huiji_defs);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            iv.setImageDrawable(drawable);
                        } else {
                            // Every type other than 0 shows the raw price after a yuan sign.
                            tvPrice.setText(String.format("¥%s", rawPrice));
                            if (type == 1 || type == 11) {
                                GzImgLoader.instance().displayImgAsBitmap(context, dataBean.getPic(), iv, R.mipmap.icon_place_holder_rect);
                            } else {
                                // Types 3, 4 and 5 each get a fixed background; any other type
                                // here sets no image.
                                Drawable drawable = type == 3 ? context.getResources().getDrawable(R.mipmap.icon_bg_club_detail_shower) :
                                        type == 4 ? context.getResources().getDrawable(R.mipmap.icon_bg_club_detail_tkcard) :
                                                type == 5 ? context.getResources().getDrawable(R.mipmap.icon_bg_club_detail_locker) : null;
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    iv.setImageDrawable(drawable);
                                }
                            }
                        }
                    }

                    @Override
                    protected void itemClickObtain(View v, ClubProductsListBean.CPBean bean, int position) {
                        super.itemClickObtain(v, bean, position);

                        // Types 0, 1 and 11 open their detail screens directly; the remaining
                        // types go through the purchase checks below.
                        if (type == 0) {
                            GzJAnalysisHelper.eventCount(context, "门店_区域_会籍卡");
                            // 会籍卡
                            context.startActivity(new Intent(context, MemberCardDeatil.class)
                                    .putExtra("sunpig_membercard_id", bean.getMembershipTypeId()));
                        } else if (type == 1) {
                            GzJAnalysisHelper.eventCount(context, "门店_区域_团课");
                            // 团课详情
                            context.startActivity(
                                    new Intent(context, LessonDetail_Tuanke.class)
                                            .putExtra("sunpig_tk_head_cover_url", bean.getPic())
                                            .putExtra("sunpig_tk_style_id", bean.getStyleId()));
                        } else if (type == 11) {
                            // 精细化团操课程
                            context.startActivity(
                                    new Intent(context, RefinementCoachLessonDetailActivity.class)
                                            .putExtra("sunpig.refinement_coach_lesson_header", bean.getRmLessonHeader())
                                            .putExtra("sunpig.refinement_coach_lesson_id", bean.getRmLessonId())
                            );
                        } else {
                            // Purchases depend on the saved user state. -1 asks the user to log
                            // in, 0 or 2 offers to buy a membership, and 1 must belong to this
                            // store before the pay screen opens. Any other state shows no dialog
                            // and starts nothing.
                            final GzNorDialog dialog = GzNorDialog.attach(context);

                            int userState = GzSpUtil.instance().userState();
                            if (userState == -1) {
                                dialog.msg("请先登录!")
                                        .btnCancel("取消", null)
                                        .btnOk("去登录", (dlg, dlgView) -> {
                                            dlg.dismiss();
                                            // Login flag 1 is passed to the login screen.
                                            context.startActivity(new Intent(context, LoginActivity.class).putExtra("sunpig_login_flag", 1));
                                        }).play();
                                return;
                            } else if (userState == 0 || userState == 2) {
                                // The dialog title formats the section's displayed title, such as
                                // the locker section's name, into the resource string.
                                dialog.title(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_checkout_cannot_buy), h.tvTypeName.getText().toString()))
                                        .msg(resString(R.string.sunpig_tip_checkout_buy_membership))
                                        .btnCancel("取消", null)
                                        .btnOk("去购买", (dlg, dlgView) -> {
                                            dlg.dismiss();
                                            // 跳转至购买会籍卡页面
                                            context.startActivity(new Intent(context, ClubBuyNowActivity.class)
                                                    .putExtra("sunpig_product_type", 0)
                                                    .putExtra("sunpig_club_storeid", storeId)
                                                    .putExtra("sunpig_club_name", basicInfoBean.getStoreName())
                                            );
                                            // Finishes the detail screen after starting the
                                            // purchase screen, so going back does not land on this
                                            // store again.
                                            if (context instanceof ClubDetailActivity)
                                                ((ClubDetailActivity) context).finish();
                                        }).play();
                                return;
                            } else if (userState == 1) {
                                // 判断正式会员的门店id与正在访问的门店id是否一致
                                if (!storeId.equals(GzSpUtil.instance().storeId())) {
                                    dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                                            .btnCancel("取消", null)
                                            .btnOk("回门店", (dlg, dlgView) -> {
                                                dlg.dismiss();
                                                // 回门店
                                                context.startActivity(new Intent(context, ClubDetailActivity.class)
                                                        .putExtra("sunpig_club_id", GzSpUtil.instance().storeId()));
                                            }).play();
                                    return;
                                }

                                // 正常交易
                                if (type == 3) {
                                    GzJAnalysisHelper.eventCount(context, "门店_区域_淋浴");
                                    // 淋浴券
                                    context.startActivity(new Intent(context, OrderPayActivity.class)
                                            .putExtra("sunpig_order_pay_type", type)
                                            .putExtra("sunpig_order_pay_shower_id", bean.getExtendproductId())
                                    );
                                } else if (type == 5) {
                                    GzJAnalysisHelper.eventCount(context, "门店_区域_出租柜");
                                    // 出租柜
                                    context.startActivity(new Intent(context, OrderPayActivity.class)
                                            .putExtra("sunpig_order_pay_type", type)
                                            .putExtra("sunpig_order_pay_locker_id", bean.getStyleId())
                                            .putExtra("sunpig_order_pay_cprice", bean.getPrice())
                                            .putExtra("sunpig_order_pay_cproductId", bean.getLockerId())
                                    );
                                } else if (type == 4) {
                                    GzJAnalysisHelper.eventCount(context, "门店_区域_团课卡");
                                    // 团课卡
                                    context.startActivity(new Intent(context, OrderPayActivity.class)
                                            .putExtra("sunpig_order_pay_type", type)
                                            .putExtra("sunpig_order_pay_tkcard_id", bean.getGroupcardId())
                                    );
                                }
                                return;
                            }
                        }
                    }
                });
            } else {
                // 私教列表布局
                h.recyclerView.setAdapter(new UnicoRecyAdapter<ClubProductsListBean.CPBean>(context, cpBeans, R.layout.item_club_detail_coach_list) {
                    @Override
                    public void convert(UnicoViewsHolder holder, ClubProductsListBean.CPBean dataBean, int position, List list) {
                        // Coach rows set the rating bar and the "%.1f" score text only when a
                        // level string exists, e.g. "4.25" is shown rounded to one decimal.
                        RatingBar ratingBar = (RatingBar) holder.getView(R.id.item_club_detail_coach_list_rating_bar);
                        String appraiseLevel = dataBean.getAppraiseLevel();
                        if (!TextUtils.isEmpty(appraiseLevel)) {
                            ratingBar.setRating(Float.parseFloat(dataBean.getAppraiseLevel()));
                            holder.setTvTxt(R.id.item_club_detail_coach_list_tv_rating,
                                    String.format(Locale.getDefault(), "%.1f分", TextUtils.isEmpty(dataBean.getAppraiseLevel()) ? 0f : Float.parseFloat(dataBean.getAppraiseLevel()))
                            );
                        }

                        GzAvatarView av = (GzAvatarView) holder.getView(R.id.item_club_detail_list_iv_cover);
                        // The head url is passed through GzCharTool.parseImg2Compress$B before the
                        // avatar loads it.
                        av.setImage(GzCharTool.parseImg2Compress$B(dataBean.getHeadUrl()));

                        TextView tvName = (TextView) holder.getView(R.id.item_club_detail_coach_list_tv_name);
                        String sex = dataBean.getSex();
                        // Drawables are cleared first so a recycled row does not keep the previous
                        // coach's icon; only the exact values for male and female get an icon.
                        tvName.setCompoundDrawables(null, null, null, null);
                        if (!TextUtils.isEmpty(sex)) {
                            Drawable drawable = sex.equals("男") ? context.getResources().getDrawable(R.mipmap.icon_male_online) :
                                    sex.equals("女") ? context.getResources().getDrawable(R.mipmap.icon_female_online) : null;
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvName.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        String name = dataBean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            // Names longer than 6 characters are cut to their first 6, so an 8
                            // character name shows 6.
                            if (name.length() > 6)
                                tvName.setText(name.substring(0, 6));
                            else tvName.setText(name);
                        }

                        // Price is formatted to 2 places and shown per 60.
                        holder.setTvTxt(R.id.item_club_detail_coach_list_tv_price, String.format(Locale.getDefault(), "¥%s/60",
                                GzCharTool.formatNum4SportRecord(dataBean.getPrice(), 2)));
                        // The count text fills the resource format with the teach count and the
                        // total teach count as strings.
                        holder.setTvTxt(R.id.item_club_detail_coach_list_tv_count, String.format(Locale.getDefault(), resString(R.string.club_detail_coach_teach_num),
                                String.valueOf(dataBean.getTeachNum()), String.valueOf(dataBean.getTotalTeachNum())));
                        // hide the line when position at last moment
                        holder.getView(R.id.item_club_detail_coach_list_split_line)
                                .setVisibility(position == this.list.size() - 1 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void itemClickObtain(View v, ClubProductsListBean.CPBean bean, int position) {
                        super.itemClickObtain(v, bean, position);
                        // 跳转到教练详情页面
                        GzJAnalysisHelper.eventCount(context, "门店_区域_私教");
                        // Opens the coach detail screen with the picture url and coach id of the
                        // tapped item.
                        context.startActivity(new Intent(context, LessonDetail_Coach.class)
                                .putExtra("sunpig_coach_avatar_url", bean.getPic())
                                .putExtra("sunpig_coach_id", bean.getCoachId()));
                    }
                });
            }
        }
    }

    /**
     * 根据产品类型返回标题文字
     */
    private String switchTitleText(int type) {
        // Maps a section type to its title resource; any type not listed, including -1, gives an
        // empty string.
        switch (type) {
            case 0:
                return resString(R.string.club_detail_type_huiji);
            case 1:
                return resString(R.string.club_detail_type_tuanke);
            case 2:
                return resString(R.string.club_detail_type_coach);
            case 3:
                return resString(R.string.club_detail_type_shower);
            case 4:
                return resString(R.string.club_detail_type_tkcard);
            case 5:
                return resString(R.string.club_detail_type_locker);
            case 11:
                return resString(R.string.club_detail_type_refinement_coachlesson);
            default:
                return "";
        }
    }

    /**
     * res color
     */
    private int resColor(int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * res string
     */
    private String resString(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * convert hui ji price
     */
    private SpannableString convertHuijiPrice(String price) {
        // Appends the unit and shrinks it to 35% in a normal style: "199" becomes "199元" with both
        // spans covering index 3 to 4.
        String p = price + "元";
        int index_fen = p.lastIndexOf("元");
        SpannableString string = new SpannableString(p);
        string.setSpan(new RelativeSizeSpan(0.35f), index_fen, p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // style
        string.setSpan(new StyleSpan(Typeface.NORMAL), index_fen, p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * The three setters only store values and do not notify the adapter, so changes show the next
     * time affected rows are bound.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setBannerAds(List<String> bannerAds) {
        this.bannerAds = bannerAds;
    }

    public void setBasicInfo(ClubDetailListBean.BaseInfoBean bean) {
        this.basicInfoBean = bean;
    }

    /**
     * change store state
     */
    private void changeStoreState(CDHeadViewHolder holder, String state) {
        // The state is matched against localized strings. An unmatched state leaves the score
        // row's visibility and the text color unchanged, and res 0 removes the background.
        int res = 0, color = 0;
        // The state is compared with equals on resource strings, so a null state matches none of
        // the branches.
        if (resString(R.string.club_detail_state_nor).equals(state)) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            res = R.drawable.shape_corner_stroke_soild_green;
            color = R.color.color_search_list_item_state_storke_green;
        } else if (resString(R.string.club_detail_state_opening).equals(state)) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            res = R.drawable.shape_corner_stroke_soild_red;
            color = R.color.color_search_list_item_state_storke_red;
        } else if (resString(R.string.club_detail_state_unopen).equals(state)) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            res = R.drawable.shape_corner_stroke_soild_grey;
            color = R.color.color_search_list_item_state_storke_grey;
        }

        // The raw state text is always shown, whether or not it matched.
        holder.tvClubState.setText(state);
        holder.tvClubState.setBackgroundResource(res);
        if (color != 0)
            holder.tvClubState.setTextColor(context.getResources().getColor(color));
    }

    private void memerNum(TextView v, int num) {
        // For 25 the text is the label, a newline, then "25". The dark color covers the label
        // through its last character (0 to 3), and bold covers the newline and the number (3 to
        // end).
        String format = String.format(Locale.getDefault(), "关注度\n%d", num);
        SpannableString ss = new SpannableString(format);
        ss.setSpan(new ForegroundColorSpan(0xff262222),
                0, format.indexOf("度") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD),
                format.indexOf("度") + 1, format.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(ss);
    }

    /**
     * convert score
     */
    private SpannableString convertScore(int count) {
        // For 12 the text is the label, two spaces, then "(12" and the review word. The bracket
        // sits at index 6, so the grey color and 90% size cover index 6 to the end.
        String msg = String.format(Locale.getDefault(), "门店评价  (%d评价)", count);
        int index = msg.indexOf("(");
        SpannableString span = new SpannableString(msg);
        span.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), index, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.9f), index, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Holds the header views, looked up once per holder.
     */
    private class CDHeadViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeft;
        Banner banner;
        LinearLayout introduce;
        TextView tvClubName;
        TextView tvClubState;
        TextView tvClubMemberCount;
        RatingBar ratingBarClubScore;
        LinearLayout scoreLayout;

        /**
         * The banner gets its image loader here, once per holder, before any bind passes it urls.
         */
        CDHeadViewHolder(View v) {
            super(v);
            scoreLayout = (LinearLayout) v.findViewById(R.id.layout_fm_ld_tuanke_score_root);
            tvLeft = (TextView) v.findViewById(R.id.layout_fm_ld_tuanke_header_tv_left);
            banner = (Banner) v.findViewById(R.id.layout_fm_home_banner);
            introduce = (LinearLayout) v.findViewById(R.id.layout_club_detail_head_btn_introduce);
            tvClubName = (TextView) v.findViewById(R.id.layout_club_detail_head_tv_name);
            tvClubState = (TextView) v.findViewById(R.id.layout_club_detail_head_tv_state);
            tvClubMemberCount = (TextView) v.findViewById(R.id.layout_fm_ld_tuanke_header_tv_fatty);
            ratingBarClubScore = (RatingBar) v.findViewById(R.id.layout_fm_ld_tuanke_header_rating_bar);
            // 初始化Banner
            banner.setImageLoader(new BannerImgLoader());
        }
    }

    /**
     * Holds a section's title, see-more button, nested list and root layout; the root can be
     * emptied for a type -1 row.
     */
    private class CdContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        LinearLayout layoutRoot;
        RecyclerView recyclerView;
        TextView btnMore;

        CdContentViewHolder(View v) {
            super(v);
            layoutRoot = (LinearLayout) v.findViewById(R.id.layout_club_detail_content_root);
            tvTypeName = (TextView) v.findViewById(R.id.layout_club_detail_content_tv_type);
            btnMore = (TextView) v.findViewById(R.id.layout_club_detail_content_btn_more);
            recyclerView = (RecyclerView) v.findViewById(R.id.layout_club_detail_content_recycler);
        }
    }
}
