package com.prinoren.core.utils;

import java.lang.reflect.Array;
import java.util.Map;

/**
 * Description: 将发布的参数转换为方法的实际参数
 **/
public class MethodParamsParser {

    /**
     * Returns null when agrs is null or empty; each named value is looked up in args, so a missing
     * name passes null to ValueParser.
     */
    public static Object[] convert(Map<String, Object> args, String agrs, String argsType) throws ValueParseException {
        Object[] targetArgs = null;
        if (agrs != null && agrs.length() != 0) {
            String[][] argsWithType = parseArgsAndTypes(agrs, argsType);
            String[] nameArr = argsWithType[0];
            String[] typeArr = argsWithType[1];
            // One slot per declared parameter name, in declaration order.
            targetArgs = new Object[nameArr.length];
            for (int i = 0; i < nameArr.length; i++) {
                String name = nameArr[i];
                String type = typeArr[i];
                targetArgs[i] = ValueParser.parse(args.get(name), type);
            }
        }
        return targetArgs;
    }

    /**
     * 解析参数名、参数类型
     */
    public static String[][] parseArgsAndTypes(String agrs, String argsType) {
        // Outer array of 2; both rows are replaced below, so the inner length of 1 never matters.
        String[][] argsWithType = (String[][]) Array.newInstance(String.class, 2, 1);

        final String[] argsArr = agrs.split(",");
        String[] typeArr = argsType.split("\\,");

        argsWithType[0] = argsArr;
        argsWithType[1] = typeArr;

        final int argsLen = argsArr.length;
        final int typeLen = typeArr.length;
        // A generic type such as "Map<String,Integer>" splits into two pieces, so type pieces
        // outnumber names.
        if (argsLen != typeLen) { //泛型类型中的逗号导致数量不一致
            //重新构造

            String[] realTypeArr = new String[argsLen];
            // A piece containing "<" but no ">" is taken as the first half of a generic type and its second
            // piece is skipped; only one comma inside the brackets is handled, and the kept entry
            // holds just the first piece, e.g. "Map<String".
            for (int i = 0, j = 0; i < argsLen; i++, j++) {
                realTypeArr[i] = typeArr[j];
                if (typeArr[j].contains("<") && !typeArr[j].contains(">")) {
                    j++;
                }
            }
            argsWithType[1] = realTypeArr;
        }

        return argsWithType;
    }



}
