/*
 * Serializable record of one splash screen: its image name and URL plus the window in which it may
 * be shown.
 */
package com.qq.lottery.common.splash;

import java.io.Serializable;

public class SplashInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imgName = "";
    public String imgUrl = "";
    public long startTime;//存储时或者说服务器传的与服务器保持一致，单位为秒
    public long endTime;//存储时或者说服务器传的与服务器保持一致，单位为秒
    
}
