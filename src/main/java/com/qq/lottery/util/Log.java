/*
 * Exposes nine named log4j loggers as static fields, each looked up by name once at class load.
 * Where each one writes is set by the log4j configuration for that name.
 */
package com.qq.lottery.util;

import org.apache.log4j.Logger;

public class Log
{
    public static Logger run               = Logger.getLogger("run");
    public static Logger perf              = Logger.getLogger("perf");
    public static Logger idlRun            = Logger.getLogger("idlRun");
    public static Logger access            = Logger.getLogger("access");
    public static Logger waccess           = Logger.getLogger("waccess");
    public static Logger item              = Logger.getLogger("item");
    public static Logger sendSms           = Logger.getLogger("sendSms");
    public static Logger vlog              = Logger.getLogger("vlog");
    public static Logger key               = Logger.getLogger("key");
}
