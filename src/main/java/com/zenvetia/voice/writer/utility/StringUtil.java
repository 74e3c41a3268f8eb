package com.zenvetia.voice.writer.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    // "%s", "%1$s" and so on take the items in turn or by number; "%%" is a plain percent sign.
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    /**
     * Shows the string resource with each placeholder replaced by an item's text, that text in the
     * item's colour and in bold when the item asks for it.
     */
    public static void setStyledText(TextView textView, Context context, int stringId, SpanItem... items) {
        String format = context.getString(stringId);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = PLACEHOLDER.matcher(format);
        int last = 0;
        int next = 0;
        while (matcher.find()) {
            builder.append(format, last, matcher.start());
            last = matcher.end();
            if (matcher.group().equals("%%")) {
                builder.append('%');
                continue;
            }
            SpanItem item = items[matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++];
            int start = builder.length();
            builder.append(item.text);
            builder.setSpan(new ForegroundColorSpan(item.color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(format, last, format.length());
        textView.setText(builder);
    }
}
