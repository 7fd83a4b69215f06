/*
 * One static map serves the whole process; setOpenInsideAppInfo merges into it, and a later value
 * overwrites an earlier one under the same key.
 */
package com.syvero.toongine.adapter.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开包内应用前由 /setOpenExtraAppInfo 放入的附加信息（appId、extraUrl 等），用一次即清空
 */
public class ExtraAppInfo {

    public static Map<String, Object> extraOpenInfoMap = new HashMap<>();
}
