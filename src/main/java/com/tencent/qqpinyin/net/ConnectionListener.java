/*
 * Declares an empty marker interface; BaseConnection keeps one in its listener field.
 */
package com.tencent.qqpinyin.net;

public interface ConnectionListener {
}
