/*
 * Supplies the filter value "skin" to AddOnsViewModel and passes its installer and application
 * straight to the base constructor.
 */
package app.skin.viewmodel;

import android.app.Application;

import app.addon.list.AddOnsViewModel;
import app.content.AddOnInstaller;

public class SkinViewModel extends AddOnsViewModel {

  public SkinViewModel(AddOnInstaller addOnInstaller, Application application) {
    super(addOnInstaller, application);
  }

  @Override public String getFilter() {
    return "skin";
  }
}
