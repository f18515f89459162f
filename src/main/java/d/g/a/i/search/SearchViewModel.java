package d.g.a.i.search;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import app.content.VideoRepository;
import app.content.VideoStore;

import f.c.a.c.a;
import f.p.b0;
import f.p.d0;
import f.p.r;
import f.p.t;
import f.s.e_2;
import f.s.g_2;
import f.s.h_2;
import f.s.j_2;
import f.y.f_2;

import java.util.concurrent.Executor;

public class SearchViewModel extends d0 {

    public final t<String> query = new t<String>();
    public final LiveData<j_2<Video>> videos;

    public SearchViewModel(VideoStore repository) {
        // every new query builds a fresh paged list of matching videos
        a<String, LiveData<j_2<Video>>> switchFunction = input -> {
            // The query is wrapped in % on both sides so the DAO matches it anywhere in the text,
            // e.g. "craft" finds "Minecraft mods".
            g_2.a<Integer, VideoEntity> entityFactory =
                    ((VideoRepository) repository).videoDao.searchVideos("%" + input + "%");
            a<VideoEntity, Video> mapper = f_2::a;
            e_2 mapFunction = new e_2(mapper);
            f.s.f_2 videoFactory = new f.s.f_2(entityFactory, mapFunction);
            if (20 == 0) {
                throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
            }
            // Pages of 20 with prefetch 20 and placeholders off, so the guard above can never fire
            // while prefetch stays above zero.
            j_2.e_2 config = new j_2.e_2(20, 20, false, 20, Integer.MAX_VALUE);
            Executor fetchExecutor = f.c.a.a.a.b();
            Executor notifyExecutor = f.c.a.a.a.d();
            return new h_2(fetchExecutor, null, videoFactory, config, notifyExecutor, fetchExecutor).b;
        };

        r<j_2<Video>> result = new r<>();
        // Each new query value replaces the previous paged list rather than merging with it.
        result.a(query, new b0(switchFunction, result));
        this.videos = result;
    }

    /**
     * Posting the same or a new string rebuilds the search from scratch.
     */
    public void setQuery(String input) {
        query.b(input);
    }
}
