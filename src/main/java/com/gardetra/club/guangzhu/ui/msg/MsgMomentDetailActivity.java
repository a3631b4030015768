/*
 * Shows the user's circle messages in a paged, pull-to-refresh list. init binds the views,
 * attaches a MsgDetailPresenter with this activity as its IMsgDetailView, and builds the list,
 * whose adapter renders each message by its type code, offers delete on long press and navigates
 * on tap. onRefresh and onLoadMore request pages through the presenter, and replies come back to
 * onLoaded, onDeleted or onFailed, which update the shared data list and the page counter. After a
 * page with a list arrives, the stored moment-message flag is cleared and a broadcast is sent.
 */
package com.gardetra.club.guangzhu.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MsgMomentDetailListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentsDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsgMomentDetailActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMsgDetailView {
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.ammd_recycler_view)
    GzRefreshLayout ammdRecyclerView;
    /**
     * Built in initList over data, so it renders whatever onLoaded puts into that list.
     */
    private UnicoRecyListEmptyAdapter<MsgMomentDetailListBean> adapter;
    private int page;
    /**
     * Set while a load-more request is pending, so a failed one can step the page back.
     */
    private boolean loadingMore = false;
    /**
     * The list handed to the adapter. onLoaded edits it in place and then calls
     * notifyDataSetChanged, and an empty result is stored as one placeholder bean instead of an
     * empty list.
     */
    private List<MsgMomentDetailListBean> data;
    private MsgDetailPresenter presenter;
    /**
     * One dialog reused for the delete confirmation and for the deletion result.
     */
    private GzNorDialog norDialog;

    private GzLoadingDialog loadingDialog;

    /**
     * page starts at 1; onRefresh resets it to 1, onLoadMore advances it and onFailed steps a
     * failed load-more back.
     */
    public MsgMomentDetailActivity() {
        page = 1;
        data = new ArrayList<>();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_msg_moment_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("圈子消息");

        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        // The presenter is attached before initList, which starts the first load.
        presenter = new MsgDetailPresenter();
        presenter.attach(this);

        norDialog = GzNorDialog.attach(this);

        initList();

        loadingDialog = GzLoadingDialog.attach(this);
    }

    private void initList() {
        ammdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ammdRecyclerView.setHasFixedSize(true);
        ammdRecyclerView.setLoadingListener(this);

        // Each row is filled from one bean, and the listener lambdas capture that bean and the
        // position i.
        adapter = new UnicoRecyListEmptyAdapter<MsgMomentDetailListBean>(this, data, R.layout.item_msg_detail_moment) {
            @Override
            protected void convert(UnicoViewsHolder holder, MsgMomentDetailListBean bean, int i, List list) {
                GzAvatarView avatar = holder.getView(R.id.header_item_moments_main_list_iv_avatar);
                ImageView gender = holder.getView(R.id.header_item_moments_main_list_iv_gender);
                TextView nickname = holder.getView(R.id.item_msg_detail_moment_tv_nickname);
                TextView msg = holder.getView(R.id.item_msg_detail_moment_tv_msg);
                TextView time = holder.getView(R.id.item_msg_detail_moment_tv_date);

                FrameLayout content = holder.getView(R.id.item_msg_detail_moment_layout);
                ImageView cover = holder.getView(R.id.item_msg_detail_moment_iv_cover);
                TextView contents = holder.getView(R.id.item_msg_detail_moment_tv_content);

                avatar.setImage(TextUtils.isEmpty(bean.getSendPic()) ? "" : bean.getSendPic());
                gender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSendSex()));
                nickname.setText(GzCharTool.parseRemarkOrNickname(bean.getSendName(), bean.getRemarkName()));
                time.setText(!TextUtils.isEmpty(bean.getRegDate()) ? bean.getRegDate() : "");

                final String msgInfoContent = bean.getMsgInfoContent();
                final String msgInfoPic = bean.getMsgInfoPic();
                // The content frame is hidden only when the message has neither a picture nor
                // text; when both exist, the picture wins and the text view is hidden.
                content.setVisibility((TextUtils.isEmpty(msgInfoContent) && TextUtils.isEmpty(msgInfoPic)) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(msgInfoPic)) {
                    cover.setVisibility(View.VISIBLE);
                    contents.setVisibility(View.GONE);
                    GzImgLoader
                            .instance()
                            .displayImgAsBitmap(context, msgInfoPic, cover, R.mipmap.icon_place_holder_square);
                } else if (!TextUtils.isEmpty(msgInfoContent)) {
                    contents.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.GONE);
                    contents.setText(msgInfoContent);
                }


                parse$SetMsgContent(msg, bean);

                // 删除
                holder.itemView.setOnLongClickListener(v -> {
                    // The confirmation comes first. Only OK sends the delete, with the bean's
                    // message id and the adapter position i, and the result returns through
                    // onDeleted.
                    norDialog
                            .msg("是否删除该消息?")
                            .btnCancel("取消", null)
                            .btnOk("确定", (dialog, which) -> {
                                dialog.dismiss();
                                presenter.msgDelete(bean.getMessageId(), i);
                            })
                            .play();
                    return true;
                });
            }

            @Override
            protected int itemViewType(int position) {
                // Returns the bean's empty_flag as the view type; onLoaded sets -1 on the
                // placeholder it adds for an empty result.
                return MsgMomentDetailActivity.this.data.get(position).empty_flag;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据");
            }

            @Override
            protected void itemClickObtain(View view, MsgMomentDetailListBean bean, int pos) {
                // Beans without a type code ignore taps.
                final String type = bean.getType();
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                final String contentId = bean.getMsgInfoId();
                // type=1：回复评论;
                // type=2：评论圈子;
                // type=3：点赞圈子;
                // type=4：关注消息推送;
                if (type.equals("1") || type.equals("2")
                        || type.equals("3")) {
                    // A reply, comment or like opens that moment, so a missing msgInfoId leaves
                    // the tap with nowhere to go.
                    if (TextUtils.isEmpty(contentId))
                        return;

                    context.startActivity(new Intent(context, MomentsDetailActivity.class)
                            .putExtra("sunpig_moment_item_momentid", contentId));
                } else if (type.equals("4")) {
                    // A new-follower message opens the stars list with list type 1; any other type
                    // code ignores the tap.
                    context.startActivity(new Intent(context, MomentsStarsListActivity.class)
                            .putExtra("moments_stars_list_type", 1)
                    );
                }
            }
        };
        ammdRecyclerView.setAdapter(adapter);

        // Starts the first load through the refresh layout once the adapter is in place.
        ammdRecyclerView.refresh();
    }

    /**
     * Clears or sets the compound drawables on every path, so a recycled row that showed the like
     * heart does not keep it.
     */
    private void parse$SetMsgContent(TextView tv, MsgMomentDetailListBean item) {
        // Reset first, because only the type 1 case with an empty comment hides the line.
        tv.setVisibility(View.VISIBLE);
        String type = item.getType();

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {//回复评论
                tv.setMaxLines(2);
                if (TextUtils.isEmpty(item.getCommentContent())) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);

                    StringBuilder buff = new StringBuilder();

                    String t_action_name = item.getUserName();
                    if (TextUtils.isEmpty(t_action_name))
                        t_action_name = "";
                    if (!TextUtils.isEmpty(t_action_name))
                        buff.append("@").append(t_action_name).append(": ");
                    // Example: user name Li and comment hi give "@Li: hi". The span below ends at
                    // length + 2 = 4, so "@Li:" is coloured and the space and comment are not.
                    // With no user name, the comment is shown plain.
                    final String content = buff.append(item.getCommentContent()).toString();

                    SpannableString span = new SpannableString(content);
                    // 只给 "@昵称:" 前缀着色
                    if (!TextUtils.isEmpty(t_action_name))
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_theme)),
                                0,
                                t_action_name.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(span);
                }

                tv.setCompoundDrawables(null, null, null, null);
            } else if (type.equals("2")) {//评论圈子
                tv.setText(!TextUtils.isEmpty(item.getCommentContent()) ? item.getCommentContent() : "");
                tv.setCompoundDrawables(null, null, null, null);
            } else if (type.equals("3")) {//点赞圈子
                // 小红心
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_moments_main_like_little_pressed);
                // setCompoundDrawables draws nothing unless bounds are set, so the heart is sized
                // to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 呈现
                tv.setMaxLines(2);
                tv.setCompoundDrawables(drawable, null, null, null);
                // Like messages show only the heart, with no text.
                tv.setText("");
            } else if (type.equals("4")) {//关注消息推送
                // A missing sender name falls back to the default nickname, and the span colours
                // exactly the name part; for Amy, characters 0 to 3 of "Amy成为了你的粉丝" are coloured.
                String name = TextUtils.isEmpty(item.getSendName()) ? resString(R.string.sunpig_str_def_nickname) : item.getSendName();
                // 呈现
                SpannableString span = new SpannableString(name + "成为了你的粉丝");
                span.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.color_main_theme)),
                        0,
                        name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                tv.setMaxLines(2);
                tv.setText(span);
                tv.setCompoundDrawables(null, null, null, null);
            } else {
                // Unknown non-empty type codes show the raw content in up to 10 lines. A null or
                // empty type gets 7 lines and a fallback label when the content is empty.
                tv.setMaxLines(10);
                tv.setText(item.getContent());
                tv.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // 显示例如除去以下的其他消息
            tv.setMaxLines(7);
            tv.setText(TextUtils.isEmpty(item.getContent()) ? "圈子消息" : item.getContent());
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // The right title button has no action on this screen.
            case R.id.layout_title_btn_right:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and is not a load-more, so a failure leaves page
        // alone.
        page = 1;
        loadingMore = false;
        presenter.msgMomentDetail(page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onLoaded or onFailed step it back if this
        // page does not arrive.
        page++;
        loadingMore = true;
        presenter.msgMomentDetail(page);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The pending load-more is settled as soon as any reply arrives, so a bad status is undone
        // by the page-- below instead of by onFailed.
        loadingMore = false;
        ammdRecyclerView.refreshComplete();
        // TypeToken keeps the generic element type, so Gson builds MsgMomentDetailListBean items
        // instead of maps.
        Type type = new TypeToken<BaseListRespose<MsgMomentDetailListBean>>() {
        }.getType();
        BaseListRespose<MsgMomentDetailListBean> respose = new Gson().fromJson(response.body(), type);
        if (respose.status == 0) {
            // list
            final List<MsgMomentDetailListBean> list = respose.getList();
            // A null list is ignored entirely: no clear, no redraw, and the message flag stays
            // set. Page 1 replaces the data, while later pages append.
            if (list != null) {
                // page 1
                if (page == 1 && !data.isEmpty())
                    data.clear();
                data.addAll(list);
                // flag
                if (!data.isEmpty())
                    ammdRecyclerView.setNoMore(list.size());
                else {
                    // With no data at all, a single placeholder with empty_flag -1 is added so the
                    // empty view shows. The next page 1 reply clears it, because data is then
                    // non-empty.
                    MsgMomentDetailListBean bean = new MsgMomentDetailListBean();
                    bean.empty_flag = -1;
                    data.add(bean);
                }
                adapter.notifyDataSetChanged();
                // flag设置为false
                GzSpUtil.instance().putBoolean("sunpig_sp_moment_msg_show", false);
                // The stored flag is turned off and the broadcast is sent so that receivers of
                // this action can update.
                sendBroadcast(new Intent("sunpig.action_moment_msg_flag"));
            }
        } else {
            // Example: a load-more moved page from 2 to 3 and the server returned a non-zero
            // status, so page returns to 2 and the next load-more asks for 3 again. Page 1 is
            // never lowered.
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadMerchant(Response<String> response) {

    }

    @Override
    public void onDeleted(Response<String> response, int pos) {
        loadingDialog.cancel();
        BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (baseRespose.status == 0) {
            norDialog
                    .msg("成功删除!")
                    .btnCancel("", null)
                    .btnOk("知道了", (dialog, which) -> {
                        dialog.dismiss();
                        // A successful delete reloads the list through the refresh layout instead
                        // of removing row pos locally.
                        ammdRecyclerView.refresh();
                    })
                    .play();
        } else GzToastTool.instance(this).show(baseRespose.msg);
    }

    @Override
    public void onFailed() {
        ammdRecyclerView.refreshComplete();
        loadingDialog.cancel();
        // Only a failed load-more steps page back. Example: page 3 fails, page becomes 2, and the
        // next load-more requests 3 again, while a failed refresh leaves page at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}
