/*
 * Wraps an item's list of SKU rows. Only the nested SkuListBean is Serializable, so a single SKU
 * can go through Java serialization but the wrapper cannot. Prices and stock are strings, so
 * callers parse them before comparing or summing.
 */
package com.obnoria.communityshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An item's SKUs.
 */
public class SkusEntity {
    private List<SkuListBean> skuList;

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    /**
     * One SKU; specsJson is a JSON array of {key, value} specs.
     */
    public static class SkuListBean implements Serializable {
        private String id;
        private String specsJson;
        private String market;
        private String price;
        private String stock;

        public String getId() {
            return id;
        }

        public String getSpecsJson() {
            return specsJson;
        }

        public String getMarket() {
            return market;
        }

        public String getPrice() {
            return price;
        }

        public String getStock() {
            return stock;
        }
    }
}
