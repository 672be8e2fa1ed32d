// Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator shows and forwards page events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also has onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    /** The navigator was set on an indicator: build its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
