/*
 * Pairs a drawer destination type with the icon and title resource ids that NavDrawerAdapter
 * binds; a tap reports the type.
 */
package app.addon.list;

public class NavItem {
    public final NavItemType type;
    public final int iconRes;
    public final int titleRes;
    public enum NavItemType {
        TUTORIAL,
        NEWS,
        FEEDBACK,
        ABOUT,
        TERM
    }
    public NavItem(NavItemType type, int iconRes, int titleRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

}
