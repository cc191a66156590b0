/*
 * A background service that posts the device id, product name and last stored reply time as JSON
 * to the server's reply page, then acts on the answer through a Handler. A start command sends one
 * request tagged 1. Its reply is merged in front of the stored chat file, the newest reply time is
 * saved in the "cache" preferences, the file is rewritten and the service stops itself. Binding
 * starts a thread that sends a request tagged 2 on each interval and broadcasts each non-empty
 * reply locally under UPDATE_ACTION until unbind clears the flag. Network threads hand the
 * response to the Handler through the shared reply field.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {

    /**
     * Set once a start-command reply has been merged into the chat file; nothing here resets it.
     */
    public static boolean chatSaved = false;
	public Handler handler;
    public String chatData;
    public List<ChatMessage> messages;
    public ChatMessage message;
    public JSONArray messagesJson;
    public JSONObject params;
    private SharedPreferences prefs;
    /**
     * Includes the product name, so each product's receivers listen on their own action.
     */
    public static final String UPDATE_ACTION = "feedback.intent.action.UPDATE." + CameraFeedBackMoreActivity.productName;
    public static final String SERVICE_NAME = "com.zendavo.hdcamera2021.function.main.feedback.GetFeedBackService";
    /**
     * Poll period in milliseconds: 10*60*1000 = 600000, which is ten minutes.
     */
    public int interval = 10*60*1000;
    /**
     * Last line of the latest response; network threads write it and the Handler reads it.
     */
    public String reply;
    private boolean polling = false;
    private Thread pollThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Only one poll thread runs per bind cycle; onUnbind clears it so the next bind starts a
        // new one. The method returns null, so clients get no binder.
        if (pollThread == null) {
            polling = true;
            pollThread = new Thread() {
                @Override
                public void run() {
                    while (polling) {
                        // 一直在子线程中不停的循环
                        try {
                        	// Params are rebuilt each round, so the time key picks up a time saved
                        	// by a merge since the last round.
                        	prefs = getSharedPreferences("cache", MODE_PRIVATE);
                        	try {
                                params.put("uid", FeedBackHelper.getUid()); // 第一个参数的名字，第二个参数的值
                                params.put("product_name", CameraFeedBackMoreActivity.productName);
                                params.put("time", prefs.getLong("time", 0));
                            } catch (JSONException e) {
                            }
                        	 postToServer(params.toString(), 2);
                             // Sleeping after the post sends the first request right away; an
                             // interrupt only cuts the wait short, and the loop goes on while
                             // polling is true.
                             sleep(interval);
                        } catch (InterruptedException e) {
                        }
                    }

                }
            };
            pollThread.start();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared objects and params are built here, before onStartCommand or onBind can use
        // them.
        messagesJson = new JSONArray();
        params = new JSONObject();
        messages = new ArrayList<>();
        message = new ChatMessage();
        prefs = getSharedPreferences("cache", MODE_PRIVATE);
        try {
            params.put("uid", FeedBackHelper.getUid()); // 第一个参数的名字，第二个参数的值
            params.put("product_name", CameraFeedBackMoreActivity.productName);
            params.put("time", prefs.getLong("time", 0));
        } catch (JSONException e) {
        }
        // The Handler is created on the service's main thread, so handleMessage runs there; what 1
        // comes from start commands and what 2 from polling.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // An empty reply means nothing arrived, so the start-command path
                            // simply stops.
                            if (reply == null || reply.equals("")) {
                                stopSelf();
                                break;
                            }
                            // reply not null
                            final String replyData = reply;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Locks on the class so two merges never read and rewrite the
                                    // chat file at the same time.
                                    synchronized (GetFeedBackService.class) {
                                        List<ChatMessage> messages = new ArrayList<>();
                                        FeedBackFiles.createFile(FeedBackFiles.getFeedBackPath(CameraFeedBackMoreActivity.productName),
                                            "CHATDATA.txt");
                                        chatData = FeedBackFiles.readFile(FeedBackFiles.getFeedBackPath(CameraFeedBackMoreActivity.productName),
                                            "CHATDATA.txt");
                                        if (chatData != null && !chatData.equals("")) {
                                            messages.addAll(FeedBackHelper.parseMessages(chatData));
                                        }
                                        List<ChatMessage> replies = FeedBackHelper.parseMessagesWithTime(replyData);
                                        // Replies go in front; for example, stored [a, b] plus
                                        // replies [r] gives [r, a, b].
                                        messages.addAll(0, replies);
                                        // the merged replies are not asked for again (as the open chat does)
                                        for (ChatMessage r : replies) {
                                            // Keeps the largest reply time in preferences, so
                                            // later requests send it as their time value.
                                            if (r.timeMillis > prefs.getLong("time", 0)) prefs.edit().putLong("time", r.timeMillis).apply();
                                        }
                                        JSONArray messagesJson = FeedBackHelper.toJsonArray(messages);
                                        FeedBackFiles.writeFile(messagesJson.toString(), FeedBackFiles.getFeedBackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
                                        chatSaved = true;
                                        stopSelf();
                                    }
                                }
                            }).start();
                            break;
                        case 2:
                            Intent broadIntent = new Intent(UPDATE_ACTION); // 更新msg数据
                            if (reply == null || reply.equals("")) {
                                // reply is null or empty
                            } else {
                                broadIntent.putExtra("data", reply);
                                LocalBroadcastManager.getInstance(GetFeedBackService.this).sendBroadcast(broadIntent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread () {
            public void run () {
                // The request runs on a worker thread because Android forbids network access on
                // the main thread.
                postToServer(params.toString(), 1);
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts getInfo as the raw body with 5-second connect and read timeouts. On HTTP 200 it keeps
     * only the last response line in reply (empty for an empty body) and sends what to the
     * handler; other codes and IO errors send nothing. The method always returns false.
     */
    public final boolean postToServer(String getInfo, int what) {

		final String ServerUrl = FeedBackHelper.feedbackUrl(this, "reply.php");

        try {
            URL url = new URL(ServerUrl);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // 允许输入输出流
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // 使用POST方法
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            OutputStream dos = connection.getOutputStream();
            // The body is encoded in the platform default charset.
            dos.write(getInfo.getBytes());
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line = null;

                reply = "";
                while ((line = br.readLine ()) != null) {
                    reply = line;
                }
                is.close();
                dos.close();
                connection.disconnect();
                Message msg = new Message();
                msg.what = what;
                handler.sendMessage(msg);
                return false;
            } else {
                return false;
            }
        } catch (IOException exception) {
            return false;
        }
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // The thread is not interrupted, so the loop ends only after its current sleep finishes.
        polling = false;
        pollThread = null;
        return super.onUnbind(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        messagesJson = null;
        message = null;
        messages = null;
        reply = null;
    }
}
