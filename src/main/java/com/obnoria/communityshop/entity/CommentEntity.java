package com.obnoria.communityshop.entity;

/**
 * A customer's review of an order: servStar out of 10, imgs a comma list, reply empty until the
 * shop replies.
 */
public class CommentEntity {
    private String id;
    private String headImg;
    private String nickname;
    private String createTime;
    private String content;
    private int servStar;
    private String imgs;
    private String reply;
    private String shopHeadImg;

    public String getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getServStar() {
        return servStar;
    }

    public String getImgs() {
        return imgs;
    }

    public String getReply() {
        return reply;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }
}
