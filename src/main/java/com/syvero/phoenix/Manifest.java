/*
 * Holds permission names as string constants, each prefixed with the application package, so code
 * can refer to them without repeating the literals.
 */
package com.syvero.phoenix;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.syvero.beijingjiazheng.permission.C2D_MESSAGE";

    public static final String MESSAGE="com.syvero.beijingjiazheng.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.syvero.beijingjiazheng.permission.MIPUSH_RECEIVE";

    public static final String center="com.syvero.beijingjiazheng.permission.service.center";
  }
}
