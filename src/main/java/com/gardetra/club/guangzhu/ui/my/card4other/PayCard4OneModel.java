/*
 * Builds the three network requests behind buying a card for someone else: the city list, one page
 * of clubs for a city, and a check of the target mobile number. Each call posts to a URL from
 * GzConfig and reports through the caller's GzStringCallback. The first two requests are tagged
 * with getTag(); the identity check is not.
 */
package com.gardetra.club.guangzhu.ui.my.card4other;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class PayCard4OneModel extends BaseModel {
    public void findCities(GzStringCallback callback) {
        GzOkgo.instance()
                .tag(getTag())
                .tips("[我的] 代人买卡 查询所有带门店的城市")
                .post(GzConfig.instance().SELF_PAYCARD4ONE_FIND_CITIES, callback);
    }

    public void findClubOfCity(String city, int page, GzStringCallback callback) {
        GzOkgo okgo = GzOkgo.instance()
                .tag(getTag())
                .tips("[我的] 代人买卡 根据城市查询门店")
                .params("city", city)
                .params("page", page)
                .params("num", "15");
        // Only the literal "附近" entry sends the stored user coordinates. Every other city sends
        // "0" and "0", so nearby results depend on a location having been saved.
        if (city != null && city.equals("附近")) {
            okgo.params("locatex", GzSpUtil.instance().userLocX());
            okgo.params("locatey", GzSpUtil.instance().userLocY());
        } else {
            okgo.params("locatex", "0");
            okgo.params("locatey", "0");
        }

        okgo.post(GzConfig.instance().SELF_PAYCARD4ONE_FIND_CLUBOFCITY, callback);
    }

    public void checkUserIdentity(String mobile, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[我的] 代人买卡 检查用户身份")
                .params("userId", GzSpUtil.instance().userId())
                .params("mobile", mobile)
                .post(GzConfig.instance().SELF_PAYCARD4ONE_CHECK_MEMBER, callback);
    }
}
