/*
 * Runs the home screen's network checks through one MainModel: version, messages, user info,
 * gifts, badges, IM token and event state. Each JSON reply is parsed with Gson or JSONObject. The
 * result is then passed to the attached MainUserBasicInfoCallback view, stored as a flag through
 * GzSpUtil, or used to open a dialog or activity. Every success handler that touches data first
 * returns unless the inherited isDataAvailable() holds. attach must run before verUpgrade can show
 * anything, because the upgrade dialog is built there. basicUserInfo chains the daily-open call
 * and two gift requests after itself, and isGiftGain stops that gift chain once it has completed.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentManager;

import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.MainNewerGiftAndCashBean;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.bean.MsgBoxListBean;
import com.gardetra.club.guangzhu.bean.VersionUpgradeBean;
import com.gardetra.club.guangzhu.bean.badge.MyNewObtainBadgeBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.FmMomentHome;
import com.gardetra.club.guangzhu.fragment.self.FmUserSelf2nd;
import com.gardetra.club.guangzhu.ui.events.msp1m.DialogMsp1m;
import com.gardetra.club.guangzhu.ui.popup.GzPw4RedpacektCashActivity;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzMarathonDialog;
import com.gardetra.club.guangzhu.utils.GzPop4NewerGift;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzVerUpgradeDialog;
import com.gardetra.club.guangzhu.widget.GzNagLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainUserBasicInfoCallback> {
    private static final String TAG = "MainPresenter";
    /**
     * The single model every request goes through; getModel4Tag hands out this same instance.
     */
    private MainModel model;
    // 升级对话框
    private GzVerUpgradeDialog upgradeDialog;
    // 新员工礼包
    private GzPop4NewerGift pop4NewerGift;
    // 是否获取过新员工礼包
    private boolean isGiftGain = false;

    /**
     * Package-private, so only classes in this package create the presenter; anything needing the
     * context waits for attach.
     */
    MainPresenter() {
        model = new MainModel();
        isGiftGain = false;
    }

    /**
     * Returns the MainModel built in the constructor, not a new one.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    @Override
    public void attach(MainUserBasicInfoCallback mvpView) {
        super.attach(mvpView);
        // Built after super.attach so it uses the presenter's context; if attach never ran,
        // verUpgrade finds the dialog null and shows nothing.
        upgradeDialog = new GzVerUpgradeDialog(context);
    }

    /**
     * 添加新员工礼包弹窗
     *
     * @param pop4NewerGift
     */
    public void addPopupWindow(GzPop4NewerGift pop4NewerGift) {
        // Optional; when it is never set, parseNewerGift still parses the gift response but shows
        // nothing.
        this.pop4NewerGift = pop4NewerGift;
    }

    /**
     * 请求版本更新
     */
    void verUpgrade() {
        // Without a context no request is made, since the model call needs it.
        if (context == null) return;
        model.upgrade(context, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                GzLog.e(TAG, "onSuccess: 版本更新\n" + response.body());
                VersionUpgradeBean upgradeBean = new Gson().fromJson(response.body(), VersionUpgradeBean.class);
                if (upgradeBean == null) return;
                if (upgradeDialog == null) return;
                // Only status 0 shows the dialog; any other status, a null bean or a missing
                // dialog ends silently.
                if (upgradeBean.status == 0) upgradeDialog.show(upgradeBean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failure is only logged; the view is not told.
                GzLog.e(TAG, "onError: 版本更新请求失败\n" + response.body());
            }
        });
    }

    /**
     * 获取消息列表
     *
     * @param fmMoment
     * @param fmSelf
     */
    void msgBox(final FmMomentHome fmMoment, final FmUserSelf2nd fmSelf, boolean canShowDialog) {
        // A user state of -1 skips the request entirely, so the stored red-dot flag keeps its
        // previous value.
        if (GzSpUtil.instance().userState() == -1) return;
        model.msgBox(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
                // list elements as MsgBoxListBean.
                Type dataBean = new TypeToken<BaseListRespose<MsgBoxListBean>>() {
                }.getType();
                BaseListRespose<MsgBoxListBean> result = new Gson().fromJson(response.body(), dataBean);
                if (result == null) return;
                if (result.status == 0) {
                    List<MsgBoxListBean> msgList = result.getList();
                    // A missing or empty list returns before the flag is written, so neither
                    // fragment is refreshed.
                    if (msgList == null || msgList.isEmpty()) return;
                    // 消息是否有未读 判断这条消息即朋友圈消息是否显示红点
                    boolean gzMomentsUnreadShowFlag = false;
                    // The flag turns true at the first entry whose count is above zero; with
                    // counts 0, 3, 0 the loop stops at the second entry.
                    for (MsgBoxListBean msgBox : msgList)
                        if (msgBox.getCount() > 0) {
                            gzMomentsUnreadShowFlag = true;
                            break;
                        }
                    // 没有未读时 再看单聊是否有未读
                    if (gzMomentsUnreadShowFlag)
                        gzMomentsUnreadShowFlag = true;
                    else
                        gzMomentsUnreadShowFlag = GzSpUtil.instance().msgIMUnreadCount() > 0;
                    // Here the flag is true if any group count was positive, otherwise only if the
                    // stored IM unread count is above zero.
                    GzLog.e(TAG, "msgsGroup onSuccess: 消息红点是否显示\n" + gzMomentsUnreadShowFlag);
                    //判断是否显示消息红点
                    GzSpUtil.instance().putBoolean("sunpig_sp_moment_msg_show", gzMomentsUnreadShowFlag);
                    // The flag is persisted before the fragments are notified; a null fragment is
                    // skipped.
                    if (fmSelf != null) fmSelf.selfMsgShowFlag();
                    if (fmMoment != null) fmMoment.momentsMsgShowFlag();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "msgsGroup onError: 消息主页面Failed\n" + response.body());
            }
        });
    }

    /**
     * 首页获取用户基本信息
     */
    void basicUserInfo() {
        model.mainUserBasicInfo(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                // Parsing and delivery share one try, so a malformed body or an exception inside
                // onUserBasicInfo is logged instead of thrown.
                try {
                    MainUserInfoBean bean = new Gson().fromJson(response.body(), MainUserInfoBean.class);
                    getMvpView().onUserBasicInfo(bean);
                } catch (Exception e) {
                    GzLog.e(TAG, "onSuccess: 主页用户信息 异常\n" + e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    // The view gets an empty message; the error body is only logged.
                    getMvpView().onLoadError("");
                } catch (Exception e) {
                    GzLog.e(TAG, "onError: 获取信息失败  回调出现异常\n" + e.getMessage());
                }
                GzLog.e(TAG, "onError: 主页信息获取失败Failed\n" + response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GzLog.e(TAG, "onFinish: 用户基本信息 请求完毕 开始请求 每日积分 & 礼包");
                // Started from onFinish, so the daily-open call and the gift chain follow the
                // user-info request whether it succeeded or failed.
                model.openAppEveryDay(MainPresenter.this);
                // The gift requests run strictly in turn: mode 1 (cash red packet) first, then
                // mode 0 (newer gift) from its onFinish. Until the second one finishes, calling
                // basicUserInfo again starts the chain again.
                if (!isGiftGain)
                    model.newerAndCash(1, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            if (isDataAvailable()) {
                                parseCashRedpacket(response.body());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Started from onFinish, so the newer-gift request is made even when
                            // the cash request failed.
                            model.newerAndCash(0, new GzStringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    super.onSuccess(response);
                                    if (isDataAvailable()) {
                                        parseNewerGift(response.body());
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Set once the last request ends, successful or not, so later
                                    // basicUserInfo calls on this presenter skip both gift
                                    // requests.
                                    isGiftGain = true;
                                }
                            });
                        }
                    });
            }
        });
    }

    void contactInfoPush2RongCloud() {
    }

    /**
     * 获取朋友圈IM token
     *
     * @param fmMomentHome
     */
    void momentsImToken(FmMomentHome fmMomentHome, final FmUserSelf2nd fmUserSelf2nd) {
        model.imToken(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                // The body is read twice: Gson supplies status and msg, then JSONObject takes the
                // top-level token, which is stored in preferences.
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseRespose.status == 0) {
                    try {
                        // A missing token key throws JSONException, which is logged, and the
                        // stored token is left unchanged.
                        String token = new JSONObject(response.body()).getString("token");
                        GzSpUtil.instance().putString("sunpig_sp_im_token", token);
                        GzLog.e(TAG, "onSuccess: IM 获取Token成功\n" + token);
                    } catch (JSONException e) {
                        GzLog.e(TAG, "onError: IM 解析token json异常: " + e.getMessage());
                    }
                } else
                    GzLog.e(TAG, "onError: IM 获取token失败 msg: " + baseRespose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: IM 获取Token失败");
            }
        });
    }

    /**
     * 解析首页红包
     *
     * @param response
     */
    private void parseCashRedpacket(String response) {
        // Only the first entry is used: its price and coupon name go to the popup activity
        // together with mode 0.
        List<MainNewerGiftAndCashBean> cashList = convertResp(response);
        // convertResp has already turned an empty body, a non-zero status and an empty list into
        // null, so one check covers them all.
        if (cashList == null) return;
        context.startActivity(new Intent(context, GzPw4RedpacektCashActivity.class)
                .putExtra("pw_rp_mode", 0)
                .putExtra("pw_rp_cash_value", cashList.get(0).getPrice())
                .putExtra("pw_rp_cash_type", cashList.get(0).getCouponsName()));
    }

    /**
     * 该礼包是否可用
     *
     * @param response
     */
    private void parseNewerGift(String response) {
        List<MainNewerGiftAndCashBean> cashList = convertResp(response);
        if (cashList == null) return;
        if (pop4NewerGift != null) {
            pop4NewerGift.data(cashList);
            // show receives a new View built from the context rather than a view taken from the
            // screen.
            pop4NewerGift.show(new View(context));
        }
    }

    /**
     * Returns null for an empty body, a null parse result, a non-zero status or an empty list. A
     * caller therefore checks only for null and can read index 0 without checking the size.
     */
    private List<MainNewerGiftAndCashBean> convertResp(String response) {
        if (TextUtils.isEmpty(response)) return null;
        Type dataType = new TypeToken<BaseListRespose<MainNewerGiftAndCashBean>>() {
        }.getType();
        BaseListRespose<MainNewerGiftAndCashBean> result = new Gson().fromJson(response, dataType);
        if (result == null || result.status != 0) return null;
        List<MainNewerGiftAndCashBean> cashList = result.getList();
        if (cashList == null || cashList.isEmpty()) return null;
        return cashList;
    }

    /**
     * Plays one 300 ms pulse at constant speed on the button; repeat(0) means it is not replayed.
     */
    void toggleBtnAnim(GzNagLayout button) {
        YoYo.with(Techniques.Pulse)
                .repeat(0)
                .duration(300)
                .interpolate(new LinearInterpolator())
                .playOn(button);
    }

    void checkNewBadge(FragmentManager fragmentManager) {
        // Only status 0 with a non-empty medal id opens the marathon dialog in mode 1 on the given
        // FragmentManager. There is no onError override, so a failed request produces nothing
        // here.
        model.checkNewBadge(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                Type dataType = new TypeToken<BaseDataRespose<MyNewObtainBadgeBean>>() {
                }.getType();
                BaseDataRespose<MyNewObtainBadgeBean> dataBean = new Gson().fromJson(response.body(), dataType);
                // Any non-zero status is logged with the server message and ends the handler.
                if (dataBean.status != 0) {
                    GzLog.e(TAG, "检查新勋章失败: " + dataBean.msg);
                    return;
                }

                // 判断勋章是否为空
                if (dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMedalId())) {
                    GzMarathonDialog.Companion.with(1)
                            .newObtain(dataBean.getData())
                            .show(fragmentManager);
                }
            }
        });
    }

    void checkEvents201908DailyCheckState() {
        model.dailyCheckData(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseRespose.status != 0) return;

                // On status 0 the top-level num field is stored as an int. A missing or
                // non-numeric field lands in the empty catch, and the previous value stays.
                try {
                    JSONObject object = new JSONObject(response.body());
                    GzSpUtil.instance().putInt("sunpig.sp_201908_daily_check_event_active", object.getInt("num"));
                } catch (JSONException e) {
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 检查是否可以参加200-1-m参赛
     */
    void checkMsp1mPermissionAndPresent() {
        model.checkMsp1mPermissionAndPresent(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                // Only statuses 20064 and 20065 launch the dialog activity, which receives the
                // status. Every other status, 0 included, does nothing.
                if (baseRespose.status == 20065
                        || baseRespose.status == 20064)
                    context.startActivity(DialogMsp1m.Companion.obtain(context, baseRespose.status));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 检查200-1-m是否显示活动入口
     * True>> 活动进行中
     * False>> 活动已经结束
     */
    void checkEventMsp1mAvailable() {
        model.checkMsp1mAvailable(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseRespose.status != 0) return;

                try {
                    JSONObject object = new JSONObject(response.body());
                    // Stores true only when activityStatus equals 0; activityStatus 1 stores
                    // false. A missing field leaves the stored flag unchanged.
                    GzSpUtil.instance().putBoolean("sunpig.sp_202004_msp1m_event_active", object.getInt("activityStatus") == 0);
                } catch (JSONException e) {
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 检测新人是否还可以显示红包
     */
    void canShowShare(){
        model.canShowShare(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The body is logged before the availability check, so it is logged even when the
                // view is not notified.
                GzLog.e(TAG, "onSuccess: 新老会员是否可以弹助力红包\n" + response.body());
                if (isDataAvailable()) {
                    // The raw Response is passed on unparsed, and the view interprets it.
                    getMvpView().onSelectDialog(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error body is passed to the view as the load-error message.
                getMvpView().onLoadError(response.body());
            }
        });

    }

    /**
     * Follows the same pattern as canShowShare, but errors are only logged and never reach the
     * view.
     */
    void selectReplacementRedpack(){
        model.canShowReplacement(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 检查置换红包\n" + response.body());
                if (isDataAvailable()) {
                    getMvpView().onSelectReplacementDialog(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 检查置换红包错误\n" + response.body());
            }
        });
    }
}
