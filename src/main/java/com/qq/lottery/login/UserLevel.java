/*
 * Process-wide static map from a QQ number to a level, with lookups defaulting to zero.
 */
package com.qq.lottery.login;

import java.util.HashMap;
import java.util.Map;

public class UserLevel {
    private static Map<String, Integer> userLevel = new HashMap<String, Integer>();

    public static int getUserLever(String qq)
    {
        int x=0;
        // A number that was never set yields 0.
        if(userLevel.get(qq)!=null)
            x=userLevel.get(qq);
        return x;
    }
    public static void setUserLever(String qq, int level)
    {
        userLevel.put(qq,level);
    }
}
