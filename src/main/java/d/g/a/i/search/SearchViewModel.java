/*
 * Turns a search string into a paged, live list of matching videos. setQuery posts the string into
 * query, and switchMap swaps in a newly built paged list for each value. Observers of videos
 * therefore only see results for the latest query, with database entities mapped to Video page by
 * page.
 */
package d.g.a.i.search;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import app.content.VideoRepository;
import app.content.VideoStore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import common.utils.CollectionUtils;

public class SearchViewModel extends ViewModel {

    public final MutableLiveData<String> query = new MutableLiveData<String>();
    public final LiveData<PagedList<Video>> videos;

    public SearchViewModel(VideoStore repository) {
        // every new query builds a fresh paged list of matching videos
        Function<String, LiveData<PagedList<Video>>> switchFunction = input -> {
            // The input is wrapped in % on both sides, so cat becomes %cat%, the SQL LIKE form for
            // a match anywhere in the text.
            DataSource.Factory<Integer, VideoEntity> entityFactory =
                    ((VideoRepository) repository).localDatabase.searchVideos("%" + input + "%");
            Function<VideoEntity, Video> mapper = CollectionUtils::toVideo;
            // Pages of 20 with prefetch 20 and placeholders off.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(false).setInitialLoadSizeHint(20).build();
            return new LivePagedListBuilder<>(entityFactory.map(mapper), config).build();
        };

        this.videos = Transformations.switchMap(query, switchFunction);
    }

    public void setQuery(String input) {
        // postValue lets any thread call this; values posted before the main thread handles them
        // collapse to the last one.
        query.postValue(input);
    }
}
