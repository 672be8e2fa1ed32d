// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle: how a header or footer follows the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves with the content, its own height kept. */
    Translate,
    /** Stretched to the pulled distance. */
    Scale
}
