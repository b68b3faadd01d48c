/*
 * Converts between emoticon codes, a face name in square brackets, and their drawable images.
 * FACE_NAMES and FACE_IDS are parallel arrays, so the name at index i shows the drawable at the
 * same index, and a new face must be added at the same position in both. Both arrays are also cut
 * into three pages for the comment box, and each page's image array carries one extra delete
 * entry. getExpressionString replaces recognised codes in a text with ImageSpans.
 */
package com.calnetra.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.tornero.activity.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文本中写作 [名]，名为 FACE_NAMES 中的一个，第 i 个对应图片 face{i}
 */
public class ExpressionUtil {

    /**
     * 77 names, indexes 0 to 76, paired by position with face0 through face76; reordering one
     * array without the other shows the wrong images.
     */
    public static final String[] FACE_NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
            "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
            "偷笑", "可爱", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲",
            "奋斗", "咒骂", "疑问", "嘘", "晕", "折磨", "衰", "骷髅", "敲打", "再见",
            "擦汗", "抠鼻", "鼓掌", "糗大了", "坏笑", "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈",
            "快哭了", "阴险", "亲亲", "吓", "可怜", "菜刀", "西瓜", "啤酒", "篮球", "笑",
            "咖啡", "饭", "猪头", "玫瑰", "凋谢", "示爱", "爱心", "心碎", "蛋糕", "闪电",
            "炸弹", "刀", "足球", "汗", "便便", "月亮", "太阳"};

    /**
     * List view over the same array, used for the indexOf and contains lookups.
     */
    private static final List<String> NAMES = Arrays.asList(FACE_NAMES);

    private static final int[] FACE_IDS = {
            R.drawable.face0, R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5,
            R.drawable.face6, R.drawable.face7, R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11,
            R.drawable.face12, R.drawable.face13, R.drawable.face14, R.drawable.face15, R.drawable.face16, R.drawable.face17,
            R.drawable.face18, R.drawable.face19, R.drawable.face20, R.drawable.face21, R.drawable.face22, R.drawable.face23,
            R.drawable.face24, R.drawable.face25, R.drawable.face26, R.drawable.face27, R.drawable.face28, R.drawable.face29,
            R.drawable.face30, R.drawable.face31, R.drawable.face32, R.drawable.face33, R.drawable.face34, R.drawable.face35,
            R.drawable.face36, R.drawable.face37, R.drawable.face38, R.drawable.face39, R.drawable.face40, R.drawable.face41,
            R.drawable.face42, R.drawable.face43, R.drawable.face44, R.drawable.face45, R.drawable.face46, R.drawable.face47,
            R.drawable.face48, R.drawable.face49, R.drawable.face50, R.drawable.face51, R.drawable.face52, R.drawable.face53,
            R.drawable.face54, R.drawable.face55, R.drawable.face56, R.drawable.face57, R.drawable.face58, R.drawable.face59,
            R.drawable.face60, R.drawable.face61, R.drawable.face62, R.drawable.face63, R.drawable.face64, R.drawable.face65,
            R.drawable.face66, R.drawable.face67, R.drawable.face68, R.drawable.face69, R.drawable.face70, R.drawable.face71,
            R.drawable.face72, R.drawable.face73, R.drawable.face74, R.drawable.face75, R.drawable.face76};

    /**
     * 评论框的三页表情：名称（即 [名]）和图片，图片数组的最后一个是删除键
     */
    public static final String[] faceNames1 = faceNames(0, 26);
    /**
     * Pages cover indexes 0-25, 26-51 and 52-76, giving 26, 26 and 25 codes.
     */
    public static final String[] faceNames2 = faceNames(26, 52);
    public static final String[] faceNames3 = faceNames(52, FACE_NAMES.length);
    /**
     * Each image array is one longer than its name array, e.g. faceIds1 has 27 items with the
     * delete image at index 26, so image i below the last matches faceNames1[i].
     */
    public static final int[] faceIds1 = faceIds(0, 26);
    public static final int[] faceIds2 = faceIds(26, 52);
    public static final int[] faceIds3 = faceIds(52, FACE_NAMES.length);

    private static String[] faceNames(int from, int to) {
        String[] names = new String[to - from];
        for (int i = from; i < to; i++) {
            // Brackets are added so page items are the exact codes inserted into text and accepted
            // by isFaceCode.
            names[i - from] = "[" + FACE_NAMES[i] + "]";
        }
        return names;
    }

    private static int[] faceIds(int from, int to) {
        // Copies one slot past the page; for the last page, 52 to 78 runs past FACE_IDS, and
        // copyOfRange pads the extra slot with 0, which the next line overwrites.
        int[] ids = Arrays.copyOfRange(FACE_IDS, from, to + 1);
        ids[to - from] = R.drawable.ic_delete_face;
        return ids;
    }

    /**
     * 是否是一个表情，如 [微笑]
     */
    public static boolean isFaceCode(CharSequence text) {
        String s = text.toString();
        // The whole text must be a single code: [微笑] gives true, while surrounding text, an
        // unknown name or a missing bracket gives false.
        return s.startsWith("[") && s.endsWith("]") && NAMES.contains(s.substring(1, s.length() - 1));
    }

    /**
     * 把 text 中匹配 regex 的表情标签换成表情图片；不认识的标签保留原文
     */
    public static SpannableString getExpressionString(Context context, String text, String regex) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Converts 20dp to pixels, e.g. 60 px at density 3.0, so the images keep the same physical
        // size across screens.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // The caller's regex decides which substrings are tried; each match is then checked
        // against FACE_NAMES.
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            // Removes one leading [ and one trailing ], so the lookup works whether or not the
            // regex includes the brackets.
            String name = matcher.group().replaceAll("^\\[|\\]$", "");
            int index = NAMES.indexOf(name);
            // An unknown name gets no span and keeps its original text; a known name whose
            // drawable fails to load is skipped the same way.
            Drawable drawable = index < 0 ? null : ContextCompat.getDrawable(context, FACE_IDS[index]);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
