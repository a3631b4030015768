/*
 * Builds and posts the store search request, then hands each raw response back to the view
 * unparsed. Successes go to onSearchSuccess, and failures go to onSearchError with the response
 * body. The constructor registers itself with the view, so creating it is what gives the fragment
 * its presenter. searchMode picks the endpoint and a few extra parameters. Every mode sends the
 * query text, the user location from shared preferences and the page number.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.model.Response;

public class SearchPresenter implements SearchContract.Presenter {
    private final static String TAG = "SearchPresenter";
    private SearchContract.View view;

    /**
     * Must receive a non-null view, since setPresenter is called on it at once.
     */
    SearchPresenter(SearchContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void searchKeyword(String data, int dataType, int page, int searchMode) {
        search(data, dataType, page, searchMode);
    }

    /**
     * dataType 0 sends the text as storeInfo, and any other value sends it as storeId; the
     * fragment always passes 0. page is sent as a string.
     */
    private void search(String data, int type, int page, final int searchMode) {
        GzOkgo gzOkgo = GzOkgo.instance()
                .params(type == 0 ? "storeInfo" : "storeId", data)
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .params("page", String.valueOf(page));
        // Mode 2 adds isnationalPass=1 and otherwise takes the same path as modes 1 and 3.
        if (searchMode == 2) {
            gzOkgo.params("isnationalPass", 1);
        }

        // Modes 4, 5 and 0 each have their own endpoint. Every other mode falls through to
        // SEARCH_TODO.
        if (searchMode == 4) {
            gzOkgo.params("num", "1000")
                    .tips("[搜索-连续包列表搜索]")
                    .post(GzConfig.instance().SEARCH_TODO_RENEW, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            view.onSearchSuccess(response);
                        }

                        @Override
                        public void onError(Response<String> resultData) {
                            super.onError(resultData);
                            GzLog.e(TAG, "onError: 搜索Failed\n" + resultData.body());
                            view.onSearchError(resultData.body());
                        }
                    });
        } else if (searchMode == 5) {
            // Here num is sent as an integer rather than a string and no tips label is set. Unlike
            // the other branches, success also calls the parent onSuccess, and errors are not
            // logged.
            gzOkgo.params("num", 1000)
                    .post(GzConfig.instance().EVENT_2004_MSP1M_STORES_WITH_CITY, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            view.onSearchSuccess(response);
                        }

                        @Override
                        public void onError(Response<String> resultData) {
                            super.onError(resultData);
                            view.onSearchError(resultData.body());
                        }
                    });
        } else {
            // Each branch sends num 1000, the value the fragment also passes to setNoMore.
            if (searchMode == 0) {
                gzOkgo.params("num", "1000")
                        .tips("[搜索] 首页-更多门店")
                        .post(GzConfig.instance().SEARCH_STORE_ON_HOME, new GzStringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                view.onSearchSuccess(response);
                            }

                            @Override
                            public void onError(Response<String> resultData) {
                                super.onError(resultData);
                                GzLog.e(TAG, "onError: 搜索Failed\n" + resultData.body());
                                view.onSearchError(resultData.body());
                            }
                        });
            } else {
                gzOkgo.params("num", "1000")
                        .tips("[搜索]")
                        .post(GzConfig.instance().SEARCH_TODO, new GzStringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                view.onSearchSuccess(response);
                            }

                            @Override
                            public void onError(Response<String> resultData) {
                                super.onError(resultData);
                                GzLog.e(TAG, "onError: 搜索Failed\n" + resultData.body());
                                view.onSearchError(resultData.body());
                            }
                        });
            }
        }
    }
}
