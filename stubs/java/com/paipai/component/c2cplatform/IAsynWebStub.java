// Stand-in for the paipai platform's IAsynWebStub (not served): calls a named service.
package com.paipai.component.c2cplatform;

import com.paipai.netframework.kernal.NetMessage;

public interface IAsynWebStub
{
	void setDebug(boolean debug);

	void setSvc(String svc);

	void setUin(long uin);

	void setSkey(byte[] skey);

	void invokeUdpWithNoResp(NetMessage msg) throws AsynWebStubException;
}
