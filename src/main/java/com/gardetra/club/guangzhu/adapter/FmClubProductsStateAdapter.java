/*
 * Renders a grid of the member's club products (membership card, private lessons, showers,
 * lockers, leave) and routes taps on them. convert picks an icon and a formatted label from the
 * item type and sets 1px margins that leave gaps between cells. itemClickObtain opens the matching
 * detail screen. A membership-card tap first checks the enterprise flag: flags 1 to 4 show a
 * dialog instead, if one was supplied, and any other flag opens the membership-card details.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmClubProductsStateBean;
import com.gardetra.club.guangzhu.ui.club.detail.MineCoachInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.club.detail.MineMemberCardInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountActivity;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountSettingsActivity;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;

import java.util.List;
import java.util.Locale;

public class FmClubProductsStateAdapter extends UnicoRecyAdapter<FmClubProductsStateBean> {
    private Context context;
    /**
     * Enterprise account state. The two-argument constructor sets it to 1 with no dialog, so
     * membership-card taps then do nothing.
     */
    private int enterpriseFlag;
    private GzNorDialog norDialog;

    FmClubProductsStateAdapter(Context context, List<FmClubProductsStateBean> data) {
        this(context, data, 1, null);
    }

    FmClubProductsStateAdapter(Context context, List<FmClubProductsStateBean> data, int enterpriseFlag, GzNorDialog norDialog) {
        super(context, data, R.layout.item_fm_club_my_products_grid);
        this.context = context;
        this.enterpriseFlag = enterpriseFlag;
        this.norDialog = norDialog;
    }

    @Override
    public void convert(UnicoViewsHolder holder, FmClubProductsStateBean data, int position, List payloads) {
        TextView fmClubMyProductsTv = (TextView) holder.getView(R.id.item_fm_club_my_products_tv);
        String prefixValue = "";
        Drawable Semi = null;

        // Assumes the parent gives each item MarginLayoutParams. Margins are in pixels: every cell
        // gets a 1px bottom margin, and every cell except position 2 gets a 1px right margin.
        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        marginLP.bottomMargin = 1;
        if (position == 2)
            marginLP.rightMargin = 0;
        else
            marginLP.rightMargin = 1;
        holder.itemView.setLayoutParams(marginLP);
        // A type with no case here leaves Semi null, so the text view's icon and label are not
        // updated for that item.
        switch (data.type) {
            // 会籍卡
            case 0:
                Semi = context.getResources().getDrawable(R.mipmap.icon_my_products_gird_membercard);
                // The value is inserted as text; for example, value 30 gives "会籍卡/30天".
                prefixValue = String.format(Locale.getDefault(), "会籍卡/%s天", data.value);
                break;
            // 课时
            case 2:
                Semi = context.getResources().getDrawable(R.mipmap.icon_my_products_gird_coach);
                prefixValue = String.format(Locale.getDefault(), "私教课/%s节", data.value);
                break;
            // 淋浴
            case 3:
                Semi = context.getResources().getDrawable(R.mipmap.icon_my_products_gird_shower);
                prefixValue = String.format(Locale.getDefault(), "淋浴/%s次", data.value);
                break;
            // 储物柜
            case 5:
                Semi = context.getResources().getDrawable(R.mipmap.icon_my_products_gird_locker);
                prefixValue = String.format(Locale.getDefault(), "出租柜/%s天", data.value);
                break;
            case 10:
                Semi = context.getResources().getDrawable(R.mipmap.icon_my_products_gird_leave);
                prefixValue = String.format(Locale.getDefault(), "假期/%s天", data.value);
                break;
        }
        if (Semi != null) {
            // 这一步必须要做,否则不会显示.
            Semi.setBounds(0, 0, Semi.getMinimumWidth(), Semi.getMinimumHeight());
            // Places the icon above the text.
            fmClubMyProductsTv.setCompoundDrawables(null, Semi, null, null);
            fmClubMyProductsTv.setText(prefixValue);
        }
    }

    @Override
    protected void itemClickObtain(View itemView, FmClubProductsStateBean data, int position) {
        // Runs the base class handling first, then navigates by product type.
        super.itemClickObtain(itemView, data, position);
        switch (data.type) {
            case 0:
                // Flags 1 to 4 each show a different message. Only flags 2 and 4 pass the flag to
                // the settings screen as "enterprise_account_state", and flag 3 only informs the
                // member.
                switch (enterpriseFlag) {
                    case 1:
                        // Without a dialog, a tap under this flag is ignored; the same holds for
                        // flags 2, 3 and 4.
                        if (norDialog != null) {
                            norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_1))
                                    .btnCancel("取消", null)
                                    .btnOk("前往", (dialog, which) -> {
                                        // Dismisses the dialog before starting the enterprise
                                        // account screen.
                                        dialog.dismiss();
                                        context.startActivity(new Intent(context, EnterpriseAccountActivity.class));
                                    }).play();
                        }
                        break;
                    case 2:
                        if (norDialog != null) {
                            norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_2))
                                    .btnCancel("取消", null)
                                    .btnOk("去设置", (dialog, which) -> {
                                        dialog.dismiss();
                                        context.startActivity(new Intent(context, EnterpriseAccountSettingsActivity.class).putExtra("enterprise_account_state", enterpriseFlag));
                                    }).play();
                        }
                        break;
                    case 3:
                        if (norDialog != null) {
                            norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_3))
                                    .btnCancel("", null)
                                    .btnOk("知道了", null)
                                    .play();
                        }
                        break;
                    case 4:
                        if (norDialog != null) {
                            norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_4))
                                    .btnCancel("取消", null)
                                    .btnOk("去设置", (dialog, which) -> {
                                        dialog.dismiss();
                                        context.startActivity(new Intent(context, EnterpriseAccountSettingsActivity.class).putExtra("enterprise_account_state", enterpriseFlag));
                                    }).play();
                        }
                        break;
                    default:
                        // Any flag other than 1 to 4 goes straight to the membership-card details.
                        MineMemberCardInfo4ClubActivity.obtain(context, 0); // 会籍卡
                        break;
                }
                break;
            // The second argument selects which detail to show. Lockers share the membership-card
            // screen, while private lessons, showers and leave share the coach screen.
            case 2:
                MineCoachInfo4ClubActivity.obtain(context, 1); // 私教
                break;
            case 3:
                MineCoachInfo4ClubActivity.obtain(context, 3); // 淋浴
                break;
            case 5:
                MineMemberCardInfo4ClubActivity.obtain(context, 2); // 储物柜
                break;
            case 10:
                MineCoachInfo4ClubActivity.obtain(context, 4); // 假期
        }
    }
}
