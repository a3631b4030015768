/*
 * Pairs a search view, which receives the raw response or an error message, with a presenter that
 * searches a keyword by page, page size and mode.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import com.gardetra.club.guangzhu.callback.BasePresenter;
import com.gardetra.club.guangzhu.callback.BaseView;
import com.lzy.okgo.model.Response;

public interface SearchContract {
    interface View extends BaseView<SearchContract.Presenter> {
        // 搜索结果
        void onSearchSuccess(Response<String> response);

        void onSearchError(String msg);
    }

    interface Presenter extends BasePresenter {
        void searchKeyword(String keyword, int page, int num, int searchMode);
    }
}
