/*
 * Robolectric tests of the play-server chooser and the player. ChooseServerActivity is started
 * with an episode path and a show path; it shows the show path as its title, lists three servers
 * loaded from the site, and on a tap starts PlayerActivity with a scheme-relative embed address.
 * PlayerActivity prefixes such an address with https:, toggles its progress bar on page start and
 * finish, and loads a full address unchanged. Both activities are started from a bare host
 * Activity and then built from the intent its shadow recorded.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import static com.online.anime.tv.hd.video.DetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9 and J10: an episode's play servers, and the player on one of them. */
@RunWith(RobolectricTestRunner.class)
public class ServerPlayerTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        DetailActivityTest.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chooserListsServersAndTapPlaysOne() throws Exception {
        ChooseServerActivity.start(host, "/starlight-vanguard-episode-12", "/starlight-vanguard");
        // start only records an intent on the host's shadow; building the chooser from that intent
        // is what runs it.
        ChooseServerActivity chooser = Robolectric.buildActivity(ChooseServerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("/starlight-vanguard", DetailActivityTest.text(chooser, R.id.choose_server_title_tv));
        RecyclerView servers = chooser.findViewById(R.id.choose_server_rv);
        // The server list loads on another thread, so the test waits for its adapter.
        TestSite.waitFor(() -> servers.getAdapter() != null);
        assertEquals(3, servers.getAdapter().getItemCount());
        String[] names = {"Vidstreaming", "Streamsb", "Doodstream"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(chooser, R.id.choose_server_rv, i)
                    .findViewById(R.id.tv_name_episode)).getText().toString());
        }

        // Row 1 is Streamsb, so the address it starts carries "streamsb" between embed and the
        // episode path.
        row(chooser, R.id.choose_server_rv, 1).performClick();
        Intent player = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("//" + new URI(TestSite.origin()).getAuthority()
                + "/embed/streamsb/starlight-vanguard-episode-12", player.getStringExtra("url"));
    }

    @Test
    public void playerLoadsAddressWithProgressWhileLoading() {
        String address = "//127.0.0.1:8088/embed/vidstreaming/starlight-vanguard-episode-12";
        WebView web = play(address);
        // A scheme-relative address is loaded with https: in front.
        assertEquals("https:" + address, shadowOf(web).getLastLoadedUrl());
        View bar = ((View) web.getParent()).findViewById(R.id.player_progress_bar);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calls the WebViewClient's callbacks directly: finishing a page hides the bar, and
        // starting one shows it again.
        client.onPageFinished(web, "https:" + address);
        assertEquals(View.GONE, bar.getVisibility());
        client.onPageStarted(web, "https:" + address, null);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A full address, such as the YouTube search, is loaded as it is.
        String search = "https://m.youtube.com/results?search_query=%2Fx-episode-1";
        // An address that already has a scheme is loaded exactly as given.
        assertEquals(search, shadowOf(play(search)).getLastLoadedUrl());
    }

    private WebView play(String url) {
        // Records the player intent on the host, then builds PlayerActivity from it and returns
        // its WebView.
        PlayerActivity.start(host, url);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get().findViewById(R.id.player_web_view);
    }
}
