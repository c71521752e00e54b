/*
 * Holds an order's full details as read-only fields, with two nested row types: ProductListBean
 * for each goods line and FlowStateListBean for each step of its progress. The money totals are
 * floats, while a line's price and count are strings, so a caller summing lines must parse them
 * first. Nothing here assigns the fields, so their values come from whatever fills the object, and
 * the lists stay null if that source leaves them out.
 */
package com.obnoria.communityshop.entity;

import java.util.List;

/**
 * An order's details: its goods, money, buyer, the member serving it, its progress and buttons.
 */
public class IndentInfoEntity {
    private String number;
    private String flowState;
    private String buttons;
    private String serviceId;
    private String serverName;
    private String serverPhone;
    private String remark;
    /**
     * The three money fields are floats, unlike the string amounts elsewhere in the model, so they
     * are read as numbers directly and need only formatting for display.
     */
    private float payMoney;
    private float discountsMoney;
    private float serviceMoney;
    private String linkman;
    private String phone;
    private String address;
    private String createTime;
    private String payWay;
    private List<ProductListBean> productList;
    private List<FlowStateListBean> flowStateList;

    public String getNumber() {
        return number;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getButtons() {
        return buttons;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public String getRemark() {
        return remark;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public float getDiscountsMoney() {
        return discountsMoney;
    }

    public float getServiceMoney() {
        return serviceMoney;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public List<FlowStateListBean> getFlowStateList() {
        return flowStateList;
    }

    /** A goods line of the order; specs is a JSON array of {key, value}. */
    public static class ProductListBean {
        private String lineImg;
        private String name;
        /**
         * A JSON array held as text, for example [{"key":"size","value":"L"}], so it must be
         * parsed before its specs can be shown one by one.
         */
        private String specs;
        private String price;
        private String number;

        public String getLineImg() {
            return lineImg;
        }

        public String getName() {
            return name;
        }

        public String getSpecs() {
            return specs;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }
    }

    /** A step of the order's flow; isEnd 1 once it is passed. */
    public static class FlowStateListBean {
        private String code;
        private String stateName;
        /**
         * An int, unlike the string code, so compare it with 1, not with "1".
         */
        private int isEnd;

        public String getCode() {
            return code;
        }

        public String getStateName() {
            return stateName;
        }

        public int getIsEnd() {
            return isEnd;
        }
    }
}
