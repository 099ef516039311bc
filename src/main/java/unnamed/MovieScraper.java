/*
 * Scrapes an anime listing site with Jsoup into the app's beans: recent releases, latest episodes,
 * paged lists, a title's detail with its episodes, an episode's play servers, and search results.
 * Each load method runs a fetch-and-parse Callable on a shared six-thread pool through Tasks.call,
 * then passes the result, or an error wrapped by wrapException, to a ResultCallback. Every fetch
 * goes through siteUrl and sends the same User-Agent, Connection close and 25-second timeout.
 * cancel sets one flag shared by all loads; it suppresses delivery of anything that finishes
 * afterwards but stops no request.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.online.anime.tv.hd.video.bean.Episode;
import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.bean.MovieDetail;
import com.online.anime.tv.hd.video.bean.MovieList;
import com.online.anime.tv.hd.video.bean.PlayServer;
import com.online.anime.tv.hd.video.utils.MemoryUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MovieScraper {

    /**
     * Origin for every page address; siteUrl can swap it for another origin at load time.
     */
    private static final String BASE_URL = "https://gogoanimes.ai";

    /**
     * The address a load goes to: a relative one (as the site's links are) is resolved against the
     * site's origin, and the system property site.origin, when set, replaces BASE_URL's origin.
     */
    public static String siteUrl(String url) throws Exception {
        String origin = System.getProperty("site.origin", BASE_URL);
        // With the property unset, a relative "/category/x" resolves to BASE_URL + "/category/x".
        // An absolute address starting with BASE_URL has that prefix replaced by the override
        // origin, and an absolute address on another host is kept as is, because URL ignores the
        // context for absolute specs.
        return new URL(new URL(origin + "/"), url.replace(BASE_URL, origin)).toString();
    }

    /**
     * Takes url's last path segment with its leading slash, adds a dash and the title with spaces
     * turned into dashes, prefixes BASE_URL and lower-cases the whole string. E.g. url "a/b/show"
     * and title "My Show" give BASE_URL + "/show-my-show". A url with no slash makes substring(-1)
     * throw StringIndexOutOfBoundsException.
     */
    public static String buildSlugUrl(String url, String title) {
        String slug = url.substring(url.lastIndexOf("/"), url.length());
        String result = BASE_URL + slug + "-" + title.replace(" ", "-");
        return result.toLowerCase();
    }

    /**
     * Shared by every load, so at most six fetches run at once and further calls wait in the
     * pool's queue.
     */
    private Executor executor = Executors.newFixedThreadPool(6);
    /**
     * Set by cancel and never cleared, so once it is set this instance delivers no result or error
     * from any load.
     */
    private boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    /**
     * An AppException is passed through unchanged. Anything else gets wrapped with code 1000, e.g.
     * a Jsoup IOException or a NullPointerException raised by a missing element.
     */
    private AppException wrapException(Exception e) {
        AppException exception = null;
        if (e instanceof AppException) {
            exception = (AppException) e;
        } else {
            exception = new AppException(e, 1000);
        }
        return exception;
    }

    /**
     * Fetches page 1 of the recent-release listing and builds one Movie per li in the release
     * block.
     */
    public void loadRecentReleases(@NonNull final ResultCallback<List<Movie>> callback) {

        // Tasks.call runs the Callable on the pool. Its success and failure listeners are added
        // without an executor, so they run on the main thread, where the callback is invoked.
        Tasks.call(executor, new Callable<List<Movie>>() {
            @Override
            public List<Movie> call() throws Exception {
                return scrapeRecentReleases();
            }

            public List<Movie> scrapeRecentReleases() throws Exception {
                String url = BASE_URL + "/page-recent-release-ongoing.html?page=1";
                Document htmlDocument = Jsoup.connect(siteUrl(url))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                Elements elements = htmlDocument.getElementsByClass("added_series_body popular")
                        .select("li");
                // When nothing matches, a null result goes to the callback rather than an empty
                // list.
                if (elements != null && !elements.isEmpty()) {
                    List<Movie> list = new ArrayList<>();
                    for (Element itemElement : elements) {
                        Movie movie = new Movie();
                        movie.detailUrl = itemElement.selectFirst("a").attr("href");
                        // The thumbnail address sits in an inline style such as "background:
                        // url('x');". The wrapper text and quotes are stripped below to leave x.
                        movie.img = itemElement.getElementsByClass("thumbnail-popular").attr("style");
                        if (!TextUtils.isEmpty(movie.img)) {
                            movie.img = movie.img.replace("background: url(", "");
                            movie.img = movie.img.replace(");", "");
                            movie.img = movie.img.replace("'", "");
                        }
                        // The title comes from the item's second link, and the episode from the
                        // link in the second paragraph. An item with fewer links or paragraphs
                        // makes get throw IndexOutOfBoundsException, which fails the whole load.
                        movie.title = itemElement.select("a").get(1).attr("title");
                        movie.subTitle = itemElement.select("p").get(0).text();
                        movie.episode = itemElement.select("p").get(1).selectFirst("a").text();
                        list.add(movie);
                    }
                    return list;
                } else {
                    return null;
                }
            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((List<Movie>) o);
                    }

                    public void deliver(List<Movie> result) {
                        // Drops the result once cancel has been called.
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }

    /**
     * Reads the latest-episode list from the site's front page. Link and image come from each
     * item, the title from the first paragraph's link and the episode text from the second
     * paragraph.
     */
    public void loadLatestEpisodes(final ResultCallback<List<Movie>> callback) {
        Tasks.call(executor, new Callable<List<Movie>>() {
            @Override
            public List<Movie> call() throws Exception {
                return scrapeLatestEpisodes();
            }

            public List<Movie> scrapeLatestEpisodes() throws Exception {
                Document htmlDocument = Jsoup.connect(siteUrl(BASE_URL))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                Elements elements = htmlDocument.getElementsByClass("last_episodes loaddub")
                        .select("li");
                if (elements != null && !elements.isEmpty()) {
                    List<Movie> list = new ArrayList<>();
                    for (Element itemElement : elements) {
                        Movie movie = new Movie();
                        // selectFirst returns null when nothing matches, so an item without an
                        // .img block or a link throws NullPointerException, which reaches onError.
                        movie.detailUrl = itemElement.selectFirst(".img").selectFirst("a").attr("href");
                        movie.img = itemElement.selectFirst("img").attr("src");
                        movie.title = itemElement.select("p").get(0).selectFirst("a").text();
                        movie.episode = itemElement.select("p").get(1).text();
                        list.add(movie);
                    }
                    return list;
                } else {
                    return null;
                }
            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((List<Movie>) o);
                    }

                    public void deliver(List<Movie> result) {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }

    /**
     * Returns null when no movies are found, even if a page count was read.
     */
    public void loadMovieList(final String url, ResultCallback<MovieList> callback) {
        Tasks.call(executor, new Callable<MovieList>() {
            @Override
            public MovieList call() throws Exception {
                return scrapeMovieList();
            }

            public MovieList scrapeMovieList() throws Exception {
                Document htmlDocument = Jsoup.connect(siteUrl(url))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                // pageCount is the number of li entries in the pagination list, or 0 on a page
                // without one. Unlike searchMovies, no number is read from the entries' text.
                MovieList movieList = new MovieList();
                //pager count
                movieList.pageCount = htmlDocument.getElementsByClass("pagination-list").select("li").size();
                Elements elements = htmlDocument.getElementsByClass("last_episodes")
                        .select("li");
                if (Validator.isValid(elements)) {
                    movieList.movies = new ArrayList<>();
                    for (Element itemElement : elements) {
                        Movie movie = new Movie();
                        // Each item needs an img, a .name, a .released and a link; otherwise
                        // selectFirst returns null and the load fails with a wrapped
                        // NullPointerException.
                        movie.img = itemElement.selectFirst("img").attr("src");
                        movie.title = itemElement.selectFirst(".name").text();
                        movie.released = itemElement.selectFirst(".released").text();
                        movie.detailUrl = itemElement.selectFirst("a").attr("href");
                        movieList.movies.add(movie);
                    }
                    return movieList;
                } else {
                    return null;
                }
            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((MovieList) o);
                    }

                    public void deliver(MovieList result) {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }

    /**
     * Makes two requests in sequence on the same pool thread. The first fetches the title page for
     * image, title, info and the title's id, and the second fetches the episode list built from
     * that id.
     */
    public void loadMovieDetail(final String url, final ResultCallback<MovieDetail> callback) {
        Log.i("scraper", "loadDetail url =" + url);
        Tasks.call(executor, new Callable<MovieDetail>() {
            @Override
            public MovieDetail call() throws Exception {
                return scrapeMovieDetail();
            }

            public MovieDetail scrapeMovieDetail() throws Exception {
                Document htmlDocument = Jsoup.connect(siteUrl(url))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();

                MovieDetail movieDetail = new MovieDetail();
                // The info container and the episode-next block are required; a page without
                // either throws NullPointerException and the load fails.
                Element infoContainer = htmlDocument.selectFirst(".anime_info_body_bg");
                movieDetail.img = infoContainer.selectFirst("img").attr("src");
                movieDetail.title = infoContainer.selectFirst("h1").text();
                Elements detailElements = infoContainer.select("p");
                if (Validator.isValid(detailElements)) {
                    StringBuffer info = new StringBuffer();
                    // Paragraph 0 is skipped and the rest are re-wrapped in p tags with their
                    // inner HTML kept, e.g. paragraphs a, b, c give "<p>b</p><p>c</p>". With a
                    // single paragraph, info is an empty string.
                    for (int i = 1; i < detailElements.size(); i++) {
                        info.append("<p>");
                        info.append(detailElements.get(i).html());
                        info.append("</p>");
                    }
                    movieDetail.info = info.toString();
                }
                // The id is the value of the first input in the episode-next block and is appended
                // to the episode request below.
                String movieId = htmlDocument
                        .selectFirst(".anime_info_episodes_next")
                        .selectFirst("input")
                        .attr("value");
                String episodesUrl = BASE_URL + "//load-list-episode?ep_start=0&ep_end=10000&id=" + movieId;
                Document episodeDoc = Jsoup.connect(siteUrl(episodesUrl))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                // getElementById returns null when episode_related is missing, which fails the
                // load. An empty list gives an empty, non-null episodes list.
                Elements episodeElements = episodeDoc
                        .getElementById("episode_related")
                        .select("li");
                movieDetail.episodes = new ArrayList<>();
                for (Element itemElement : episodeElements) {
                    Episode episode = new Episode();
                    // Each episode takes the text and the href of the same first link.
                    episode.title = itemElement.selectFirst("a").text();
                    episode.url = itemElement.selectFirst("a").attr("href");
                    movieDetail.episodes.add(episode);
                }

                return movieDetail;
            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((MovieDetail) o);
                    }

                    public void deliver(MovieDetail result) {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }

    /**
     * Lists an episode page's play servers, one PlayServer per li in the .anime_muti_link block.
     * The title comes from the link text and the address from the link's data-video attribute.
     */
    public void loadPlayServers(final String url, ResultCallback<List<PlayServer>> callback) {
        Log.i("scraper", "loadPlayServer url=" + url);

        Tasks.call(executor, new Callable<List<PlayServer>>() {
            @Override
            public List<PlayServer> call() throws Exception {
                return scrapePlayServers();
            }

            public List<PlayServer> scrapePlayServers() throws Exception {
                Document htmlDocument = Jsoup.connect(siteUrl(url))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                // selectFirst returns null when the block is missing, so such a page fails with
                // NullPointerException instead of returning null.
                Elements serverElements = htmlDocument
                        .selectFirst(".anime_muti_link")
                        .select("li");
                if (Validator.isValid(serverElements)) {
                    List<PlayServer> servers = new ArrayList<>();
                    for (Element itemElement : serverElements) {
                        PlayServer playServer = new PlayServer();
                        playServer.title = itemElement.selectFirst("a").text();
                        if (Validator.isNotEmpty(playServer.title)) {
                            // Removes the label text from the link, e.g. "XChoose this server"
                            // becomes "X"; any surrounding spaces are kept.
                            playServer.title = playServer.title.replace("Choose this server", "");
                        }
                        playServer.url = itemElement.selectFirst("a").attr("data-video");
                        servers.add(playServer);
                    }
                    return servers;
                } else {
                    return null;
                }

            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((List<PlayServer>) o);
                    }

                    public void deliver(List<PlayServer> result) {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }

    /**
     * Searches by keyword and the given page number and returns that page's results together with
     * the total page count.
     */
    public void searchMovies(final String keyword, final int page, ResultCallback<MovieList> callback) {

        Tasks.call(executor, new Callable<MovieList>() {

            @Override
            public MovieList call() throws Exception {
                return scrapeSearch();
            }

            public MovieList scrapeSearch() throws Exception {
                // The keyword is URL-encoded, so spaces and delimiters stay inside the parameter.
                String url = String.format("https://gogoanimes.ai//search.html?keyword=%1$s&page=%2$d", URLEncoder.encode(keyword, "UTF-8"), page);
                // The fixed host in the format string starts with BASE_URL, so siteUrl rewrites it
                // like any other address. E.g. keyword "a b" on page 2 gives keyword=a+b&page=2.
                Document htmlDocument = Jsoup.connect(siteUrl(url))
                        .header("User-Agent", MemoryUtils.getUserAgent())
                        .header("Connection", "close")
                        .timeout(25000)
                        .get();
                // The .items block is required; without it selectFirst returns null and the search
                // fails instead of returning null.
                Elements itemsElements = htmlDocument
                        .selectFirst(".items")
                        .select("li");

                if (Validator.isValid(itemsElements)) {
                    MovieList movieList = new MovieList();
                    movieList.movies = new ArrayList<>();
                    // This is 1 when the page has no pager. With a pager, the last entry's link
                    // text is parsed as the page count, and text that is not a number fails the
                    // whole search.
                    movieList.pageCount = 1;
                    Element pagerElements = htmlDocument.selectFirst(".pagination-list");
                    if (pagerElements != null) {
                        // A pager with no li entries makes last() return null, and the search
                        // fails with NullPointerException.
                        Element pagerElement = pagerElements.select("li").last();
                        String pageCountText = pagerElement
                                .selectFirst("a")
                                .text();
                        movieList.pageCount = Integer.parseInt(pageCountText);
                    }
                    for (Element itemElement : itemsElements) {
                        Movie movie = new Movie();
                        movie.detailUrl = itemElement
                                .selectFirst(".img")
                                .selectFirst("a")
                                .attr("href");
                        movie.img = itemElement
                                .selectFirst(".img")
                                .selectFirst("a")
                                .selectFirst("img")
                                .attr("src");
                        movie.title = itemElement
                                .selectFirst(".name")
                                .text();
                        movie.released = itemElement
                                .selectFirst(".released")
                                .text();
                        movieList.movies.add(movie);
                    }
                    return movieList;
                } else {
                    return null;
                }

            }
        })
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        deliver((MovieList) o);
                    }

                    public void deliver(MovieList result) {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!cancelled) {
                            callback.onError(wrapException(e));
                        }
                    }
                });
    }
}
