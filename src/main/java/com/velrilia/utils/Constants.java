/*
 * Holds shared string constants: a feedback address and two key names.
 */
package com.velrilia.utils;

public class Constants {
    public static final String FEEDBACK_EMAIL = "feedback@mail.example";

    public static final String KEY_LIST = "key_list";
    public static final String KEY_INDEX = "key_index";
}
