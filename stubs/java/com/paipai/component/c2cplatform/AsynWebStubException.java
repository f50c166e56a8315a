// Stand-in for the paipai platform's AsynWebStubException (not served): a call through
// AsynWebStub failed (unknown service, bad address, failed send).
package com.paipai.component.c2cplatform;

public class AsynWebStubException extends Exception
{
	private static final long serialVersionUID = 1L;

	public AsynWebStubException(String msg)
	{
		super(msg);
	}

	public AsynWebStubException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
