/*
 * Tests GiftFeedLoader against a local HTTP server. Each test serves a body at /virus4.xml on a
 * free port, saves that address under the gift_feed_url preference, and waits up to five seconds
 * for the loader's callback. Only calls made off the main thread are collected, so the result is
 * the list delivered from another thread, or null if none arrived in time.
 */
package com.garberix.antivirus.giftt.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garberix.antivirus.giftt.models.Gift;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftFeedLoaderTest {
    private HttpServer server;

    /** Serves the feed on this machine, points gift_feed_url at it and loads it. */
    private List<Gift> load(byte[] feed) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/virus4.xml", exchange -> {
            // A length equal to the exact byte count sends the body with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("gift_feed_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/virus4.xml").commit();
        BlockingQueue<List<Gift>> loaded = new LinkedBlockingQueue<>();
        new GiftFeedLoader().load(context, gifts -> {
            if (!Looper.getMainLooper().isCurrentThread()) {
                loaded.add(gifts);
            }
        });
        // poll returns null on timeout, which the no-cover test relies on.
        return loaded.poll(5, TimeUnit.SECONDS);
    }

    @After
    public void stopServer() {
        // Stops with no grace delay; server is set only once load has run.
        server.stop(0);
    }

    @Test
    public void feedItemsComeBackAsGifts() throws Exception {
        // The stub path is resolved against the working directory the tests run in.
        List<Gift> gifts = load(Files.readAllBytes(Paths.get("stubs/virus4.xml")));
        assertEquals(2, gifts.size());
        assertEquals("Notes", gifts.get(0).getName());
        Gift puzzle = gifts.get(1);
        assertEquals("Puzzle", puzzle.getName());
        assertEquals("http://127.0.0.1:8000/puzzle.png", puzzle.getCover());
        assertEquals("https://puzzle.example/", puzzle.getWebsite());
        assertEquals("games", puzzle.getCategory());
    }

    @Test
    public void itemWithoutCoverMakesNoCall() throws Exception {
        // This item has a name and a website but no cover, so no list is delivered off the main
        // thread and poll times out to null.
        assertNull(load("<gifts><item><name>A</name><website category=\"c\">w</website></item></gifts>".getBytes()));
    }
}
