// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: the layout as its listeners and creaters see it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub. The library's RefreshLayout declares the layout's methods, such as
 * finishRefresh.
 */
public interface RefreshLayout {
}
