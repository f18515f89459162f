/*
 * Holds a category's display name together with its key; both are set once in the constructor and
 * exposed through public fields and getters.
 */
package com.tallatix.superminecraftmod.data.model;

public class AddonCategory {

    public String categoryName;
    public String categoryKey;

    public AddonCategory(String categoryName, String categoryKey) {
        this.categoryName = categoryName;
        this.categoryKey = categoryKey;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
