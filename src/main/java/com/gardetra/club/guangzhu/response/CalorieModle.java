/*
 * Holds one member's calorie data: a memberId, start and end times as strings, a
 * CardioResponse.PersionalInfoEntity and a list of Cardios. It reuses the personal-info type from
 * CardioResponse but pairs it with Cardios rather than CardioResponse.CardiosEntity. Unlike
 * CardioResponse, it neither extends BaseResponse nor implements Parcelable.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CalorieModle {

    private String memberId;
    private CardioResponse.PersionalInfoEntity persionalInfo;
    private String startTime;
    private String endTime;
    private List<Cardios> cardios;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPersionalInfo(CardioResponse.PersionalInfoEntity persionalInfo) {
        this.persionalInfo = persionalInfo;
    }

    public void setCardios(List<Cardios> cardios) {
        this.cardios = cardios;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getEndTime() {
        return endTime;
    }

    public CardioResponse.PersionalInfoEntity getPersionalInfo() {
        return persionalInfo;
    }

    public List<Cardios> getCardios() {
        return cardios;
    }
}
