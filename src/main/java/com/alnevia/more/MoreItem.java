package com.alnevia.more;

/**
 * One entry of the More menu: its title (may be empty), its icon and a description.
 */
public class MoreItem {
    final String title;
    final int icon;
    final String description;

    public MoreItem(String title, int icon, String description) {
        this.title = title;
        this.icon = icon;
        this.description = description;
    }
}
