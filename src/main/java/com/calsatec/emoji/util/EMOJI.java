/*
 * Keeps parallel tables of the 64 default emojis, where the same index gives a drawable, a code,
 * an id and a GIF file name. The ids and GIF names are generated from the index, and the common
 * tables are copies of the first 21 entries. The singleton builds two lookup maps from these
 * tables: code to drawable, and drawable to GIF name.
 */
package com.calsatec.emoji.util;

import com.calsatec.emoji.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The default emojis (pack "0"): by index, each one's picture (TOON_EMOJI_FACE), id ("str_pic_01"),
 * code in a text ("[微笑]") and animated picture (a GIF in the default pack's folder, unpacked
 * from the asset 0.zip). The common panel starts with the first 21 of them.
 */
public class EMOJI {

    /**
     * Order defines each emoji's index; every other table must follow it, and the code table must
     * be at least as long.
     */
    public static final int[] TOON_EMOJI_FACE = {
            R.drawable.toon_emoji_001, R.drawable.toon_emoji_002, R.drawable.toon_emoji_003, R.drawable.toon_emoji_004,
            R.drawable.toon_emoji_005, R.drawable.toon_emoji_006, R.drawable.toon_emoji_007, R.drawable.toon_emoji_008,
            R.drawable.toon_emoji_009, R.drawable.toon_emoji_010, R.drawable.toon_emoji_011, R.drawable.toon_emoji_012,
            R.drawable.toon_emoji_013, R.drawable.toon_emoji_014, R.drawable.toon_emoji_015, R.drawable.toon_emoji_016,
            R.drawable.toon_emoji_017, R.drawable.toon_emoji_018, R.drawable.toon_emoji_019, R.drawable.toon_emoji_020,
            R.drawable.toon_emoji_021, R.drawable.toon_emoji_022, R.drawable.toon_emoji_023, R.drawable.toon_emoji_024,
            R.drawable.toon_emoji_025, R.drawable.toon_emoji_026, R.drawable.toon_emoji_027, R.drawable.toon_emoji_028,
            R.drawable.toon_emoji_029, R.drawable.toon_emoji_030, R.drawable.toon_emoji_031, R.drawable.toon_emoji_032,
            R.drawable.toon_emoji_033, R.drawable.toon_emoji_034, R.drawable.toon_emoji_035, R.drawable.toon_emoji_036,
            R.drawable.toon_emoji_037, R.drawable.toon_emoji_038, R.drawable.toon_emoji_039, R.drawable.toon_emoji_040,
            R.drawable.toon_emoji_041, R.drawable.toon_emoji_042, R.drawable.toon_emoji_043, R.drawable.toon_emoji_044,
            R.drawable.toon_emoji_045, R.drawable.toon_emoji_046, R.drawable.toon_emoji_047, R.drawable.toon_emoji_048,
            R.drawable.toon_emoji_049, R.drawable.toon_emoji_050, R.drawable.toon_emoji_051, R.drawable.toon_emoji_052,
            R.drawable.toon_emoji_053, R.drawable.toon_emoji_054, R.drawable.toon_emoji_055, R.drawable.toon_emoji_056,
            R.drawable.toon_emoji_057, R.drawable.toon_emoji_058, R.drawable.toon_emoji_059, R.drawable.toon_emoji_060,
            R.drawable.toon_emoji_061, R.drawable.toon_emoji_062, R.drawable.toon_emoji_063, R.drawable.toon_emoji_064
    };

    /**
     * One code per drawable, in the same order; a shorter table would make the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] TOON_EMOJI_CODE = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]",
            "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]",
            "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[悠闲]", "[奋斗]", "[咒骂]",
            "[疑问]", "[嘘]", "[晕]", "[疯了]", "[衰]", "[骷髅]", "[敲打]", "[再见]",
            "[擦汗]", "[抠鼻]", "[鼓掌]", "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]",
            "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]", "[菜刀]", "[西瓜]",
            "[啤酒]", "[篮球]", "[乒乓]", "[咖啡]", "[饭]", "[猪头]", "[玫瑰]", "[凋谢]"
    };

    public static final String[] TOON_EMOJI_ID = new String[TOON_EMOJI_FACE.length];

    public static final String[] TOON_EMOJI_FACE_GIF = new String[TOON_EMOJI_FACE.length];

    static {
        // Static initializers run in textual order, so this block fills the id and GIF tables
        // before the common copies below take their first 21 entries.
        for (int i = 0; i < TOON_EMOJI_FACE.length; i++) {
            // The index is 1-based and padded: index 0 gives "str_pic_01" and
            // "toon_emoji_001.gif", and index 63 gives "str_pic_64" and "toon_emoji_064.gif".
            TOON_EMOJI_ID[i] = String.format("str_pic_%02d", i + 1);
            TOON_EMOJI_FACE_GIF[i] = String.format("toon_emoji_%03d.gif", i + 1);
        }
    }

    private static final int COMMON_COUNT = 21;

    /**
     * Copies of the prefixes, so changing the full tables later does not change them.
     */
    public static final String[] TOON_COMMON_EMOJI_ID = Arrays.copyOf(TOON_EMOJI_ID, COMMON_COUNT);

    public static final String[] TOON_COMMON_EMOJI_CODE = Arrays.copyOf(TOON_EMOJI_CODE, COMMON_COUNT);

    public static final String[] TOON_COMMON_EMOJI_FACE_GIF = Arrays.copyOf(TOON_EMOJI_FACE_GIF, COMMON_COUNT);

    /**
     * Volatile so that other threads see the instance only once it is fully built under the
     * double-checked lock.
     */
    private static volatile EMOJI instance;

    /**
     * If a code appeared twice, the later drawable would replace the earlier one.
     */
    private final Map<String, Integer> resByCode = new HashMap<>();
    private final Map<Integer, String> gifByRes = new HashMap<>();

    protected EMOJI() {
        for (int i = 0; i < TOON_EMOJI_FACE.length; i++) {
            resByCode.put(TOON_EMOJI_CODE[i], TOON_EMOJI_FACE[i]);
            gifByRes.put(TOON_EMOJI_FACE[i], TOON_EMOJI_FACE_GIF[i]);
        }
    }

    /**
     * Checks once without the lock, then again inside it, so the maps are built a single time even
     * under concurrent first calls.
     */
    public static EMOJI getInstance() {
        if (instance == null) {
            synchronized (EMOJI.class) {
                if (instance == null) {
                    instance = new EMOJI();
                }
            }
        }
        return instance;
    }

    /**
     * The picture of the emoji with this code, e.g. "[微笑]"; 0 for no default emoji.
     */
    public int getEmojiRes(String code) {
        Integer res = resByCode.get(code);
        return res == null ? 0 : res;
    }

    /**
     * The animated picture's file name of the emoji with this picture; null for none.
     */
    public String getEmojiCode(int resId) {
        // Looks up by drawable id, not by code.
        return gifByRes.get(resId);
    }
}
