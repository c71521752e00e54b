/*
 * Holds unread and pending counts: credentials waiting for upload, reviews waiting for a reply,
 * and the total number of reviews. It also holds two lists that pair an order state with its
 * unread count, one for goods orders and one for service orders. The counts are ints that default
 * to 0, and the lists stay null until set.
 */
package com.obnoria.communityshop.entity;

import java.util.List;

public class UnreadEntity  {
    private int credentialNum;  //待上传凭证数量( 0 代表无 ；大于 0 为有数量)
    private int reviewNum;      //待回复的评论数
    private int sumReviewNum;      //总的评论数
    /**
     * The getter returns this same list reference, so changes made through it change this entity.
     */
    private List<GoodsListBean> goodsList; //商品订单列表
    private List<ServeListBean> serveList; //服务订单列表

    public int getCredentialNum() {
        return credentialNum;
    }

    public void setCredentialNum(int credentialNum) {
        this.credentialNum = credentialNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getSumReviewNum() {
        return sumReviewNum;
    }

    public void setSumReviewNum(int sumReviewNum) {
        this.sumReviewNum = sumReviewNum;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ServeListBean> getServeList() {
        return serveList;
    }

    public void setServeList(List<ServeListBean> serveList) {
        this.serveList = serveList;
    }

    /**
     * One entry per order state. Finding the count for a given state means scanning the list, and
     * nothing stops two entries from having the same state.
     */
    public static class GoodsListBean {
        private int flowState;//订单状态
        private int number; //未读数量

        public int getFlowState() {
            return flowState;
        }

        public void setFlowState(int flowState) {
            this.flowState = flowState;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * The same shape as GoodsListBean but a separate type, so the two lists cannot be mixed.
     */
    public static class ServeListBean {
        private int flowState;//订单状态
        private int number;//未读数量

        public int getFlowState() {
            return flowState;
        }

        public void setFlowState(int flowState) {
            this.flowState = flowState;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

}
