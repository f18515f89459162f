/*
 * Subclasses the shared add-on list view model, passing the installer and application through and
 * overriding getFilter to return an empty string.
 */
package app.addons.ui;

import android.app.Application;

import app.content.AddOnInstaller;

public class AddOnsViewModel extends app.addon.list.AddOnsViewModel {

    public AddOnsViewModel(AddOnInstaller installer,
                           Application app) {
        super(installer, app);
    }

    @Override
    public String getFilter() {
        return "";
    }
}
