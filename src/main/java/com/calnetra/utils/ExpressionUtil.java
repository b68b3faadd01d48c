package com.calnetra.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文本中写作 [名]，名为 FACE_NAMES 中的一个，第 i 个对应图片 face{i}
 */
public class ExpressionUtil {

    public static final String[] FACE_NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
            "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
            "偷笑", "可爱", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲",
            "奋斗", "咒骂", "疑问", "嘘", "晕", "折磨", "衰", "骷髅", "敲打", "再见",
            "擦汗", "抠鼻", "鼓掌", "糗大了", "坏笑", "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈",
            "快哭了", "阴险", "亲亲", "吓", "可怜", "菜刀", "西瓜", "啤酒", "篮球", "笑",
            "咖啡", "饭", "猪头", "玫瑰", "凋谢", "示爱", "爱心", "心碎", "蛋糕", "闪电",
            "炸弹", "刀", "足球", "汗", "便便", "月亮", "太阳"};

    private static final List<String> NAMES = Arrays.asList(FACE_NAMES);

    /**
     * 把 text 中匹配 regex 的表情标签换成表情图片；不认识的标签保留原文
     */
    public static SpannableString getExpressionString(Context context, String text, String regex) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            String name = matcher.group().replaceAll("^\\[|\\]$", "");
            int index = NAMES.indexOf(name);
            int resId = index < 0 ? 0
                    : context.getResources().getIdentifier("face" + index, "drawable", context.getPackageName());
            Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
