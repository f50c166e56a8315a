// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which is not served: only what the app calls.
// Accounts come from wlogin-accounts.properties on the class path (stubs/resources); the tickets
// of signed-in accounts are kept in the app's SharedPreferences file "wlogin_stub".
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import oicq.wlogin_sdk.tools.MD5;

/**
 * Signs accounts in without any network. GetStWithPasswd checks the password from the account
 * list. For an account with a picture code and no kept ticket, it draws a PNG of that code and
 * returns 2; CheckPictureAndGetSt must then get the code, compared ignoring case and outer spaces,
 * before signIn runs. signIn makes both tickets as MD5 hex strings of the account, the time, the
 * IMEI and the client version, and keeps the first under the account name, which is all
 * GetStWithoutPasswd and IsNeedLoginWithPasswd look at. Each failure sets the message
 * GetLastErrMsg returns.
 */
public class WtloginHelper {

	private static final String ACCOUNTS = "wlogin-accounts.properties";

	/** Digits 0-9 drawn on a 3x5 grid, row by row. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	private static Properties accounts;

	private final SharedPreferences tickets;
	private int clientVersion;
	private byte[] imei = new byte[0];
	private String lastErrMsg = "";
	private String pictureAccount;
	private byte[] picture;

	public WtloginHelper(Context context) {
		tickets = context.getSharedPreferences("wlogin_stub", Context.MODE_PRIVATE);
		new Thread() {
			public void run() {
				OnInit(accounts().isEmpty() ? -1 : 0);
			}
		}.start();
	}

	/** Called back from another thread once the accounts are read: 0, or -1 when there are none. */
	public void OnInit(int code) {
	}

	public void SetAppClientVersion(int version) {
		clientVersion = version;
	}

	public void SetIMEI(byte[] imei) {
		this.imei = imei;
	}

	/** Every request here answers at once, so none is ever pending. */
	public void CancelRequest() {
	}

	public synchronized String GetLastErrMsg() {
		return lastErrMsg;
	}

	public boolean IsNeedLoginWithPasswd(String user, long appid) {
		return !tickets.contains(user);
	}

	public void ClearUserLoginData(String user) {
		tickets.edit().remove(user).commit();
	}

	public synchronized int GetStWithoutPasswd(String user, long appid, long subAppid, WUserSigInfo sig, int type) {
		if (!tickets.contains(user)) {
			return fail(15, "登录已失效，请用密码重新登录。");
		}
		return signIn(user, sig);
	}

	/** 0 signed in, 1 wrong password, 2 picture check first, 5 no such account. */
	public synchronized int GetStWithPasswd(String user, long appid, String passwd, WUserSigInfo sig, int type) {
		String password = accounts().getProperty(user + ".password");
		if (password == null) {
			return fail(5, "帐号不存在，请检查后重新输入。");
		}
		if (!password.equals(passwd)) {
			return fail(1, "帐号或密码错误，请重新输入。");
		}
		if (accounts().getProperty(user + ".picture") != null && !tickets.contains(user)) {
			pictureAccount = user;
			picture = drawPicture(accounts().getProperty(user + ".picture"));
			return fail(2, "请输入图片中的验证码。");
		}
		return signIn(user, sig);
	}

	public synchronized byte[] GetPictureData(String user) {
		return user != null && user.equals(pictureAccount) ? picture : null;
	}

	public synchronized int RefreshPictureData(String user, int type) {
		if (user == null || !user.equals(pictureAccount)) {
			return fail(6, "请先输入帐号和密码。");
		}
		picture = drawPicture(accounts().getProperty(user + ".picture"));
		return 0;
	}

	/** 0 signed in, 2 wrong code (a new picture is drawn), 6 no picture check under way. */
	public synchronized int CheckPictureAndGetSt(String user, byte[] code, WUserSigInfo sig, int type) {
		if (user == null || !user.equals(pictureAccount)) {
			return fail(6, "请先输入帐号和密码。");
		}
		String expected = accounts().getProperty(user + ".picture");
		if (code == null || !expected.equalsIgnoreCase(new String(code).trim())) {
			picture = drawPicture(expected);
			return fail(2, "验证码错误，请重新输入。");
		}
		pictureAccount = null;
		picture = null;
		return signIn(user, sig);
	}

	public boolean GetBasicUserInfo(String user, WloginSimpleInfo info) {
		Properties p = accounts();
		if (p.getProperty(user + ".password") == null) {
			return false;
		}
		try {
			info._nick = p.getProperty(user + ".nick", user).getBytes("UTF-8");
			info._age = p.getProperty(user + ".age", "").getBytes("UTF-8");
			info._gander = p.getProperty(user + ".gender", "").getBytes("UTF-8");
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	private int fail(int code, String msg) {
		lastErrMsg = msg;
		return code;
	}

	/** Issues new tickets, derived from the account, the time and the device, and keeps the account signed in. */
	private int signIn(String user, WUserSigInfo sig) {
		String lsKey = MD5.toMD5(user + ":" + System.currentTimeMillis() + ":" + new String(imei));
		sig._lsKey = lsKey.getBytes();
		sig._userStWebSig = MD5.toMD5(lsKey + ":" + clientVersion).getBytes();
		tickets.edit().putString(user, lsKey).commit();
		lastErrMsg = "";
		return 0;
	}

	private static synchronized Properties accounts() {
		if (accounts == null) {
			accounts = new Properties();
			try (InputStream in = WtloginHelper.class.getClassLoader().getResourceAsStream(ACCOUNTS)) {
				if (in != null) {
					accounts.load(new InputStreamReader(in, "UTF-8"));
				}
			} catch (IOException e) {
				accounts.clear();
			}
		}
		return accounts;
	}

	/** A PNG of the code's digits, each at a random place and colour over a noisy grey ground. */
	private static byte[] drawPicture(String code) {
		Random random = new Random();
		int scale = 4, width = 8 + code.length() * 16, height = 28, row = 1 + width * 3;
		byte[] raw = new byte[height * row];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int grey = 200 + random.nextInt(56);
				raw[y * row + 1 + x * 3] = raw[y * row + 2 + x * 3] = raw[y * row + 3 + x * 3] = (byte) grey;
			}
		}
		for (int i = 0; i < code.length(); i++) {
			int digit = code.charAt(i) - '0';
			if (digit < 0 || digit > 9) {
				continue;
			}
			int left = 6 + i * 16 + random.nextInt(3), top = 2 + random.nextInt(5);
			byte[] colour = { (byte) random.nextInt(120), (byte) random.nextInt(120), (byte) random.nextInt(120) };
			for (int p = 0; p < 15; p++) {
				if (DIGITS[digit].charAt(p) != '1') {
					continue;
				}
				for (int y = top + p / 3 * scale; y < top + (p / 3 + 1) * scale; y++) {
					for (int x = left + p % 3 * scale; x < left + (p % 3 + 1) * scale; x++) {
						System.arraycopy(colour, 0, raw, y * row + 1 + x * 3, 3);
					}
				}
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			DeflaterOutputStream zip = new DeflaterOutputStream(data);
			zip.write(raw);
			zip.close();
			chunk(out, "IDAT", data.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
