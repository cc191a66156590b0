package com.zendavo.hdcamera2021.function.main.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zendavo.hdcamera2021.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.image.singleselector.TestMedia.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The feedback chat against a feedback server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CameraFeedBackMoreActivityTest {
    private HttpServer server;
    /** What the server stored: the posted messages, and the replies it holds (as reply.php returns them). */
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    private final List<JSONObject> replies = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback/", exchange -> {
            String body = read(exchange.getRequestBody());
            String answer = "ok";
            try {
                JSONObject request = new JSONObject(body);
                if (exchange.getRequestURI().getPath().endsWith("insertdb_back.php")) {
                    messages.add(request);
                } else {
                    JSONArray newer = new JSONArray();
                    for (JSONObject reply : replies) {
                        if (reply.getString("uid").equals(request.getString("uid"))
                                && Long.parseLong(reply.getString("time")) > request.getLong("time")) {
                            newer.put(new JSONObject().put("content", reply.get("content"))
                                    .put("source", "1").put("time", reply.get("time")));
                        }
                    }
                    answer = newer.length() == 0 ? "" : newer.toString();
                }
            } catch (Exception e) {
                answer = "bad request";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        });
        server.start();
        FeedBackHelper.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        FeedBackHelper.baseUrl = null;
    }

    /** Sending a text message and a message with a picked image: the server stores both, the chat shows both. */
    @Test
    public void sendsTextAndImageMessages() throws Exception {
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        send(activity, "the shutter is slow", "me@example.org");
        waitFor(() -> messages.size() == 1);

        File png = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        send(activity, "see the picture", "");
        waitFor(() -> messages.size() == 2);
        waitFor(() -> activity.entries.size() == 2);

        assertEquals("the shutter is slow", messages.get(0).getString("content"));
        assertEquals("me@example.org", messages.get(0).getString("email"));
        assertEquals(FeedBackHelper.getUid(), messages.get(0).getString("uid"));
        assertEquals("Camera", messages.get(0).getString("product_name"));
        assertFalse(messages.get(0).has("image"));
        assertEquals("see the picture", messages.get(1).getString("content"));
        assertEquals("", messages.get(1).getString("email"));
        byte[] jpeg = android.util.Base64.decode(messages.get(1).getString("image"), android.util.Base64.DEFAULT);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(activity.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("see the picture", activity.entries.get(0).content);
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_et_message)).getText().toString());
    }

    /** A reply stored on the server reaches the open chat through GetFeedBackService and is there after reopening. */
    @Test
    public void replyReachesChatAndStays() throws Exception {
        ActivityController<CameraFeedBackMoreActivity> controller =
                Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup();
        replies.add(new JSONObject().put("uid", FeedBackHelper.getUid()).put("content", "fixed in the next version")
                .put("time", String.valueOf(System.currentTimeMillis())));

        GetFeedBackService service = Robolectric.buildService(GetFeedBackService.class).create().get();
        service.interval = 1000;
        service.onBind(new Intent(controller.get(), GetFeedBackService.class));
        waitFor(() -> controller.get().entries.size() == 1);
        service.onUnbind(null);

        ChatMessage reply = controller.get().entries.get(0);
        assertEquals("fixed in the next version", reply.content);
        assertEquals(1, reply.source);
        controller.pause().stop().destroy();
        File history = new File(FeedBackFiles.getFeedBackPath("Camera"), "CHATDATA.txt");
        waitFor(() -> history.length() > 0);

        CameraFeedBackMoreActivity reopened = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        waitFor(() -> reopened.entries.size() == 1);
        assertEquals("fixed in the next version", reopened.entries.get(0).content);
        ListView list = (ListView) reopened.findViewById(R.id.feedback_lv_message);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Started at app start, the service merges the new replies into the history the chat opens with, once. */
    @Test
    public void startedAtAppStartMergesReplies() throws Exception {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GetFeedBackService.class.getName().equals(started.getComponent().getClassName()));
        replies.add(new JSONObject().put("uid", FeedBackHelper.getUid()).put("content", "thanks for writing")
                .put("time", String.valueOf(System.currentTimeMillis())));

        Robolectric.buildService(GetFeedBackService.class, started).create().startCommand(0, 1);
        waitFor(() -> GetFeedBackService.chatSaved);
        GetFeedBackService.chatSaved = false;
        GetFeedBackService bound = Robolectric.buildService(GetFeedBackService.class).create().get();
        bound.onBind(new Intent());
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        waitFor(() -> activity.entries.size() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        bound.onUnbind(null);
        assertEquals(1, activity.entries.size());
        assertEquals("thanks for writing", activity.entries.get(0).content);
    }

    /** An empty message is not sent; with the server down the failure shows and the text is kept for later. */
    @Test
    public void emptyMessageRefusedAndFailedMessageKept() throws Exception {
        CameraFeedBackMoreActivity activity = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.feedback_btn_submit).isClickable());
        send(activity, "", "me@example.org");
        Thread.sleep(200);
        assertTrue(messages.isEmpty());

        server.stop(0);
        send(activity, "are you there?", "");
        waitFor(() -> activity.getString(R.string.feedback_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.entries.isEmpty());
        assertEquals("are you there?", activity.getSharedPreferences("cache", 0).getString("content_cache", null));
        CameraFeedBackMoreActivity reopened = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        assertEquals("are you there?", ((EditText) reopened.findViewById(R.id.feedback_et_message)).getText().toString());
    }

    private static void send(CameraFeedBackMoreActivity activity, String text, String email) {
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText(text);
        ((EditText) activity.findViewById(R.id.feedback_et_address)).setText(email);
        activity.findViewById(R.id.feedback_btn_submit).performClick();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
