/*
 * Holds the editable profile and supports change detection. copy() snapshots all nine fields, the
 * setters change the live bean, and equals compares every field, so a snapshot that differs means
 * an edit. hashCode hashes the same nine fields, so it agrees with equals.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.Objects;

/**
 * 个人资料
 */
public class UserProfileBean extends BaseRespose
{
    private String pic;
    private String name;
    private String nickname;
    private String sex;
    private String birthday;
    private int height;
    private int weight;
    private int step; // 每日步数目标
    private String phone;

    public String getPic()
    {
        return pic;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public String getName()
    {
        return name;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public int getStep()
    {
        return step;
    }

    public void setStep(int step)
    {
        this.step = step;
    }

    public String getPhone()
    {
        return phone;
    }

    // 副本，用于判断资料是否被修改
    public UserProfileBean copy()
    {
        // Fields are copied by reference, but Strings cannot change, so later setter calls on the
        // original leave the snapshot unaffected.
        UserProfileBean bean = new UserProfileBean();
        bean.pic = pic;
        bean.name = name;
        bean.nickname = nickname;
        bean.sex = sex;
        bean.birthday = birthday;
        bean.height = height;
        bean.weight = weight;
        bean.step = step;
        bean.phone = phone;
        return bean;
    }

    // 与副本比较：编辑过的任一项不同即视为已修改
    @Override
    public boolean equals(Object o)
    {
        // Example: with original height 168, take a snapshot and call setHeight(170); 170 != 168,
        // so equals returns false, and setting it back to 168 makes them equal again.
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof UserProfileBean)) return false;
        UserProfileBean b = (UserProfileBean) o;
        // Objects.equals treats two nulls as equal, so an unset nickname on both sides does not
        // count as a change.
        return height == b.height && weight == b.weight && step == b.step
                && Objects.equals(pic, b.pic) && Objects.equals(name, b.name)
                && Objects.equals(nickname, b.nickname) && Objects.equals(sex, b.sex)
                && Objects.equals(birthday, b.birthday) && Objects.equals(phone, b.phone);
    }

    @Override
    public int hashCode()
    {
        // Uses exactly the fields that equals compares, so equal beans always have equal hash
        // codes.
        return Objects.hash(pic, name, nickname, sex, birthday, height, weight, step, phone);
    }
}
