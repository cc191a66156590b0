package com.calrito.ad.service;

import android.content.Intent;

import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixAdIntentServiceTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        MixAdIntentService.requestUrl = "";
        AdManager.release();
    }

    /** The ad config is fetched and stored, not fetched again within 12 h, and AdManager builds its ads from it. */
    @Test
    public void fetchesConfigAtMostEvery12Hours() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        final byte[] body = ("{\"ad_mix\":{\"ad_g_appid\":\"ca-app-pub-1_2\",\"ad_cache_f\":1,\"ads\":[{\"ad_place\":\"jl_video\","
                + "\"ad_pid\":\"ca-app-pub-1/3\",\"ad_source\":\"admob\",\"ad_type\":\"reward\"}]}}").getBytes(StandardCharsets.UTF_8);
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
        assertEquals("{\"ad_g_appid\":\"ca-app-pub-1_2\",\"ad_cache_f\":1,\"ads\":[{\"ad_place\":\"jl_video\","
                + "\"ad_pid\":\"ca-app-pub-1_3\",\"ad_source\":\"admob\",\"ad_type\":\"reward\"}]}", MixAdIntentService.getCachedAdMix(service));

        // the rewarded placement of the config, with its AdMob unit id restored; the stand-in never fills it
        final int[] failure = {0};
        BaseAd ad = AdManager.getInstance(service).getRewardedAd(service, new RewardListener() {
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                failure[0] = errorCode;
            }
        });
        assertEquals("ca-app-pub-1/3", ad.placementId);
        shadowOf(service.getMainLooper()).idle();
        assertEquals(3, failure[0]);
        assertFalse(AdManager.getInstance(service).isAdReady("jl_video"));
    }

    private abstract static class RewardListener implements RewardedVideoAdListener {
        public void onRewarded(RewardItem reward) {}
        public void onRewardedVideoAdLeftApplication() {}
        public void onRewardedVideoAdClosed() {}
        public void onRewardedVideoAdLoaded() {}
        public void onRewardedVideoAdOpened() {}
        public void onRewardedVideoStarted() {}
        public void onRewardedVideoCompleted() {}
    }
}
