// Stand-in for the LANDI band's remind kinds (com.landicorp.android.landibandb3sdk.bean.LDRemindType):
// each kind's slot in the band's remind settings (slots 0-2 are call, SMS and raise-to-wake).
package com.landicorp.android.landibandb3sdk.bean;

public enum LDRemindType {
    HEART_REMIND(3), WECHAT_REMIND(4), WEIBO_REMIND(5), QQ_REMIND(6);

    private final int lklTag;

    LDRemindType(int lklTag) {
        this.lklTag = lklTag;
    }

    public int getLklTag() {
        return lklTag;
    }
}
