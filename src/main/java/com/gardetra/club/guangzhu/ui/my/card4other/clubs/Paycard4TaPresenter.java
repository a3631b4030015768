/*
 * Sits between the club picker screen and PayCard4OneModel. Each method starts a model request and
 * forwards the raw response body to the attached view. A success is forwarded only when
 * isDataAvailable() allows it, while errors are passed to onLoadFailed.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.clubs;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.card4other.PayCard4OneModel;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class Paycard4TaPresenter extends BasePresenter<Paycard4TaView> {
    private PayCard4OneModel model;

    public Paycard4TaPresenter() {
        model = new PayCard4OneModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    void findCitiesList() {
        model.findCities(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onCitiesLoaded(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    void findClubOfCity(String tempCity, int page, int select) {
        // select is captured by the callback and returned unchanged. This lets the view match the
        // reply to the tapped city row, or recognise -1 from a load-more.
        model.findClubOfCity(tempCity, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onClubOfCityLoaded(response.body(), select);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }
}
