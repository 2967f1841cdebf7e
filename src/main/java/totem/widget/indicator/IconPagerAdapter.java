package totem.widget.indicator;

/**
 * This interface is for an adapter of icons.
 * The resources are mapped using zero-based index.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
