// Stand-in for SmartRefreshLayout 1.x (not served): what a refresh layout is doing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
