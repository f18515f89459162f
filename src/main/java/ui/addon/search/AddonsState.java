/*
 * Constructed from an add-on list, a loading flag and an error; it declares no fields.
 */
package ui.addon.search;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.List;

public class AddonsState {

    public AddonsState(List<AddOn> addOns, boolean loading, Throwable error) {
    }
}
