/*
 * Holds the CONTENT_URI and USER_NAME column constants for a user content provider; BaseColumns
 * supplies _id and _count.
 */
package com.qq.lottery.base;

import android.net.Uri;
import android.provider.BaseColumns;

public class MyUser {
    
    public static final class User implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.webabcd.MyContentProvider");
        public static final String USER_NAME = "USER_NAME";
    }
}
