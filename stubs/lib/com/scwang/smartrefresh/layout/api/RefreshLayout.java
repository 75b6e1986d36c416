// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (old package): the type the refresh listeners receive; the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface declares finishRefresh, finishLoadmore and other controls.
 */
public interface RefreshLayout {
}
