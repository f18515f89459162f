/*
 * Turns each selected video into a list of that video followed by its related videos and publishes
 * it as LiveData. select feeds a subject whose chain, built once in the constructor, runs the
 * lookup on an I/O thread and delivers on the main thread. The chain lives until onCleared
 * disposes it.
 */
package d.g.a.i.detail;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.video.Video;

import app.content.VideoRepository;
import app.content.VideoStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import common.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelatedVideosViewModel extends ViewModel {

    public final Disposable subscription;
    public final PublishSubject<Video> selectionSubject = PublishSubject.create();
    public final MutableLiveData<List<Video>> videosData = new MutableLiveData<List<Video>>();

    public RelatedVideosViewModel(VideoStore repository) {
        // Picking the same video twice in a row is skipped, and a newer selection cancels a lookup
        // still running, so only the latest selection reaches the UI. A failed lookup becomes an
        // empty list, so the chain never ends and the UI gets just the selection. Three related
        // videos give a list of four, with the selection first. The repository must be a
        // VideoRepository or the cast throws.
        subscription = selectionSubject
                .distinctUntilChanged()
                .switchMapSingle(selectedVideo -> ((VideoRepository) repository).localDatabase
                        .getRelatedVideos(selectedVideo.getCategoryUrl(), selectedVideo.getUrl())
                        .doOnSubscribe(disposable -> VideoRepository.logRelatedVideos(selectedVideo, disposable))
                        .map(CollectionUtils::toVideos)
                        .onErrorReturnItem(Collections.emptyList())
                        .subscribeOn(Schedulers.io())
                        .map(related -> {
                            // the selected video is put in front of its related videos
                            List<Video> withSelected = new ArrayList<>(related.size() + 1);
                            withSelected.add(selectedVideo);
                            withSelected.addAll(related);
                            return withSelected;
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videosData::setValue);
    }

    public void select(Video video) {
        selectionSubject.onNext(video);
    }

    @Override
    public void onCleared() {
        // Stops the chain so no lookup outlives the ViewModel.
        subscription.dispose();
    }

    public LiveData<List<Video>> getVideos() {
        return videosData;
    }
}
