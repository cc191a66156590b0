package com.base.common.save;

/** One output size offered when saving an edited photo ("Original", "Middle", "Normal"). */
public class SizeOption {
    public String name;
    public int width;
    public int height;

    public SizeOption(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return name + " " + width + "x" + height;
    }
}
