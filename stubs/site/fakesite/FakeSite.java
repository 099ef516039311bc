/*
 * Stand-in for the anime site the app scrapes: a small local HTTP server (JDK only) that serves,
 * from the titles in titles.tsv, the pages MovieScraper reads (home, recent releases, list and
 * genre pages with a pager, detail, episode list, episode servers, search) plus placeholder PNG
 * posters and a tiny embed page per server.
 *
 * Shell: java stubs/site/fakesite/FakeSite.java [port] [data file]   (defaults 8088 and
 * stubs/site/fakesite/titles.tsv); prints its origin and serves until killed.
 * Tests: FakeSite.start(0) or FakeSite.start(port, dataFile), then origin() and stop().
 * Binds to 127.0.0.1 only.
 */
package fakesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the data file once, skipping its first line, into an in-memory list of titles that the
 * pages are built from. Requests sent to origin() pass through the front socket to the JDK
 * HttpServer, whose handle method chooses a page builder by path and answers 404 when no builder
 * gives a body. Calling stop closes the front socket, the server and its pool of four worker
 * threads.
 */
public class FakeSite {

    public static final String DEFAULT_DATA = "stubs/site/fakesite/titles.tsv";
    private static final int PAGE_SIZE = 4;
    private static final Map<String, String> LISTS =
            Map.of("/new-season.html", "new-season", "/popular.html", "popular", "/anime-movies.html", "movies");
    private static final Pattern EPISODE = Pattern.compile("/([a-z0-9-]+)-episode-(\\d+)");

    /** One row of the data file; id is its 1-based row number. */
    record Title(int id, String slug, String title, String released, List<String> genres,
                 List<String> lists, int episodes, List<String> servers) {
    }

