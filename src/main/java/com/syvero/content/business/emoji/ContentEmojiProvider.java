/*
 * Serves two router endpoints under scheme toon and host contentEmojiProvider, the same paths that
 * FaceModuleRouter opens.
 */
package com.syvero.content.business.emoji;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

/**
 * Emoji提供
 */
@RouterModule(host="contentEmojiProvider",scheme="toon")
public class ContentEmojiProvider implements IRouter{
    /**
     * Maps an emoji code to its image resource id through the ContentEmoji singleton.
     */
    @RouterPath("/getEmojiRes")
    public int getEmojiRes(String key){
        return ContentEmoji.getInstance().getEmojiRes(key);
    }
    @RouterPath("/getDefaultEmoji")
    public List<ContentEmojiItem> getDefaultEmoji(){
        return ContentEmojiUtils.getInstance().getDefaultEmoji();
    }
}
