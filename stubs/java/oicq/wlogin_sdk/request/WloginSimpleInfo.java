// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which is not served: only what the app calls.
package oicq.wlogin_sdk.request;

/** An account's basic data, as UTF-8 bytes. */
public class WloginSimpleInfo {
	public byte[] _nick;
	public byte[] _age;
	public byte[] _gander;
}
