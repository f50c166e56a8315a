// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which is not served: only what the app calls.
package oicq.wlogin_sdk.request;

/** The tickets a successful sign-in hands back. */
public class WUserSigInfo {
	public byte[] _lsKey;
	public byte[] _userStWebSig;
}
