package com.zenvetia.voice.writer.utility;

/**
 * One text that StringUtil.setStyledText puts into a string resource's placeholder, shown in its
 * colour and, when asked, in bold.
 */
public class SpanItem {
    public final String text;
    public final int color;
    public final boolean bold;

    public SpanItem(String text, int color, boolean bold) {
        this.text = text;
        this.color = color;
        this.bold = bold;
    }
}
