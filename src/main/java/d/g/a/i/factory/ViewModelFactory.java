/*
 * Builds the listed ViewModels for a ViewModelProvider. Each one gets only the shared dependencies
 * it needs out of the four held here: the add-on installer, the video store, the coin store and
 * the Application. create walks a chain of class checks and constructs the first match. The
 * factory keeps no per-model state, so caching is left to the provider.
 */
package d.g.a.i.factory;

import android.app.Application;

import app.content.AddOnInstaller;
import app.content.CoinStore;
import app.content.VideoStore;
import app.addons.ui.AddOnsViewModel;
import addon.detail.rx.AddonDetailViewModel;
import addon.search.rx.AddonSearchViewModel;
import app.addon.download.DownloadViewModel;
import ui.addon.map.MapAddonViewModel;
import ui.review.ReviewViewModel;
import app.shop.rx.ShopViewModel;
import app.skin.viewmodel.SkinViewModel;
import app.video.list.VideoListViewModel;
import d.g.a.i.detail.RelatedVideosViewModel;
import d.g.a.i.search.SearchViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory implements ViewModelProvider.Factory {

    public static ViewModelFactory instance;
    public final AddOnInstaller repository;
    public final VideoStore videoRepository;
    public final CoinStore coinStore;
    public final Application application;

    public ViewModelFactory(AddOnInstaller addOnRepository,
                            VideoStore videoRepository,
                            CoinStore coinStore,
                            Application application) {
        this.repository = addOnRepository;
        this.videoRepository = videoRepository;
        this.coinStore = coinStore;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AddOnsViewModel.class)) {
            return (T) new AddOnsViewModel(repository, application);
        } else if (modelClass.isAssignableFrom(SkinViewModel.class)) {
            return (T) new SkinViewModel(repository, application);
        } else if (modelClass.isAssignableFrom(MapAddonViewModel.class)) {
            return (T) new MapAddonViewModel(repository, application);
        } else if (modelClass.isAssignableFrom(AddonDetailViewModel.class)) {
            return (T) new AddonDetailViewModel(repository, coinStore, application);
        } else if (modelClass.isAssignableFrom(AddonSearchViewModel.class)) {
            return (T) new AddonSearchViewModel(repository, application);
        } else if (modelClass.isAssignableFrom(ReviewViewModel.class)) {
            return (T) new ReviewViewModel(repository);
        } else if (modelClass.isAssignableFrom(VideoListViewModel.class)) {
            return (T) new VideoListViewModel(videoRepository, application);
        } else if (modelClass.isAssignableFrom(RelatedVideosViewModel.class)) {
            return (T) new RelatedVideosViewModel(videoRepository);
        } else if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel(videoRepository);
        } else if (modelClass.isAssignableFrom(ShopViewModel.class)) {
            return (T) new ShopViewModel(coinStore);
        } else if (modelClass.isAssignableFrom(DownloadViewModel.class)) {
            return (T) new DownloadViewModel(repository, coinStore);
        } else if (modelClass.isAssignableFrom(app.addon.manager.AddonSearchViewModel.class)) {
            return (T) new app.addon.manager.AddonSearchViewModel(repository, application);
        } else if (modelClass.isAssignableFrom(AddonSearchViewModel.class)) {
            return (T) new AddonSearchViewModel(repository, application);
        }
        // Any class that matches no branch ends here, so a new ViewModel needs its own branch
        // before this throw.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
