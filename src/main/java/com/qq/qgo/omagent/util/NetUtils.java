package com.qq.qgo.omagent.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetUtils
{
	/**
	 * 本机IP：第一个非回环的IPv4地址，没有则取本机名的地址，出错时为127.0.0.1；不抛异常
	 */
	public static String getLocalIp()
	{
		try
		{
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements())
			{
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements())
				{
					InetAddress addr = addrs.nextElement();
					if (addr instanceof Inet4Address && !addr.isLoopbackAddress())
						return addr.getHostAddress();
				}
			}
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Throwable e)
		{
			return "127.0.0.1";
		}
	}
}
