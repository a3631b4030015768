/*
 * Connects a message screen to MsgDetailModel. Each request method starts one model call wrapped
 * in a GzStringCallback; on success it forwards the raw response to the attached IMsgDetailView
 * only while isDataAvailable() holds, and on error it calls onFailed. The view has to be attached
 * with attach() before requests start, since callbacks reach it through getMvpView(). follow and
 * allRead parse the reply themselves and act on it, by broadcasting or by reloading the box,
 * instead of passing it on.
 */
package com.gardetra.club.guangzhu.ui.msg;

import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：消息presenter
 */
public class MsgDetailPresenter extends BasePresenter<IMsgDetailView> {
    /**
     * Single model owned by this presenter, created in the constructor.
     */
    private MsgDetailModel model;

    public MsgDetailPresenter() {
        model = new MsgDetailModel();
    }

    /**
     * Returns the same model instance that issues every request of this presenter.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Loads one page of messages of the given type. Only the response is passed on, so the view
     * relies on its own page counter to place it.
     */
    void msgDetails(int page, int type) {
        model.msgDetailList(page, type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Skips the view once data is no longer available, so a reply arriving then is
                // dropped.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Error callbacks reach onFailed without the isDataAvailable check used on
                // success.
                getMvpView().onFailed();
            }
        });
    }

    /**
     * Merchant message list; its success goes to onLoadMerchant instead of onLoaded.
     */
    void msgDetail() {
        model.msgDetail(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoadMerchant(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * Same forwarding as msgDetails, but through the dated detail request with a message type.
     */
    void detail(int page, int msgType, int type, String date) {
        model.detail190524(page, msgType, type, date, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * pos travels only in the closure, so onDeleted can tell the view which row the request was
     * for.
     */
    void msgDelete(String messageId, int pos) {
        model.msgDelete(messageId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onDeleted(response, pos);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    void msgMomentDetail(int page) {
        model.msgMomentList(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * The box reply also goes to onLoaded, so a view using both box and a list load receives both
     * through one callback.
     */
    void box() {
        model.box(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    void follow(int i, String memberId) {
        // Any non-zero i is normalized to 1 before the request; for example, follow(5, id) sends
        // type 1.
        model.momentsFollowOne(i == 0 ? 0 : 1, memberId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;
                // Status 0 means success here; any other status shows the server's msg as a toast.
                BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status == 0) {
                    try {
                        // relationType is read from the raw body with JSONObject. If it is absent
                        // or not an int, getInt throws, and the view gets onFailed with no
                        // broadcast.
                        int relationType = new JSONObject(response.body()).getInt("relationType");
                        // The new relation and the member id are broadcast instead of sent to the
                        // view, so any receiver of this action can update that member.
                        context.sendBroadcast(new Intent("sunpig.action_msg_detail_follow")
                                .putExtra("follower_relationship", relationType)
                                .putExtra("follower_member_id", memberId)
                        );
                    } catch (JSONException e) {
                        getMvpView().onFailed();
                    }
                } else GzToastTool.instance(context).show(respose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * On status 0 this chains into box(), so the view gets the refreshed box through onLoaded; a
     * failing status only shows a toast.
     */
    void allRead() {
        model.allRead(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;
                BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status == 0) {
                    box();
                } else {
                    GzToastTool.instance(context).show(respose.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * Both callbacks run only the base handlers, so the view is never told the outcome.
     */
    void update(int msgType, int type) {
        model.update(msgType, type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A userState of 0 or 2 shows a notice with a single OK button and returns false. Any other
     * value, for example 1, returns true with no UI.
     */
    public boolean checkUserStateInMemberHistory() {
        if (GzSpUtil.instance().userState() == 2
                || GzSpUtil.instance().userState() == 0) {
            GzNorDialog.attach(context)
                    .title("提示")
                    .msg(R.string.moment_action_user_state_not_correct)
                    .btnCancel("", null)
                    .btnOk("确定", null)
                    .play();
            return false;
        }
        return true;
    }
}
