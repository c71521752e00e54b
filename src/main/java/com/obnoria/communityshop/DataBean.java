/*
 * Holds one page of list results and a last-page flag; there are only getters, so both values are
 * filled from outside.
 */
package com.obnoria.communityshop;

import java.util.List;

/**
 * One page of a list.
 */
public class DataBean<T> {
    private List<T> list;
    private boolean isLastPage;

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
