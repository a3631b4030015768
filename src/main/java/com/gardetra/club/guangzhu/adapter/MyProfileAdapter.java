/*
 * Shows a user profile as a RecyclerView: position 0 is the avatar header, and each later position
 * n shows the field whose label is entry n-1 of the fixed list built in initData. Rows are told
 * apart by comparing label text to string resources. The nickname row is typed in place, and its
 * watcher writes straight into the bound UserProfileBean. Avatar taps and taps on the other rows
 * go to an IClickEditorListener. setData stores the bean plus a copy as a baseline, and the check
 * methods compare the two to tell what was changed.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.UserProfileBean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.ArrayList;
import java.util.List;

public class MyProfileAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MyProfileAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row labels only; values come from profileBean at bind time. Labels must stay distinct, since
     * the label text selects each row's behavior.
     */
    private List<String> data;
    /**
     * profileBean is the caller's object and the nickname watcher edits it in place; tempBean is
     * the copy taken in setData and is never written here, so it serves as the baseline.
     */
    private UserProfileBean profileBean, tempBean;
    private IClickEditorListener listener;
    private static final int LAYOUT_TYPE_$_AVATAR = 0;
    private static final int LAYOUT_TYPE_$_OTHER = 1;

    public MyProfileAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();

        // context must already be set here, since each label is read through convertTxt.
        initData();

        inflater = LayoutInflater.from(context);
    }

    // 初始化填充数据
    private void initData() {
        // The order here is the row order: the nickname is at position 1 and the step size at
        // position 7.
        data.add(convertTxt(R.string.self_profile_nickname));
        data.add(convertTxt(R.string.self_profile_gender));
        data.add(convertTxt(R.string.self_profile_phone_number));
        data.add(convertTxt(R.string.self_profile_birthday));
        data.add(convertTxt(R.string.self_profile_height));
        data.add(convertTxt(R.string.self_profile_weight));
        data.add(convertTxt(R.string.self_profile_step_size));
    }

    private String convertTxt(int resId) {
        return context.getResources().getString(resId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == LAYOUT_TYPE_$_AVATAR ? new VhAvatar(inflater.inflate(R.layout.header_self_profile_avatar, parent, false)) :
                new VhOther(inflater.inflate(R.layout.item_self_profile_other, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhAvatar) {
            // 改变边距
            ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams());
            mlp.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
            holder.itemView.setLayoutParams(mlp);

            // Before setData is called, the avatar keeps whatever image the view showed last.
            if (profileBean != null) {
                GzLog.e(TAG, "onBindViewHolder: 头像\n" + profileBean.getPic());
                ((VhAvatar) holder).ivAvatar.setImage(profileBean.getPic());
            }
            // 点击头像更改头像
            holder.itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onAvatar();
            });
        } else if (holder instanceof VhOther) {
            // Position 1 maps to data index 0 because position 0 is the header.
            final String typeName = data.get(position - 1);
            // A recycled holder may still carry the nickname watcher; it is removed before any
            // text is set, otherwise showing another field's value would overwrite the bean's
            // nickname.
            if (((VhOther) holder).watcher != null)
                ((VhOther) holder).tvTypeCon.removeTextChangedListener(((VhOther) holder).watcher);
            ((VhOther) holder).watcher = null;
            ((VhOther) holder).tvTypeName.setText(typeName);
            // Phone and username rows get no right-hand arrow; every other row shows icon_more,
            // whose bounds are set by hand because setCompoundDrawables uses the bounds already on
            // the drawable.
            if (typeName.equals(convertTxt(R.string.self_profile_phone_number)) ||
                    typeName.equals(convertTxt(R.string.self_profile_username)))
                ((VhOther) holder).tvTypeCon.setCompoundDrawables(null, null, null, null);
            else {
                final Drawable right = context.getResources().getDrawable(R.mipmap.icon_more);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                ((VhOther) holder).tvTypeCon.setCompoundDrawables(null, null, right, null);
            }
            // 设置输入框输入长度等
            int maxLength = 10;
            // Only the nickname can be edited by keyboard, with a 10-character cap; the other rows
            // cannot take focus by touch, so a tap goes to the click listener, and they get a
            // 99-character cap.
            if (typeName.equals(convertTxt(R.string.self_profile_nickname))) {
                ((VhOther) holder).tvTypeCon.setFocusableInTouchMode(true);
                ((VhOther) holder).tvTypeCon.setCursorVisible(true);
                maxLength = 10;
            } else {
                ((VhOther) holder).tvTypeCon.setFocusableInTouchMode(false);
                ((VhOther) holder).tvTypeCon.setCursorVisible(false);
                maxLength = 99;
            }
            // setFilters replaces the whole filter array, so the limit from an earlier binding of
            // this holder does not carry over.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            ((VhOther) holder).tvTypeCon.setFilters(filters);
            // 设置是以 dialog 的形式，还是以输入的形式修改内容，该处为点击后根据类型进行不同的逻辑处理
            ((VhOther) holder).tvTypeCon.setOnClickListener(v -> {
                // The label is read again at click time, so the branch follows the field the
                // holder shows now; nickname and phone have no branch and do nothing.
                if (listener != null) {
                    final String typename = ((VhOther) holder).tvTypeName.getText().toString();
                    if (typename.equals(convertTxt(R.string.self_profile_gender)))
                        listener.onGender(((VhOther) holder).tvTypeCon);
                    else if (typename.equals(convertTxt(R.string.self_profile_birthday)))
                        listener.onBirthday(((VhOther) holder).tvTypeCon);
                    else if (typename.equals(convertTxt(R.string.self_profile_height)))
                        listener.onHeight(((VhOther) holder).tvTypeCon);
                    else if (typename.equals(convertTxt(R.string.self_profile_weight)))
                        listener.onWeight(((VhOther) holder).tvTypeCon);
                    else if (typename.equals(convertTxt(R.string.self_profile_step_size)))
                        listener.onStepsSize(((VhOther) holder).tvTypeCon);
                }
            });

            // 显示数据
            if (profileBean != null) {
                // Numeric fields get a unit appended, for example a height of 175 shows as
                // "175cm"; a null nickname shows as empty text.
                if (typeName.equals(convertTxt(R.string.self_profile_nickname)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getNickname() == null ? "" : profileBean.getNickname());
                else if (typeName.equals(convertTxt(R.string.self_profile_gender)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getSex());
                else if (typeName.equals(convertTxt(R.string.self_profile_birthday)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getBirthday());
                else if (typeName.equals(convertTxt(R.string.self_profile_height)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getHeight() + "cm");
                else if (typeName.equals(convertTxt(R.string.self_profile_weight)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getWeight() + "kg");
                else if (typeName.equals(convertTxt(R.string.self_profile_step_size)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getStep() + "cm");
                else if (typeName.equals(convertTxt(R.string.self_profile_phone_number)))
                    ((VhOther) holder).tvTypeCon.setText(profileBean.getPhone());
            }

            // 用户昵称支持手动输入
            if (typeName.equals(convertTxt(R.string.self_profile_nickname))) {
                ((VhOther) holder).tvTypeCon.addTextChangedListener(((VhOther) holder).watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires on every edit and writes into profileBean, so checkNicknameDiff
                        // and checkNeedSave see typed changes; the watcher is attached after the
                        // value is displayed, so showing that value does not pass through it.
                        if (profileBean != null)
                            profileBean.setNickname(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the avatar header, so the seven labels give eight rows.
        return (data == null ? 0 : data.size()) + 1;
    }

    /**
     * Keeps the caller's bean itself, so both the caller's object and getData() reflect edits; the
     * diff checks only work if copy() returns an object that edits to profileBean do not reach.
     */
    public void setData(UserProfileBean profileBean) {
        this.profileBean = profileBean;
        // 保存一份副本，用于判断数据是否被修改
        this.tempBean = profileBean.copy();
        notifyDataSetChanged();
    }

    /**
     * Returns the instance given to setData, with any nickname typed in the list already applied.
     */
    public UserProfileBean getData() {
        return profileBean;
    }

    /**
     * 以下方法与 UserProfileBean 中的 get() 方法一一对应，
     * 用来判断是否修改了头像、用户名、昵称、性别、步长等
     */
    private boolean checkObjDiff() {
        // When either bean is missing, each check*Diff method reports a change, while
        // checkNeedSave reports false for the same case.
        return profileBean == null || tempBean == null;
    }

    // 头像
    public boolean checkAvatarDiff() {
        // Null-aware equality: null against null counts as equal, and a current pic of null
        // against a baseline of "a.png" counts as changed.
        return checkObjDiff() || !(profileBean.getPic() != null ? profileBean.getPic().equals(tempBean.getPic()) : tempBean.getPic() == null);
    }

    // 用户名
    public boolean checkUsernameDiff() {
        return checkObjDiff() || !(profileBean.getName() != null ? profileBean.getName().equals(tempBean.getName()) : tempBean.getName() == null);
    }

    // 昵称
    public boolean checkNicknameDiff() {
        return checkObjDiff() || !(profileBean.getNickname() != null ? profileBean.getNickname().equals(tempBean.getNickname()) : tempBean.getNickname() == null);
    }

    // 性别
    public boolean checkGendarDiff() {
        return checkObjDiff() || !(profileBean.getSex() != null ? profileBean.getSex().equals(tempBean.getSex()) : tempBean.getSex() == null);
    }

    // 手机号
    public boolean checkPhoneDiff() {
        return checkObjDiff() || !(profileBean.getPhone() != null ? profileBean.getPhone().equals(tempBean.getPhone()) : tempBean.getPhone() == null);
    }

    // 生日
    public boolean checkBirthdayDiff() {
        return checkObjDiff() || !(profileBean.getBirthday() != null ? profileBean.getBirthday().equals(tempBean.getBirthday()) : tempBean.getBirthday() == null);
    }

    // 身高
    public boolean checkHeightDiff() {
        // Height, weight and step are compared with == rather than equals.
        return checkObjDiff() || !(profileBean.getHeight() == tempBean.getHeight());
    }

    // 体重
    public boolean checkWeightDiff() {
        return checkObjDiff() || !(profileBean.getWeight() == tempBean.getWeight());
    }

    // 步长
    public boolean checkStepDiff() {
        return checkObjDiff() || !(profileBean.getStep() == tempBean.getStep());
    }

    // 是否需要保存：监测当前数据是否相比刚进入页面的时候已经被更改
    public boolean checkNeedSave() {
        // The overall change test depends on UserProfileBean.equals; with no data set it reports
        // that nothing needs saving.
        if (tempBean == null || profileBean == null)
            return false;
        return !tempBean.equals(profileBean);
    }

    public void setIClickEditorListener(IClickEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? LAYOUT_TYPE_$_AVATAR : LAYOUT_TYPE_$_OTHER;
    }

    class VhAvatar extends RecyclerView.ViewHolder {
        GzAvatarView ivAvatar;

        VhAvatar(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.header_self_profile_avatar);
        }
    }

    class VhOther extends RecyclerView.ViewHolder {
        EditText tvTypeCon;
        TextView tvTypeName;
        /**
         * The nickname watcher attached to tvTypeCon, kept so the next bind can remove it; it is
         * null for the other rows.
         */
        TextWatcher watcher;

        public VhOther(View itemView) {
            super(itemView);
            tvTypeCon = itemView.findViewById(R.id.item_self_profile_tv_typecon);
            tvTypeName = itemView.findViewById(R.id.item_self_profile_tv_typename);
        }
    }

    /***
     * 我的界面提供监听器
     */
    public interface IClickEditorListener {

        void onAvatar();

        /**
         * Each field callback gets the row's EditText, the same view that onBindViewHolder fills
         * from profileBean.
         */
        void onGender(EditText tv);

        void onBirthday(EditText tvDate);

        void onHeight(EditText tvNumber);

        void onWeight(EditText tvNumber);

        void onStepsSize(EditText tvNumber);
    }
}
