/*
 * Connects the club "mine" detail screens to their model. Each request method forwards a page
 * number, and for some calls a type string, to the same-named method of one MineInfo4ClubModel. It
 * then hands the raw string response back to the attached view. Every callback first lets
 * GzStringCallback run its own onSuccess or onError, then reports through the view's onLoaded or
 * onFailed, so no parsing happens here. Results arrive asynchronously, so the calling screen
 * learns the outcome only through those two view methods.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class MineInfo4ClubPresenter extends BasePresenter<IMineInfo4ClubView> {
    /**
     * Created once per presenter in the instance initializer and shared by every request method,
     * so all requests from one screen go through the same model object.
     */
    private MineInfo4ClubModel model;

    {
        // Runs before any constructor body, so the model exists before instance() returns and
        // before any request method can be called.
        model = new MineInfo4ClubModel();
    }

    /**
     * Builds a fresh presenter on every call rather than caching one, so each caller also gets its
     * own model.
     */
    static MineInfo4ClubPresenter instance() {
        return new MineInfo4ClubPresenter();
    }

    /**
     * Returns the same model the request methods use, satisfying the BasePresenter override with
     * that single instance.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 我的部分-会员卡
     */
    void info4MemberCard(int page) {
        // Package-private, like the other untyped current-list calls, so only classes in this
        // package can start it. The page is passed through unchanged, with no check that it is
        // positive.
        model.info4MemberCard(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback handles the response first, and only then is the view told.
                super.onSuccess(response);
                // Success reaches the view only when isDataAvailable() from BasePresenter returns
                // true; otherwise the response is dropped without any view call.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Every error, whatever its cause, ends in the same argument-less onFailed() call.
                // The view therefore decides how to roll back its paging, as the member card
                // screen does by stepping its page back.
                getMvpView().onFailed();
            }
        });
    }

    /**
     * 我的部分-会员卡-历史记录
     */
    public void info4MemberCardHistory(int page) {
        // Public, unlike info4MemberCard, so history screens outside this package can call it; the
        // callback handling is identical.
        model.info4MemberCardHistory(page, new GzStringCallback() {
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
     * 我的部分-私教
     */
    void info4Coach(int page) {
        model.info4Coach(page, new GzStringCallback() {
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
     * 我的部分-私教-历史记录
     */
    public void info4CoachHistory(int page) {
        model.info4CoachHistory(page, new GzStringCallback() {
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
     * 我的部分-私教-使用中
     */
    public void info4CoachUsing(int page, String type) {
        // Adds a type string that goes to the model unchanged alongside the page; the presenter
        // never inspects it.
        model.info4CoachUsing(page, type, new GzStringCallback() {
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
     * 我的部分-储物柜
     */
    void info4Locker(int page) {
        // Same flow as info4MemberCard. MineMemberCardInfo4ClubActivity calls this one when its
        // mode is 2 and info4MemberCard when it is 0.
        model.info4Locker(page, new GzStringCallback() {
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
     * 我的部分-储物柜-历史记录
     */
    public void info4LockerHistory(int page) {
        model.info4LockerHistory(page, new GzStringCallback() {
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
     * 我的部分-淋浴
     */
    void info4Shower(int page) {
        // Package-private shower list request, with the same success and error handling as every
        // other method here.
        model.info4Shower(page, new GzStringCallback() {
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
     * 我的部分-淋浴-历史记录
     */
    public void info4ShowerHistory(int page) {
        model.info4ShowerHistory(page, new GzStringCallback() {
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
     * 我的部分-淋浴-使用中
     */
    public void info4ShowerUsing(int page, String type) {
        // Public and typed like info4CoachUsing: page and type go straight to the model.
        model.info4ShowerUsing(page, type, new GzStringCallback() {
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
     * 我的部分-请假
     */
    void info4Leave(int page) {
        // Package-private leave list request; an error here also reaches the view only as
        // onFailed(), with no reason attached.
        model.info4Leave(page, new GzStringCallback() {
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
     * 我的部分-请假-历史记录
     */
    public void info4LeaveHistory(int page) {
        model.info4LeaveHistory(page, new GzStringCallback() {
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
     * 我的部分-请假-使用中
     */
    public void info4LeaveUsing(int page, String type) {
        // Last of the typed calls. As elsewhere, failure always reaches onFailed(), while success
        // reaches onLoaded() only under the isDataAvailable() check.
        model.info4LeaveUsing(page, type, new GzStringCallback() {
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
}
