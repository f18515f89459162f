/*
 * Snapshot of the add-on list screen: the items to show and whether a load is running. loading()
 * gives an empty list with the flag on; success() wraps a list with the flag off.
 */
package app.addon.list;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.Collections;
import java.util.List;

public class AddOnsState {
    public List<AddOn> addOns;
    public boolean isLoading;

    public AddOnsState(List<AddOn> addOns, boolean isLoading, Throwable error) {
        this.addOns = addOns;
        this.isLoading = isLoading;
    }

    public static AddOnsState loading(){
        return new AddOnsState(Collections.emptyList(), true, null);
    }

    public static AddOnsState success(List<AddOn> addOns){
        return new AddOnsState(addOns, false, null);
    }
}
