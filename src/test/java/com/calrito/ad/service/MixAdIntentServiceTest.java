package com.calrito.ad.service;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MixAdIntentServiceTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        MixAdIntentService.requestUrl = "";
    }

    /** A1: the ad config is fetched and stored, and not fetched again within 12 h. */
    @Test
    public void fetchesConfigAtMostEvery12Hours() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        final byte[] body = "{\"ad_mix\":{\"ad_g_appid\":\"ca-app-pub-1_2\",\"ads\":[]}}".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        MixAdIntentService.requestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.txt";

        MixAdIntentService service = Robolectric.buildService(MixAdIntentService.class).create().get();
        service.onHandleIntent(new Intent());
        service.onHandleIntent(new Intent());

        assertEquals(1, requests.get());
        assertEquals("ca-app-pub-1~2", service.getSharedPreferences("mix_ad_pref", 0).getString("ad_g_appid", null));
        assertEquals("{\"ad_g_appid\":\"ca-app-pub-1_2\",\"ads\":[]}", MixAdIntentService.getCachedAdMix(service));
    }
}
