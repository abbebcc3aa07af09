/*
 * Holds two independent lists. goods_price_array holds the entries that can be bought, and
 * goods_describe_array holds groups of describing lines, each group with its own list. Only selec
 * has a setter, which lets a screen mark one price as chosen; every other field keeps the value it
 * was filled with.
 */
package cn.misatix.data.http.core.bean.my;

import java.util.List;

/**
 * A goods list (VIP combos, ID photo prices): the prices and the describing lines.
 */
public class GoodListBean {
    private List<GoodsPriceArrayBean> goods_price_array;
    private List<GoodsDescribeArrayBean> goods_describe_array;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public List<GoodsDescribeArrayBean> getGoods_describe_array() {
        return goods_describe_array;
    }

    /**
     * Every price, count and label is a string, so arithmetic or comparison needs parsing first;
     * for example, a price must be turned into a number before two prices can be compared.
     */
    public static class GoodsPriceArrayBean {
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_true_price;
        private String goods_num;
        private String goods_price_detail;
        private String goods_marketing_label;
        /**
         * The selection flag reads false unless set, so a fresh list starts with nothing chosen.
         */
        private boolean selec;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }
    }

    /**
     * Each describe group wraps a further list, so there are two levels to walk: first the groups,
     * then the DescribeArrayBean lines inside each group.
     */
    public static class GoodsDescribeArrayBean {
        private List<DescribeArrayBean> describe_array;

        public List<DescribeArrayBean> getDescribe_array() {
            return describe_array;
        }

        public static class DescribeArrayBean {
            private String title;
            private String icon_url;
            private String text_mark;

            public String getTitle() {
                return title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getText_mark() {
                return text_mark;
            }
        }
    }
}
