/*
 * Holds this app's custom permission names as string constants in a nested permission class, each
 * starting with the package name.
 */
package com.galrafen.you.plan;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.galrafen.you.plan.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.galrafen.you.plan.permission.JPUSH_MESSAGE";

    public static final String MESSAGE = "com.galrafen.you.plan.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.galrafen.you.plan.permission.MIPUSH_RECEIVE";
  }
}
