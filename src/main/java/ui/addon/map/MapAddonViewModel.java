/*
 * Narrows the add-on list view model to the "map" filter by overriding getFilter; the constructor
 * only passes its arguments to the parent.
 */
package ui.addon.map;

import android.app.Application;

import app.content.AddOnInstaller;
import app.addon.list.AddOnsViewModel;

public class MapAddonViewModel extends AddOnsViewModel {

    public MapAddonViewModel(AddOnInstaller manager, Application app) {
        super(manager, app);
    }

    @Override
    public String getFilter() {
        return "map";
    }
}
