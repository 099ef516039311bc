// Replacement for SmartRefreshLayout 1.x's RefreshLayout, the layout a listener is handed.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout an OnLoadMoreListener is told about when it is asked for more.
 */
public interface RefreshLayout {
}
