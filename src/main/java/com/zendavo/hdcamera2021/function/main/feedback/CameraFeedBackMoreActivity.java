/*
 * Shows a feedback screen where the user writes a message, can attach a picked image and posts
 * both as JSON to a server, next to a chat history of earlier messages. onCreate fills one
 * reusable FeedbackRecord with device and product data and starts a thread that reads
 * CHATDATA.txt, then signals uiHandler to append the history to entries. Submit sends the record
 * on a worker thread, and uiHandler turns the result into a new list row or a saved draft. Between
 * onStart and onStop the screen is bound to GetFeedBackService and receives its message updates by
 * local broadcast; onStop writes entries back to the file. Unsent text survives in the "cache"
 * preferences under "content_cache".
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavo.hdcamera2021.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraFeedBackMoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; reset to true in onCreate and again whenever the
     * message list is touched.
     */
    public static boolean allRead = true;// 用来判断是否所有的消息都读完
    // 产品信息
    public static String productName = "Camera";

    private ListView feedbackList;
    private TelephonyManager telephonyManager;
    public String productVersion, productVersionCode;

    EditText messageEdit;
    TextView imageNameView;
    private EditText addressEdit;
    private Button submitButton;
    private RelativeLayout addImageLayout;
    private ImageButton backButton;
    private ImageView backIcon, imagePreview;
    /**
     * Index 0 is the newest entry: sent messages and broadcast updates are inserted at the front,
     * while file history is appended at the end.
     */
    List<ChatMessage> entries;// 消息列表
    /**
     * Filled by the loading thread before it posts message 300, and read only in that handler
     * case.
     */
    String historyData;// 记录历史数据
    /**
     * Text captured at the last submit; the handler shows it as a new row on success or saves it
     * as the draft on failure.
     */
    String messageText;
    ChatMessage lastEntry;// 最后发送的消息
    private String email, imageName;
    /**
     * Picked image, compressed into the record on submit and recycled in onDestroy.
     */
    private Bitmap screenshot;
    public int statusBarColor;
    private SharedPreferences cachePrefs;
    SharedPreferences.Editor cacheEditor;

    /**
     * Only element 0 is serialized by buildFeedbackJson; the post thread clears the list after
     * every attempt.
     */
    private List<FeedbackRecord> pendingFeedbacks;// 待处理的反馈记录，一般情况下只包含一条记录
    /**
     * One record reused across submits: device fields are set once in onCreate, while content,
     * email, image data and screenshot name are overwritten per submit or pick.
     */
    private FeedbackRecord pendingFeedback;

    /**
     * Message codes: 100 post succeeded, 200 post failed, 300 history file read.
     */
    Handler uiHandler;// ui线程处理
    /**
     * Static because the static postFeedback reads it; it must be set in onCreate before any
     * submit.
     */
    private static String postUrl;
    private JSONArray chatJson;
    MessageAdapter adapter;
    ProgressDialog sendingDialog;

    // 创建一个服务连接对象
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_main);
        postUrl = FeedBackHelper.feedbackUrl(this, "insertdb_back.php");

        // 获取其他app将要反馈的产品的信息
        Intent intent = getIntent();
        // Extras are read only for this action; otherwise the product fields keep their defaults
        // or earlier static values.
        if ("feedback.intent.openactivity".equals(intent.getAction())) {
            String requestedName = intent.getStringExtra("product_name");
            // isSingleFileName keeps a path out of productName, which becomes part of a file path.
            // A null name is also accepted.
            if (requestedName == null || isSingleFileName(requestedName)) {
                productName = requestedName;
            }
            productVersion = intent.getStringExtra("product_version");
            productVersionCode = intent.getStringExtra("product_version_code");
            statusBarColor = intent.getIntExtra("status_bar_color",
                    getResources().getColor(R.color.feedback_title_color));
        }

        // ------------------------------获取界面的控件-----------------------------
        backButton = (ImageButton) findViewById(R.id.back);
        // The same view as backButton, looked up again under another type; onClick dispatches by
        // id, so both registrations reach the same branch.
        backIcon = (ImageView) findViewById(R.id.back);
        messageEdit = (EditText) findViewById(R.id.feedback_et_message);
        addressEdit = (EditText) findViewById(R.id.feedback_et_address);
        imageNameView = (TextView) findViewById(R.id.feedback_tv_image_name);
        submitButton = (Button) findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout) findViewById(R.id.feedback_rl_addimage);
        feedbackList = (ListView) findViewById(R.id.feedback_lv_message);
        imagePreview = (ImageView) findViewById(R.id.image);
        // ------------------------------------------------------------------------
        backButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        sendingDialog = new ProgressDialog(this);
        sendingDialog.setTitle("");
        sendingDialog.setMessage(getResources().getString(R.string.feedback_sending));
        // Not cancelable, so the dialog stays up until uiHandler or the offline branch cancels it.
        sendingDialog.setCancelable(false);
        messageEdit.addTextChangedListener(messageWatcher);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // ---------------------------------------------------------------------
        pendingFeedbacks = new ArrayList<FeedbackRecord>();// 将要提交的记录，通常只包含一条记录
        pendingFeedback = new FeedbackRecord();
        entries = new ArrayList<ChatMessage>();// 初始化消息列表


        // 获取缓存文件，读取之前未发送的文本内容
        cachePrefs = getSharedPreferences("cache", Context.MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();
        // The watcher was added above, so restoring a non-empty draft here also turns the submit
        // button clickable and blue.
        messageEdit.setText(cachePrefs.getString("content_cache", ""));

        allRead = true;// 默认所有的消息都已读完

        // -----------------------------控制历史消息的获取----------------------------------
        if (chatJson == null) {
            chatJson = new JSONArray();
        }

        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // 获取发送数据内容
        pendingFeedback.uid = FeedBackHelper.getUid();
        pendingFeedback.phoneModel = android.os.Build.MODEL;
        pendingFeedback.androidVersion = android.os.Build.VERSION.RELEASE;
        pendingFeedback.country = telephonyManager.getNetworkCountryIso();
        pendingFeedback.operator = telephonyManager.getNetworkOperatorName();
        pendingFeedback.productName = productName;
        pendingFeedback.productVersion = productVersion;
        pendingFeedback.productVersionCode = productVersionCode;
        // --------------------------------------------------------------------------
        try {
            synchronized (CameraFeedBackMoreActivity.class) {
                // Fixed values replace the version strings just copied from the intent.
                pendingFeedback.productVersion = "3.6";
                pendingFeedback.productVersionCode = "29";
            }
        } catch (Exception e) {
        }

        // -----------------------------------------------------------------------
        if (uiHandler == null) {
            // Created on the main thread, so worker threads post here and all list, editor and
            // dialog changes run on the UI thread.
            uiHandler = new Handler() {

                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            sendingDialog.cancel();
                            try {
                                ToastUtil.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_succeed)).show();
                            } catch (Exception e) {
                            }

                            // --------------------------------------
                            // 将消息打印在listview中
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The sent message is shown as a user row (source 0) stamped with the
                            // current local time.
                            lastEntry = new ChatMessage();
                            lastEntry.time = format.format(new Date());
                            lastEntry.content = messageText;
                            lastEntry.source = 0;
                            // 因为是用户自己发的消息，所以已读
                            lastEntry.read = true;
                            // Inserted at the front so the newest message shows first.
                            entries.add(0, lastEntry);
                            // --------------------------------------
                            // 内容成功提交到远程服务器，清除缓存文件中的内容
                            cacheEditor.putString("content_cache", "");
                            cacheEditor.apply();
                            // 清空消息编辑框中的内容
                            messageEdit.setText("");
                            // 清空显示的图片名称
                            imageNameView.setText("");

                            adapter.notifyDataSetChanged();

                            break;
                        case 200:
                            sendingDialog.cancel();
                            try {
                                ToastUtil.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_fail)).show();
                            } catch (Exception e) {
                            }

                            // The failed text is kept as the draft, to be restored the next time
                            // the screen is created.
                            cacheEditor.putString("content_cache", messageText);
                            cacheEditor.apply();
                            break;
                        case 300:
                            // History goes after any rows already added by broadcasts or sends.
                            if (historyData != null && !historyData.equals("")) {
                                List<ChatMessage> listTemp = FeedBackHelper.parseMessages(historyData);
                                entries.addAll(listTemp);
                            }
                            // --------------------------------
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    super.handleMessage(msg);

                }
            };
        }


        // 加载历史数据
        new Thread() {

            public synchronized void run() {
                // Creating the file first means the read below works on a first launch.
                // historyData is assigned before the message is sent, so the handler sees it.
                FeedBackFiles.createFile(FeedBackFiles.getFeedBackPath(productName), "CHATDATA.txt");
                // 读内容
                historyData = FeedBackFiles.readFile(FeedBackFiles.getFeedBackPath(productName), "CHATDATA.txt");
                Message msg = new Message();
                msg.what = 300;
                uiHandler.sendMessage(msg);
            }
        }.start();

        adapter = new MessageAdapter(this, entries);
        feedbackList.setAdapter(adapter);
        // 触摸消息列表时，记录所有消息为已读
        feedbackList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks every row read; returning false lets the list still scroll on the same
                // touch.
                for (int i = 0; i < entries.size(); i++) {
                    entries.get(i).read = true;
                }
                adapter.notifyDataSetChanged();
                allRead = true;
                return false;
            }
        });

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 绑定后台服务GetFeedBackService
        Intent bindIntent = new Intent(this, GetFeedBackService.class);
        // BIND_AUTO_CREATE starts the service if needed. The receiver is registered here and
        // removed in onStop, so updates arrive only while the screen is started.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetFeedBackService.UPDATE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
            overridePendingTransition(0,R.anim.activity_out);
        } else if (v.getId() == R.id.feedback_rl_addimage) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                try {
                    ToastUtil.makeText(this, getResources().getString(R.string.feedback_no_find_image)).show();
                } catch (Exception ee) {
                }
            }
        } else if (v.getId() == R.id.feedback_btn_submit) {
            try {
                // The dialog appears before validation.
                sendingDialog.show();
            } catch (Exception e) {
            }

            messageText = messageEdit.getText().toString();
            email = addressEdit.getText().toString();
            // 内容为空时，不发送
            if (messageText.equals("") || messageText == null) {
                return;
            }
            pendingFeedback.content = messageText;
            if (email == null || email.equals("")) {
                pendingFeedback.email = "";
            } else {
                pendingFeedback.email = email;
            }
            // The image is attached only when a live bitmap exists: JPEG at quality 100, then
            // Base64 with DEFAULT flags, which breaks lines.
            if (screenshot != null && !screenshot.isRecycled()) {
                try {
                    // 图片转为JPEG后以Base64编码
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    screenshot.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] bytes = stream.toByteArray();
                    stream.close();
                    pendingFeedback.imageData = Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (IOException e) {

                }
            }
            // 提交时，先检测有无网络，无网络时做好缓存工作
            if (FeedBackHelper.isNetworkConnected(this)) {
                // The record goes in just before the thread starts, and the finally clears the
                // list after success, failure or exception, so index 0 is always the current
                // record.
                pendingFeedbacks.add(pendingFeedback);
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        try {
                            // 向远程服务器发送文本消息
                            if (postFeedback(buildFeedbackJson(pendingFeedbacks))) {
                                msg.what = 100;
                            } else {
                                msg.what = 200;
                            }
                        } catch (Exception e) {
                            // Any exception, such as an IOException from the connection or a
                            // JSONException from building, is reported as code 200.
                            msg.what = 200;
                        } finally {
                            pendingFeedbacks.clear();
                        }
                        uiHandler.sendMessage(msg);
                    }
                }.start();
            } else {
                try {
                    ToastUtil.makeText(this, getResources().getString(R.string.feedback_fail_by_without_network)).show();
                } catch (Exception e) {
                }

                cacheEditor.putString("content_cache", messageText);
                cacheEditor.apply();
                sendingDialog.cancel();
            }
        }

    }

    /**
     * Keeps the submit button clickable and blue only while the editor holds text, and gray and
     * unclickable when it is empty.
     */
    private TextWatcher messageWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.feedback_btn_blue_bg);
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.feedback_btn_gray_bg);
            }
        }
    };

    // 注册 本地广播的接收器
    public BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // Parsed updates are prepended, then the largest timeMillis over all entries is stored
            // under "time". For example, times 1000, 3000 and 2000 store 3000.
            if (intent.getAction() == GetFeedBackService.UPDATE_ACTION) {

                String chatData = intent.getStringExtra("data");
                if (chatData != null && !chatData.equals("")) {

                    List<ChatMessage> listTemp = FeedBackHelper.parseMessagesWithTime(chatData);
                    entries.addAll(0, listTemp);
                    // --------------------------------
                    if (!entries.isEmpty()) {

                        long time = 0;
                        for (ChatMessage ei : entries) {
                            if (time < ei.timeMillis) {

                                time = ei.timeMillis;
                            }
                        }
                        cacheEditor.putLong("time", time).apply();
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        }

    };

    /**
     * True only for a bare name that is not "." or "..": "a.txt" passes, while "a/b.txt" fails
     * because getName returns "b.txt".
     */
    private static boolean isSingleFileName(String name) {
        return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Serializes only records[0] to a JSON object string, and returns "" for a null or empty list.
     * Under org.json, putting a null value removes the key, so unset fields such as a missing
     * image are left out.
     */
    public static String buildFeedbackJson(List<FeedbackRecord> records) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        if (records == null || records.size() <= 0) {
            return "";
        }

        jsonObject.put("uid", records.get(0).uid);
        jsonObject.put("content", records.get(0).content);
        jsonObject.put("email", records.get(0).email);
        jsonObject.put("phone_model", records.get(0).phoneModel);
        jsonObject.put("android_version", records.get(0).androidVersion);
        jsonObject.put("country", records.get(0).country);
        jsonObject.put("operator", records.get(0).operator);
        jsonObject.put("image", records.get(0).imageData);
        jsonObject.put("screenshot", records.get(0).screenshotName);
        jsonObject.put("product_name", records.get(0).productName);
        jsonObject.put("product_version", records.get(0).productVersion);
        jsonObject.put("product_version_code", records.get(0).productVersionCode);
        return jsonObject.toString();
    }

    /**
     * Writes the given text as the raw request body and returns true only for HTTP 200. Other
     * codes give false, while connection and I/O errors propagate to the caller. Only a 5-second
     * connect timeout is set.
     */
    public static boolean postFeedback(String jsonDataStr) throws IOException {

        byte[] data = null;
        HttpURLConnection httpURLConnection = null;
        URL url;
        int responseCode;

        url = new URL(postUrl);
        httpURLConnection = (HttpURLConnection) url.openConnection();// 利用URL连接后台
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);// 去除缓存
        httpURLConnection.setRequestMethod("POST");// 方法POST
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpURLConnection.setRequestProperty("Charset", "utf-8");
        httpURLConnection.connect();// 建立连接

        // 写入请求数据
        OutputStream outputStream = httpURLConnection.getOutputStream();
        // getBytes uses the platform default charset.
        data = jsonDataStr.getBytes();
        outputStream.write(data);
        outputStream.flush();
        outputStream.close();

        // 获取结果
        responseCode = httpURLConnection.getResponseCode();
        httpURLConnection.disconnect();
        return responseCode == 200;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Snapshotted on the main thread before the writer thread starts, so the thread never
        // iterates entries itself.
        chatJson = FeedBackHelper.toJsonArray(entries);
        new Thread(new Runnable() {

            @Override
            public synchronized void run() {

                // Overwrites CHATDATA.txt with the whole list, which onCreate reads back on the
                // next launch.
                FeedBackFiles.writeFile(chatJson.toString(), FeedBackFiles.getFeedBackPath(productName),
                        "CHATDATA.txt");

                if (chatJson != null) {
                    chatJson=null;
                }
            }
        }).start();

        // Wrapped because unbinding throws when the service is not bound.
        try {
            unbindService(serviceConnection);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        } catch (Exception e) {
            // Exception When unbindService
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Frees the bitmap memory and drops the reference.
            if (screenshot != null && !screenshot.isRecycled()) {
                screenshot.recycle();
                screenshot = null;
            }
        } catch (Exception e) {

        }

        // Clears the shared lists so adapter and record references do not keep stale rows.
        if (entries != null) {
            entries.clear();
        }

        if (pendingFeedbacks != null) {
            pendingFeedbacks.clear();
        }

        // 清空读取的历史数据
        historyData = null;
        // Detaches the watcher so the editor no longer refers to this instance.
        if(messageEdit!=null&&messageWatcher!=null){
            messageEdit.removeTextChangedListener(messageWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from the request made in onClick is handled.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                try {
                    // If decoding fails, the earlier screenshot is kept and only the name below
                    // changes.
                    screenshot = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                } catch (Exception e) {

                }
                // The DATA column holds a file path; the text after the last slash becomes the
                // name. For example "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path without a slash
                // gives null.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                imageName = cursor.getString(column_index);
                int index = imageName.lastIndexOf("/");
                if (index != -1) {
                    imageName = imageName.substring(index + 1);
                } else {
                    imageName = null;
                }
                // The name is stored on the record before any preview, and it goes out as
                // "screenshot" in the JSON.
                pendingFeedback.screenshotName = imageName;
                if (imageName.equals("") || imageName == null) {

                } else {
                    imageNameView.setText(imageName);
                    // Glide first shows a 10% thumbnail and skips its disk cache, then the preview
                    // container is made visible.
                    Glide.with(this).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f)
                            .into(imagePreview);
                    findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                }

                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles Back the same way as the back button, with the same exit animation, and consumes the
     * key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(0,R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
