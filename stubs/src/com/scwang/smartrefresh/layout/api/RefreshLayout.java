// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): the refresh layout as the creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: [0] the header/footer background, [1] their text and spinner colour. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
