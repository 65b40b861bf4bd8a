/*
 * Gives each data-binding variable name its own int id, numbered one by one from 0. Binding code
 * refers to variables by these ids, and in Android data binding id 0 (_all) stands for all
 * properties at once.
 */
package com.chad.library;

public class BR {
    public static final int _all = 0;
    public static final int avatarIconUrl = 1;
    public static final int callback = 2;
    public static final int data = 3;
    public static final int displaySquadStatus = 4;
    public static final int eventHandler = 5;
    public static final int fragment = 6;
    public static final int handler = 7;
    public static final int item = 8;
    public static final int itemview = 9;
    public static final int nameValue = 10;
    public static final int numberValue = 11;
    public static final int selectConv = 12;
    public static final int selected = 13;
    public static final int showMute = 14;
    public static final int showRemove = 15;
    public static final int updateNotice = 16;
    public static final int viewModel = 17;
    public static final int voiceRecordHelper = 18;
}
