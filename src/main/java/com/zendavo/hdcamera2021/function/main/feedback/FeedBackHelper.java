/*
 * Supplies shared helpers for the feedback feature: server page addresses from a string resource,
 * a per-device 20-digit id kept in a hidden file under the feedback folder, conversion of chat
 * messages to and from JSON arrays, and a check for any connected network. getUid creates the id
 * on its first call and reads it back afterwards. parseMessages reads the locally stored chat
 * form, with time as text and a read flag. parseMessagesWithTime reads server replies whose time
 * is epoch milliseconds, formats that time and marks each reply unread.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedBackHelper {
    /** The feedback server address; read from the feedback_base_url setting when first needed. */
    public static String baseUrl;

    /** The address of a page of the feedback server (insertdb_back.php, reply.php). */
    static String feedbackUrl(Context context, String page) {
        // The resource is looked up once and cached in the static field, so later calls reuse it
        // with any context. The page, such as "reply.php", is appended with no separator.
        if (baseUrl == null) {
            baseUrl = context.getString(com.zendavo.hdcamera2021.R.string.feedback_base_url);
        }
        return baseUrl + page;
    }

    /**
     * On first use, creates the file and writes a new 20-digit id. Otherwise it returns the file
     * content, which is null if the file cannot be read.
     */
    public static String getUid() {
        String uid = "";
        File f = new File(FeedBackFiles.getFeedBackDir(), ".uid.txt");
        if (!f.exists()) {
            FeedBackFiles.createFile(FeedBackFiles.getFeedBackDir(), ".uid.txt");
            uid = randomDigits(20);
            if (!uid.equals("") && uid != null)
                FeedBackFiles.writeFile(uid, FeedBackFiles.getFeedBackDir(), ".uid.txt");
        } else {
            uid = FeedBackFiles.readFile(FeedBackFiles.getFeedBackDir(),  ".uid.txt");
        }
        return uid;
    }
    
    /**
     * Builds digitsCount decimal digits, each from Math.random()*10 truncated to 0..9. Digits are
     * appended as text, so leading zeros are kept; for example, 3 digits could give "070".
     */
    private static String randomDigits(int digitsCount) {
        List<String> lstRandomNumber = new ArrayList<>();
        StringBuffer numberBuffer = new StringBuffer("");
        for (int i = 0; i < digitsCount; i++) {
            int nRand = (int) (Math.random() * 10);
        	numberBuffer.append(nRand);
        }
        String randomNumberStr = numberBuffer.toString();
        boolean isContainRandomNum = lstRandomNumber.contains(randomNumberStr);
        if (isContainRandomNum) {
        	randomDigits(digitsCount);
        	return "";
        } else {
        	lstRandomNumber.add(randomNumberStr);
        }
        return randomNumberStr;
    }

    /**
     * Each message becomes an object with content, time, source and read keys, in list order; a
     * message whose put fails is left out. timeMillis is not written.
     */
    public static JSONArray toJsonArray(List<ChatMessage> messages) {
        JSONArray messagesJson = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject j = new JSONObject();
            try {
                j.put("content", messages.get(i).content);
                j.put("time", messages.get(i).time);
                j.put("source", messages.get(i).source);
                j.put("read", messages.get(i).read);
                messagesJson.put(j);
            } catch (JSONException e) {
            }
        }
        return messagesJson;
    }

    /**
     * source is read with getString and then parsed, so it may be stored as a JSON number or a
     * string. A JSON error ends parsing and returns the messages read so far.
     */
    public static List<ChatMessage> parseMessages(String chatData) {
        List<ChatMessage> messages = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(chatData);
            for(int i=0; i < arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.content = obj.getString("content");
                message.source = Integer.valueOf(obj.getString("source"));
                message.time = obj.getString("time");
                message.read = obj.getBoolean("read");
                messages.add(message);
            }
        } catch (JSONException e) {
        }
        return messages;
    }

    /**
     * time must be epoch milliseconds as text. For example, "0" in a UTC zone gives timeMillis 0
     * and time "1970-01-01 00:00:00"; the format uses the device's default zone. Each reply is
     * marked unread.
     */
    public static List<ChatMessage> parseMessagesWithTime(String chatData) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        try {
            JSONArray arr = new JSONArray(chatData);
            for(int i=0; i < arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.content = obj.getString("content");
                message.source = Integer.valueOf(obj.getString("source"));
                String t = obj.getString("time");
                long tl = Long.parseLong(t);
                Date d = new Date(tl);
                message.timeMillis = tl;
                message.time = f.format(d);
                String s = t+": timeStr "+tl+": timeLong "+d+": Date";
                s.toString();
                message.read = false;
                messages.add(message);
            }
        } catch (JSONException e) {
        }
        return messages;
    }

    /**
     * Returns true at the first network that getAllNetworkInfo reports as CONNECTED. Returns false
     * if the service or list is missing or empty.
     */
    public static boolean isNetworkConnected(Context context) {
        // 用于访问系统网络服务类
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mNetworkInfo[] = null; //保存网络信息
        if (mConnectivityManager != null) {
            mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.length > 0) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
