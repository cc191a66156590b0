package com.zendavo.hdcamera2021.function.main.feedback;

/**
 * One feedback message as it is posted to the feedback server (insertdb_back.php): who sends it, from which
 * phone and product, the text, the e-mail to answer to and the attached screenshot (Base64 JPEG and file name).
 */
public final class FeedbackRecord {
    public String uid;
    public String phoneModel;
    public String androidVersion;
    public String country;
    public String operator;
    public String productName;
    public String productVersion;
    public String productVersionCode;
    public String content;
    public String email;
    public String imageData;
    public String screenshotName;
}
