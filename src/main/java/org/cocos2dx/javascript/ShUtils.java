/*
 * Static entry points taking a message or a level number, plus two string constants. They return
 * without doing anything, so callers need no setup.
 */
package org.cocos2dx.javascript;

/**
 * Reporting hooks; all of them are currently no-ops.
 */
public class ShUtils {


    static final String TAG = "MyLog";
    public final static String FirstBoot = "firstBoot";

    public static void log(final String msg){
    }

    public static void umReport(final String msg){
    }

    public static void start_level(int level){
    }

    public static void finish_level(int level){
    }

    public static void fail_level(int level){
    }
}
