// Stand-in for MagicIndicator's IPagerIndicator: the mark that follows the current tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Takes Rects where the library passes PositionData.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of the title views, in the navigator's coordinates, after each layout. */
    void onPositionDataProvide(List<Rect> positions);
}
