/*
 * Relays publish and follow-list requests from the screen to MomentPublishModel and routes each
 * asynchronous result back to the attached view. A successful reply reaches onLoaded only while
 * isDataAvailable holds. Errors and upload progress go straight to the view. Every callback reads
 * the view through getMvpView, so the screen attaches itself before issuing a request.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * diary push-lish presenter
 */

public class MomentPublishPresenter extends BaseMomentsPresenter<IMomentPublishView> {
    private MomentPublishModel model = new MomentPublishModel();

    MomentPublishPresenter() {}

    // 发布动态
    void submitMoment(int type, String content, List<LocalMedia> pics, List<MomentTopicListBean> topics, MomentPublishSelectLocListBean loc) {
        model.submitMoment(type, content, pics, topics, loc, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only the success path checks isDataAvailable before touching the view; onError
                // and uploadProgress call the view directly.
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Called repeatedly while files stream, letting the view move its progress bar.
                getMvpView().onProcess(progress);
            }
        });
    }

    // 发布动态
    void publish(String content, List<String> pics, List<String> topics, List<String> users, MomentPublishSelectLocListBean loc) {
        // Uses the path-based model overload, which also carries mentioned user ids.
        model.submitMoment(content, pics, topics, users, loc,
                new GzStringCallback() {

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

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        getMvpView().onProcess(progress);
                    }
                });
    }

    // 关注人列表
    void follows() {
        // The follow list reply goes to the same onLoaded as a publish reply, so a view that uses
        // both must tell them apart from the body.
        model.followList(new GzStringCallback() {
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
}
