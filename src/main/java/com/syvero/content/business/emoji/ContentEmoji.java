package com.syvero.content.business.emoji;

import com.calsatec.emoji.util.EMOJI;

/**
 * 内容的表情表：与消息的默认表情表是同一张表（TOON_EMOJI_FACE / ID / CODE / FACE_GIF, getInstance）
 */
public class ContentEmoji extends EMOJI {
}