    private final List<Title> titles = new ArrayList<>();
    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private FakeSite(int port, String dataFile) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(dataFile), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] c = line.split("\t");
            titles.add(new Title(titles.size() + 1, c[0], c[1], c[2], List.of(c[3].split(",")),
                    List.of(c[4].split(",")), Integer.parseInt(c[5].trim()), List.of(c[6].split(","))));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::acceptLoop, "fakesite-front").start();
    }

    /**
     * HttpServer reads a request target such as "//search.html" as an authority with an empty path
     * and answers 404 before any handler runs, so clients connect to this front socket, which
     * collapses the leading slashes of each request line and pipes the bytes to the HttpServer.
     */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Socket back = new Socket("127.0.0.1", server.getAddress().getPort());
                daemon(() -> forwardRequests(client, back));
                daemon(() -> {
                    try {
                        back.getInputStream().transferTo(client.getOutputStream());
                    } catch (IOException ignored) {
                        // the other side went away
                    }
                    closeQuietly(client);
                    closeQuietly(back);
                });
            } catch (IOException e) {
                // the front socket was closed by stop()
            }
        }
    }

    /** Copies the client's GET requests line by line, turning "GET //x" into "GET /x". */
    private static void forwardRequests(Socket client, Socket back) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = back.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                line.write(b);
                if (b == '\n') {
                    String text = line.toString(StandardCharsets.ISO_8859_1).replaceFirst("^([A-Z]+ )/{2,}", "$1/");
                    out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    line.reset();
                }
            }
            back.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(back);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public static FakeSite start(int port, String dataFile) throws IOException {
        return new FakeSite(port, dataFile);
    }

    public static FakeSite start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public String origin() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        closeQuietly(front);
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        FakeSite site = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println(site.origin());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + front.getLocalPort();
        }
        String img = "http://" + host + "/img/";
        int page = Math.max(1, parseInt(q.get("page"), 1));
        String body = null;
        Matcher m;
        if (path.equals("/")) {
            body = home(img);
        } else if (path.equals("/page-recent-release-ongoing.html")) {
            body = recent(img, page);
        } else if (LISTS.containsKey(path)) {
            body = listPage(img, inList(LISTS.get(path)), page, true);
        } else if (path.startsWith("/genre/")) {
            String genre = path.substring("/genre/".length());
            body = listPage(img, where(t -> t.genres().contains(genre)), page, true);
        } else if (path.equals("/search.html")) {
            String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<Title> found = where(t -> !keyword.isEmpty() && t.title().toLowerCase(Locale.ROOT).contains(keyword));
            body = listPage(img, found, page, !found.isEmpty());
        } else if (path.startsWith("/category/")) {
            Title t = bySlug(path.substring("/category/".length()));
            body = t == null ? null : detail(img, t);
        } else if (path.equals("/load-list-episode")) {
            body = episodeList(q);
        } else if (path.startsWith("/embed/")) {
            String[] parts = path.split("/");
            if (parts.length == 4) {
                body = "<h1>" + esc(parts[2]) + " player</h1><p>Playing " + esc(parts[3]) + "</p>";
            }
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            Title t = bySlug(path.substring("/img/".length(), path.length() - ".png".length()));
            if (t != null) {
                send(ex, 200, "image/png", poster(t.slug()));
                return;
            }
        } else if ((m = EPISODE.matcher(path)).matches()) {
            Title t = bySlug(m.group(1));
            int n = Integer.parseInt(m.group(2));
            if (t != null && n >= 1 && n <= t.episodes()) {
                body = servers(host, t, n);
            }
        }
        html(ex, body == null ? 404 : 200, body == null ? "<h1>404 Not Found</h1>" : body);
    }

    private String home(String img) {
        StringBuilder sb = new StringBuilder("<div class=\"last_episodes loaddub\"><ul class=\"items\">");
        for (Title t : inList("latest")) {
            item(sb, img, t, "/" + t.slug() + "-episode-" + t.episodes(), "episode\">Episode " + t.episodes());
        }
        return sb.append("</ul></div>").toString();
    }

    /** One li of the home or a list page: poster, name and a last paragraph (class and text). */
    private static void item(StringBuilder sb, String img, Title t, String href, String last) {
        sb.append(String.format("<li><div class=\"img\"><a href=\"%1$s\" title=\"%2$s\"><img src=\"%3$s%4$s.png\" "
                + "alt=\"%2$s\"></a></div><p class=\"name\"><a href=\"%1$s\" title=\"%2$s\">%2$s</a></p>"
                + "<p class=\"%5$s</p></li>", href, esc(t.title()), img, t.slug(), last));
    }

    /** All recent titles are on page 1; later pages are empty. */
    private String recent(String img, int page) {
        StringBuilder sb = new StringBuilder("<div class=\"added_series_body popular\"><ul>");
        for (Title t : page == 1 ? inList("recent") : List.<Title>of()) {
            sb.append(String.format("<li><a href=\"/category/%1$s\" title=\"%2$s\"><div class=\"thumbnail-popular\" "
                    + "style=\"background: url('%3$s%1$s.png');\"></div></a><a href=\"/category/%1$s\" title=\"%2$s\">"
                    + "%2$s</a><p class=\"genres\">Genres: %4$s</p><p><a href=\"/%1$s-episode-%5$d\" title=\"%2$s\">"
                    + "Episode %5$d</a></p></li>", t.slug(), esc(t.title()), img, esc(genreNames(t)), t.episodes()));
        }
        return sb.append("</ul></div>").toString();
    }

    /** One page of found (PAGE_SIZE a page) and, if wanted, the pager listing pages first to last. */
    private String listPage(String img, List<Title> found, int page, boolean pager) {
        StringBuilder sb = new StringBuilder("<div class=\"last_episodes\"><ul class=\"items\">");
        int from = (page - 1) * PAGE_SIZE;
        for (Title t : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            item(sb, img, t, "/category/" + t.slug(), "released\">Released: " + esc(t.released()));
        }
        sb.append("</ul></div>");
        if (pager) {
            sb.append("<div class=\"pagination\"><ul class=\"pagination-list\">");
            for (int k = 1; k <= Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE); k++) {
                sb.append("<li><a href=\"?page=").append(k).append("\">").append(k).append("</a></li>");
            }
            sb.append("</ul></div>");
        }
        return sb.toString();
    }

    private String detail(String img, Title t) {
        String type = t.lists().contains("movies") ? "Movie" : "TV Series";
        return "<div class=\"anime_info_body_bg\"><img src=\"" + img + t.slug() + ".png\"><h1>" + esc(t.title())
                + "</h1><p class=\"type\"><span>Type: </span>" + type + "</p>"
                + "<p class=\"type\"><span>Plot Summary: </span>An invented story told in " + t.episodes()
                + " episode(s), made up for testing.</p>"
                + "<p class=\"type\"><span>Genre: </span>" + esc(genreNames(t)) + "</p>"
                + "<p class=\"type\"><span>Released: </span>" + esc(t.released()) + "</p></div>"
                + "<div class=\"anime_info_episodes_next\"><input class=\"movie_id\" value=\"" + t.id()
                + "\" type=\"hidden\"></div>";
    }

    /** Episodes between ep_start and ep_end of the title with that id, newest first. */
    private String episodeList(Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<ul id=\"episode_related\">");
        int id = parseInt(q.get("id"), 0);
        if (id >= 1 && id <= titles.size()) {
            Title t = titles.get(id - 1);
            int start = parseInt(q.get("ep_start"), 0);
            int end = parseInt(q.get("ep_end"), Integer.MAX_VALUE);
            for (int n = Math.min(t.episodes(), end); n >= Math.max(1, start); n--) {
                sb.append("<li><a href=\"/").append(t.slug()).append("-episode-").append(n)
                        .append("\"><div class=\"name\">EP ").append(n).append("</div></a></li>");
            }
        }
        return sb.append("</ul>").toString();
    }

    private String servers(String host, Title t, int n) {
        StringBuilder sb = new StringBuilder("<div class=\"anime_muti_link\"><ul>");
        for (String s : t.servers()) {
            sb.append("<li><a href=\"#\" rel=\"1\" data-video=\"//").append(host).append("/embed/")
                    .append(s.trim().toLowerCase(Locale.ROOT)).append("/").append(t.slug()).append("-episode-")
                    .append(n).append("\">").append(esc(s.trim())).append("<span>Choose this server</span></a></li>");
        }
        return sb.append("</ul></div>").toString();
    }

    /** A solid placeholder poster whose colour comes from the slug. */
    private static byte[] poster(String slug) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((slug.hashCode() & 0xffff) / 65535f, 0.6f, 0.8f));
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private List<Title> where(Predicate<Title> test) {
        return titles.stream().filter(test).toList();
    }

    private List<Title> inList(String list) {
        return where(t -> t.lists().contains(list));
    }

    private Title bySlug(String slug) {
        return where(t -> t.slug().equals(slug)).stream().findFirst().orElse(null);
    }

    /** "slice-of-life" gives "Slice of Life". */
    private static String genreNames(Title t) {
        List<String> names = new ArrayList<>();
        for (String genre : t.genres()) {
            StringBuilder name = new StringBuilder();
            for (String word : genre.trim().split("-")) {
                name.append(name.length() == 0 ? "" : " ").append(word.equals("of") ? word
                        : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            names.add(name.toString());
        }
        return String.join(", ", names);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
