/*
 * Gathers what a store offers in one reply: lists of membership types, coaches, lockers, water
 * items, group cards and time-slot cards. It also holds int and string values such as needpay,
 * needpayid, needauth, lockerlineup and membershiplineup. Each is a plain field with a getter and
 * setter, and nothing here links one field to another, so any relation between them is not
 * enforced by this class.
 */
package com.gardetra.club.guangzhu.response;

import com.gardetra.club.guangzhu.entity.Groupcard;
import com.gardetra.club.guangzhu.entity.PeakCardData;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StoreProductlistResponse extends BaseResponse {

    /**
     * Int fields default to 0 when never set, so a reply that leaves out blackList, needpay or the
     * line-up values reads the same as an explicit 0.
     */
    private int blackList;
    private int needpay;
    /**
     * needpaystore and needpayid are strings, while needpay and needpaytype are ints. Any
     * comparison across them needs conversion by the caller.
     */
    private String needpaystore;
    private int lockerlineup;
    private int lockerlineupnum;
    private int needauth;
    private int needpaytype;
    private String needpayid;
    private List<MembershiptypeListMode> membershiptypelist;//会卡
    /**
     * Each list stays null until its setter is called, so code that iterates coachlist,
     * lockerlist, waterlist, groupcardlist or parttime must check first.
     */
    private List<CoachListMode> coachlist;
    private List<LockerListMode> lockerlist;
    private List<WaterListMode> waterlist;
    private List<Groupcard> groupcardlist;
    private List<PeakCardData> parttime;//时段卡

    public void setBlackList(int blackList) {
        this.blackList = blackList;
    }

    public int getBlackList() {
        return blackList;
    }

    public List<Groupcard> getGroupcardlist() {
        return groupcardlist;
    }

    public void setGroupcardlist(List<Groupcard> groupcardlist) {
        this.groupcardlist = groupcardlist;
    }

    public List<PeakCardData> getParttime() {
        return parttime;
    }

    public void setParttime(List<PeakCardData> parttime) {
        this.parttime = parttime;
    }

    public int getNeedpaytype() {
        return needpaytype;
    }

    public void setNeedpaytype(int needpaytype) {
        this.needpaytype = needpaytype;
    }

    public String getNeedpayid() {
        return needpayid;
    }

    public void setNeedpayid(String needpayid) {
        this.needpayid = needpayid;
    }

    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }

    public int getMembershiplineup() {
        return membershiplineup;
    }

    public void setMembershiplineup(int membershiplineup) {
        this.membershiplineup = membershiplineup;
    }

    public int getMembershiplineupnum() {
        return membershiplineupnum;
    }

    public void setMembershiplineupnum(int membershiplineupnum) {
        this.membershiplineupnum = membershiplineupnum;
    }

    /**
     * Declared below their accessors; the placement changes nothing, and both default to 0 like
     * the other ints.
     */
    private int membershiplineup;

    private int membershiplineupnum;

    public int getNeedpay() {
        return needpay;
    }

    public void setNeedpay(int needpay) {
        this.needpay = needpay;
    }

    public int getLockerlineup() {
        return lockerlineup;
    }

    public void setLockerlineup(int lockerlineup) {
        this.lockerlineup = lockerlineup;
    }

    public int getLockerlineupnum() {
        return lockerlineupnum;
    }

    public void setLockerlineupnum(int lockerlineupnum) {
        this.lockerlineupnum = lockerlineupnum;
    }

    public String getNeedpaystore() {
        return needpaystore;
    }

    public void setNeedpaystore(String needpaystore) {
        this.needpaystore = needpaystore;
    }

    public List<MembershiptypeListMode> getMembershiptypelist() {
        return membershiptypelist;
    }

    public void setMembershiptypelist(List<MembershiptypeListMode> membershiptypelist) {
        this.membershiptypelist = membershiptypelist;
    }

    public List<CoachListMode> getCoachlist() {
        return coachlist;
    }

    public void setCoachlist(List<CoachListMode> coachlist) {
        this.coachlist = coachlist;
    }

    public List<LockerListMode> getLockerlist() {
        return lockerlist;
    }

    public void setLockerlist(List<LockerListMode> lockerlist) {
        this.lockerlist = lockerlist;
    }

    public List<WaterListMode> getWaterlist() {
        return waterlist;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * seen through getWaterlist.
     */
    public void setWaterlist(List<WaterListMode> waterlist) {
        this.waterlist = waterlist;
    }
}
