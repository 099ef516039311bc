/*
 * Runs MovieScraper's loaders against TestSite and checks the parsed lists, details, episodes and
 * servers. setUp reads the site's origin before each test. Each loader answers later through a
 * ResultCallback, so the load helper passes a callback that records the answer and then waits
 * until it has come. Expected values are counts of movies and pages, relative detail paths and
 * urls built from the origin.
 */
package unnamed;

import com.online.anime.tv.hd.video.TestSite;
import com.online.anime.tv.hd.video.bean.MovieDetail;
import com.online.anime.tv.hd.video.bean.MovieList;
import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.bean.PlayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MovieScraperTest {
    private final MovieScraper scraper = new MovieScraper();
    private String origin;

    @Before
    public void setUp() throws Exception {
        origin = TestSite.origin();
    }

    /** What the load handed to onResult, or the AppException it handed to onError. */
    @SuppressWarnings("unchecked")
    private <T> T load(Consumer<ResultCallback<T>> start) throws Exception {
        // One-element arrays, because the callback can capture only effectively final locals; the
        // result and the done flag are written through them.
        Object[] out = new Object[1];
        boolean[] done = new boolean[1];
        start.accept(new ResultCallback<T>() {
            @Override
            public void onResult(T result) {
                out[0] = result;
                done[0] = true;
            }

            @Override
            public void onError(AppException e) {
                out[0] = e;
                done[0] = true;
            }
        });
        // Waits on the done flag before reading out[0], so the value is read only after one of the
        // callbacks has set it.
        TestSite.waitFor(() -> done[0]);
        // Unchecked: after an error the value is an AppException whatever T is, so callers that
        // expect one cast it back.
        return (T) out[0];
    }

    @Test
    public void recentReleases() throws Exception {
        List<Movie> movies = load(scraper::loadRecentReleases);
        assertEquals(5, movies.size());
        Movie first = movies.get(0);
        assertEquals("/category/starlight-vanguard", first.detailUrl);
        // The image url is made absolute against the origin, while detailUrl stays a path.
        assertEquals(origin + "/img/starlight-vanguard.png", first.img);
        assertEquals("Starlight Vanguard", first.title);
        assertEquals("Genres: Action, Mecha, Space", first.subTitle);
        assertEquals("Episode 12", first.episode);
        assertEquals("Comets & Cats", movies.get(4).title);
    }

    @Test
    public void latestEpisodes() throws Exception {
        List<Movie> movies = load(scraper::loadLatestEpisodes);
        assertEquals(5, movies.size());
        Movie last = movies.get(4);
        assertEquals("/demon-lords-part-time-diary-episode-5", last.detailUrl);
        assertEquals("Demon Lord's Part-Time Diary", last.title);
        assertEquals("Episode 5", last.episode);
    }

    @Test
    public void listPage() throws Exception {
        // Two result pages in all, with four movies on this one.
        MovieList list = load(c -> scraper.loadMovieList("https://gogoanimes.ai/popular.html", c));
        assertEquals(2, list.pageCount);
        assertEquals(4, list.movies.size());
        Movie movie = list.movies.get(3);
        assertEquals("Iron Lotus Academy", movie.title);
        assertEquals("Released: 2023", movie.released);
        assertEquals("/category/iron-lotus-academy", movie.detailUrl);
    }

    @Test
    public void titleWithEpisodes() throws Exception {
        MovieDetail detail = load(c -> scraper.loadMovieDetail("/category/starlight-vanguard", c));
        assertEquals("Starlight Vanguard", detail.title);
        // The info is passed as the message, so a failure shows the actual text.
        assertTrue(detail.info, detail.info.startsWith("<p><span>Plot Summary: </span>"));
        assertEquals(12, detail.episodes.size());
        // Episodes come newest first: index 0 is EP 12 and index 11 is episode 1.
        assertEquals("EP 12", detail.episodes.get(0).title);
        assertEquals("/starlight-vanguard-episode-1", detail.episodes.get(11).url);
    }

    @Test
    public void episodeServers() throws Exception {
        List<PlayServer> servers = load(c -> scraper.loadPlayServers("/starlight-vanguard-episode-3", c));
        assertEquals(3, servers.size());
        assertEquals("Doodstream", servers.get(2).title);
        // The server url is scheme-relative: the origin with its leading "http:" removed, then the
        // embed path.
        assertEquals(origin.substring("http:".length()) + "/embed/vidstreaming/starlight-vanguard-episode-3",
                servers.get(0).url);
    }

    @Test
    public void search() throws Exception {
        MovieList found = load(c -> scraper.searchMovies("of", 1, c));
        assertEquals(1, found.pageCount);
        assertEquals(3, found.movies.size());
        assertEquals("Whisper of the Tide Shrine", found.movies.get(2).title);
        // A query with no matches gives null rather than an empty list.
        assertNull(this.<MovieList>load(c -> scraper.searchMovies("zzz", 1, c)));
        // A one-letter query spans three result pages.
        assertEquals(3, this.<MovieList>load(c -> scraper.searchMovies("e", 1, c)).pageCount);
    }

    @Test
    public void failedLoadReachesOnErrorWithCode1000() throws Exception {
        // The origin is pointed at port 1 on the loopback address so that the load fails; finally
        // restores it for later tests.
        System.setProperty("site.origin", "http://127.0.0.1:1");
        try {
            // The cast goes through Object because load is typed here as returning List<Movie>,
            // yet on error it returns the AppException.
            AppException e = (AppException) (Object) this.<List<Movie>>load(scraper::loadRecentReleases);
            assertEquals(1000, e.getCode());
        } finally {
            System.setProperty("site.origin", origin);
        }
    }
}
