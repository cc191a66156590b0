package com.base.common.save;

/** What the editor saves: the output size and the format (".jpg" or ".png"). */
public class SaveOptions {
    public SizeOption sizeOption;
    public String format;
}
