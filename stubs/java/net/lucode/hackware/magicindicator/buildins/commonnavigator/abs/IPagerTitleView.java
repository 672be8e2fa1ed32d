// Stand-in for MagicIndicator's IPagerTitleView: one tab title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * onLeave and onEnter lack the library's leftToRight argument.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager is moving away from this page; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager is moving onto this page; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
