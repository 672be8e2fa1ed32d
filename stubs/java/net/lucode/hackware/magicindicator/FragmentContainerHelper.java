// Stand-in for MagicIndicator's FragmentContainerHelper: moves attached indicators to a page chosen without a ViewPager.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /**
     * Jumps to the page at once; the library animates the move.
     */
    public void handlePageSelected(int index) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index);
            indicator.onPageScrolled(index, 0f, 0);
        }
    }
}
