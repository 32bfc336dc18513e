/*
 * Attaches input filters to EditText fields: one drops characters that getIsEmoji flags, another
 * limits a typed number to two decimals, and either can be paired with a LengthFilter.
 * getMaxLength reads back a length limit already set. Each setter replaces the field's whole
 * filter array rather than adding to it, so any filters set earlier on that field are dropped.
 */
package com.solritec.baselib.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.lang.reflect.Field;

public class StringUtils {

    /**
     * 获取editText过滤的字符个数
     *
     * @param editText
     * @return
     */
    public static int getMaxLength(EditText editText) {
        // Stays 0 when the field has no LengthFilter or reflection fails. With several
        // LengthFilters the last one's limit wins, because the loop keeps overwriting it.
        int maxLength = 0;
        try {
            InputFilter[] inputFilters = editText.getFilters();
            for (InputFilter filter : inputFilters) {
                Class<?> c = filter.getClass();
                // Matched by exact class name, so a subclass of LengthFilter is not read.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = c.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
                            // mMax is private, so access must be opened before it can be read.
                            field.setAccessible(true);
                            maxLength = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    /**
     * 设置String类输入框过滤emoji表情
     *
     * @param et
     */
    public static void setProhibitEmoji(EditText et) {
        et.setFilters(new InputFilter[]{getInputFilterProhibitEmoji()});
    }

    /**
     * 设置String类输入框过滤emoji表情，并控制输入长度
     *
     * @param et
     * @param max
     */
    public static void setProhibitEmojiAndLength(EditText et, int max) {
        // The length cap comes first in the array, so the emoji filter sees text already cut to
        // fit.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max), getInputFilterProhibitEmoji()});
    }


    /**
     * 过滤Emoji，使用Editext.setFilters()
     *
     * @return
     */
    public static InputFilter getInputFilterProhibitEmoji() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A new value is always returned, even when nothing was removed, so the inserted
                // text is always replaced by this result.
                StringBuffer buffer = new StringBuffer();

                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!getIsEmoji(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        // A flagged char is dropped together with the char after it. A surrogate
                        // pair tests as flagged on its first half, so the pair is removed as one
                        // unit: "a", then a two-char emoji, then "b" leaves "ab".
                        i++;
                    }
                }

                // Spanned input keeps its spans, cut to the filtered length; plain input comes back
                // as the bare buffer.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, start + buffer.length(), null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     * 限制小数点后两位，长度取自整数资源
     */
    public static void setFilter(Context context, EditText editText, int maxLength) {
        // maxLength is an integer resource id, not a count; the cap is read from resources. The
        // decimal filter runs before the length cap.
        editText.setFilters(new InputFilter[]{new InputFilter() {


            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Typing "." into an empty field inserts "0." instead, so the value never starts
                // with a dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The substring starts at the dot, so "12.34" gives ".34", length 3: two
                    // decimals are present and further input after the dot is rejected.
                    int mlength = dest.toString().substring(index).length();
                    // Only input after the dot is refused. A digit typed at or before the dot in
                    // "12.34" is still accepted.
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }
                // null keeps the typed text as it is.
                return null;
            }
        }, new InputFilter.LengthFilter(context.getResources().getInteger(maxLength))});
    }

    /**
     * 过滤Emoji，判断类型
     *
     * @param codePoint
     * @return
     */
    public static boolean getIsEmoji(char codePoint) {
        // True for any char outside the listed ranges. That covers control chars 0x1 to 0x1F other
        // than tab, line feed and carriage return, the surrogate halves 0xD800 to 0xDFFF that
        // encode characters above 0xFFFF, and 0xFFFE and 0xFFFF.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
