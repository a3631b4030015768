/*
 * One moments notification message: its id and type, the text of the message and of a comment,
 * when it was sent, the sender's name, avatar and sex, remark and user names, and the id, text and
 * picture of the moment it refers to. Every field is a string read through a getter, and type and
 * regDate are not parsed here. empty_flag is public, so a list can mark a placeholder row as -1.
 */
package com.gardetra.club.guangzhu.bean.moment;

/**
 * 圈子消息
 */
public class MsgMomentDetailListBean
{
    // -1: 空数据占位
    public int empty_flag;
    private String messageId;
    private String type;
    private String content;
    private String commentContent;
    private String regDate;
    private String sendName;
    private String sendPic;
    private String sendSex;
    private String remarkName;
    private String userName;
    private String msgInfoId;
    private String msgInfoContent;
    private String msgInfoPic;

    public String getMessageId()
    {
        return messageId;
    }

    public String getType()
    {
        return type;
    }

    public String getContent()
    {
        return content;
    }

    public String getCommentContent()
    {
        return commentContent;
    }

    public String getRegDate()
    {
        return regDate;
    }

    public String getSendName()
    {
        return sendName;
    }

    public String getSendPic()
    {
        return sendPic;
    }

    public String getSendSex()
    {
        return sendSex;
    }

    public String getRemarkName()
    {
        return remarkName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getMsgInfoId()
    {
        return msgInfoId;
    }

    public String getMsgInfoContent()
    {
        return msgInfoContent;
    }

    public String getMsgInfoPic()
    {
        return msgInfoPic;
    }
}
