/*
 * Loads one advertisement on a background thread and reports the result to a listener, which must
 * implement AdListener. start resets the flags and launches run. run posts the ad request, splits
 * the answer into trimmed lines and lets parseAd choose a text or image ad. An image needs a
 * second fetch; once the text or image is in hand, the tracker URLs are hit and vservAdReceived is
 * called. Paths without an ad end in notifyFailed, which also stops the loop by clearing running.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class AdLoader implements Runnable {
	private String adType, adAction;
	private Image adImage;
	/**
	 * Set when the action field (index 2) is non-blank, even if no usable ad type follows.
	 */
	public boolean adReady = false;
	private String[] adFields;
	private Object listener;
	private boolean running = false;
	private boolean requestPending = false;
	private boolean imagePending = false;
	private Thread loadThread;
	/**
	 * Static, so every instance sends and refreshes the same X-VSERV-CONTEXT value.
	 */
	private static String vservContext;

	public AdLoader(Object listener) {
		this.listener = listener;
	}

	public final String getType() {
		return adType;
	}

	private void parseAd() {
		// The action kind comes from the prefix of field 2; an unknown prefix leaves adAction as
		// it was.
		if (adFields[2] != null && adFields[2].trim().length() != 0) {// 广告动作地址不为空
			adReady = true;
			if (adFields[2].startsWith("http://")) {
				adAction = "wap";
			} else if (adFields[2].startsWith("tel:")
					|| adFields[2].startsWith("wtai://wp/mc;")) {
				adAction = "voice call";
			} else if (adFields[2].startsWith("sms:")
					|| adFields[2].startsWith("smsto:")) {
				adAction = "sms";
			}
		}

		if (adFields[0] == null || adFields[0].trim().length() == 0)// 广告类型为空的时候null
			return;

		if (adFields[0].equals("image")) {// 图片广告
			if (adFields[1] == null || adFields[1].trim().length() == 0)// 图片地址为空
				return;
			adType = "image";
			// Image ads are only flagged here; run then fetches field 1 as the picture.
			imagePending = true;

		} else if (adFields[0].equals("text")) {// 广告类型为“文本”
			if (adFields[1] == null || adFields[1].trim().length() == 0)
				return; // 内容为空
			adType = "text";
			fetchTrackers(); // 收集（track）广告URL相关内容
			((AdListener) listener).vservAdReceived(this);
			running = false;
		}
	}

	public final void start() {
		running = true;
		loadThread = null;
		// A fresh thread is made on each call, and the flags are reset first so that run begins
		// with the ad request.
		loadThread = new Thread(this);
		// Reset some vars...
		adReady = false;
		imagePending = false;
		requestPending = true;
		loadThread.start();// 加载广告线程启动。。。
	}

	private void notifyFailed() { // 通知监听者失败，并把运行态设为false
		((AdListener) listener).vservAdFailed(this);
		running = false;
	}

	private void fetch(String url, int what) {
		InputStream in = null;
		HttpConnection hc = null;
		OutputStream os = null;
		String destUrl = "";
		String bodytxt = "";
		if (what == 0) {// 请求广告
			destUrl = url.substring(0, url.indexOf("?")) + "?"
					+ AdConfig.adQuery;
			bodytxt = url.substring(url.indexOf("?") + 1);
		}

		try {
			try {
				while (true) {
					if (what == 0)// 请求广告
						hc = (HttpConnection) Connector.open(destUrl,
								Connector.READ_WRITE);// 打开链接Conn
					else { // 图片或追踪地址
						hc = (HttpConnection) Connector.open(url,
								Connector.READ_WRITE);
					}
					if (what == 0) {
						if ((((vservContext != null)) && (vservContext.trim()
								.length() != 0))) // 如果vservContext      设置头文件
							hc.setRequestProperty("X-VSERV-CONTEXT",
									vservContext);

						hc.setRequestMethod("POST");
						hc.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						hc.setRequestProperty("Content-length", ""
								+ bodytxt.getBytes().length);// 设置文本长度
						os = hc.openOutputStream();
						os.write(bodytxt.getBytes());// 输出流
						// Write out the post data...
					}

					int rc = hc.getResponseCode();
					if ((rc == HttpConnection.HTTP_TEMP_REDIRECT)
							|| (rc == HttpConnection.HTTP_MOVED_TEMP)
							|| (rc == HttpConnection.HTTP_MOVED_PERM)) {
						// On 301, 302 or 307 the Location header becomes the new target, and the
						// next pass reopens it, posting the body again for an ad request.
						url = hc.getHeaderField("location");
						destUrl = url;
						if (os != null)
							os.close();
						hc.close();
					} else {
						// Tracker hits (what 2) only need the request to be made, so their body is
						// never read.
						if (rc == HttpConnection.HTTP_OK && what != 2) {
							if (what == 0) {// 请求广告时保存上下文
								if (hc.getHeaderField("X-VSERV-CONTEXT") != null)
									vservContext = hc
											.getHeaderField("X-VSERV-CONTEXT");
							}

							in = hc.openInputStream();// 打开输入流
							// When the server sends no length, getLength gives -1. The array is
							// then empty, the fixed-length loop is skipped, and the stream is read
							// byte by byte to its end.
							int length = (int) hc.getLength();
							byte[] data = new byte[Math.max(length, 0)];
							int position = 0;

							while (position != data.length) {
								int read = in.read(data, position,
										(data.length - position));
								if (read < 0)
									throw new IOException("Response shorter than its length");
								position += read;
							}
							if (length < 0) {// no length given: read to the end
								ByteArrayOutputStream body = new ByteArrayOutputStream();
								for (int b = in.read(); b != -1; b = in.read())
									body.write(b);
								data = body.toByteArray();
							}

							if (what == 0) {// 广告描述
								String abc = new String(data);
								if (abc.trim().length() == 0) {// 广告数据为空
									notifyFailed();// 通知失败
								} else {
									adFields = null;
									adFields = split(abc, "\n");// 按行分割字段
									parseAd();
								}
							} else if (what == 1) {// 图片广告
								adImage = null;
								adImage = Image.createImage(data, 0,
										data.length);
								fetchTrackers();
								((AdListener) listener)
										.vservAdReceived(this);
								running = false;
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				// Tracker errors are swallowed so that they cannot turn a delivered ad into a
				// failure.
				if (what != 2)// a failed tracker is no failed ad
					notifyFailed();
			}
		} finally {
			try {
				if (in != null)
					in.close();
				if (os != null)
					os.close();
				if (hc != null)
					hc.close();
				System.gc();
			} catch (Exception e) {
				notifyFailed();
			}
		}
	}

	/**
	 * Exceptions here are swallowed, including the one raised when adAction was never set.
	 */
	public final void performAction() { // 用户单击了广告的时候，执行
		try {
			if (adAction.equals("voice call")) { // 语音拨打电话action处理

				if (adFields[2] == null || adFields[2].trim().length() == 0)
					return;

				if (adFields[2].startsWith("tel:"))
					dialTel(adFields[2].substring(adFields[2].lastIndexOf(':') + 1));
				else if (adFields[2].startsWith("wtai://wp/mc;"))
					dialTel(adFields[2].substring(adFields[2].lastIndexOf(';') + 1));
			} else if (adAction.equals("sms")) {// 发送短信处理
				if (adFields[2] == null || adFields[2].trim().length() == 0)
					return;

				// For "sms:123?body=hi" the number is "123", between the last ':' and the '?', and
				// the text is "hi", after the last '='. Without a '?', the text is empty and the
				// number runs to the end.
				int query = adFields[2].lastIndexOf('?');
				sendSms(
						query < 0 ? "" : adFields[2].substring(adFields[2].lastIndexOf('=') + 1), // content
						adFields[2].substring(adFields[2].lastIndexOf(':') + 1,
								query < 0 ? adFields[2].length() : query)); // phone number
			} else if (adAction.equals("wap"))// 进行wap处理
				if (adFields[2] != null && adFields[2].trim().length() != 0)
					openWap(adFields[2].trim());
		} catch (Exception e) {
			// Do nothing...
		}
	}

	/**
	 * Pieces are trimmed and at least one is always returned, so "a,b," gives "a", "b" and "".
	 */
	private static String[] split(String original, String separator) {
		Vector nodes = new Vector();

		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}

		nodes.addElement(original);
		String[] result = new String[nodes.size()];

		if (nodes.size() > 0)
			for (int loop = 0; loop < nodes.size(); loop++)
				result[loop] = ((String) nodes.elementAt(loop)).trim();

		return result;
	}

	private void fetchTrackers() { // 获取追踪值
		try {
			String[] temp;
			// Field 7 is one tracker URL and field 8 is a comma list. An answer with too few lines
			// raises an index error, which is caught here and skips the rest.
			if (adFields[7] != null && adFields[7].trim().length() != 0)
				fetch(adFields[7].trim(), 2);// 追踪地址

			if (adFields[8] != null
					&& adFields[8].trim().length() != 0
					&& (temp = split(adFields[8].trim(), ",")) != null) {

				for (int loop = 0; loop < temp.length; loop++)
					fetch(temp[loop].trim(), 2);
			}
		} catch (Exception e) {
			// Silently ignore tracker failures.
		}
	}

	private static void dialTel(String phone) { // 拨打电话处理
		try {
			// platformRequest returns true when the MIDlet must exit before the request is
			// handled, so the app clears its display and destroys itself.
			if (AdConfig.midlet.platformRequest("tel:" + phone)) {
				Display.getDisplay(AdConfig.midlet).setCurrent(null);
				AdConfig.midlet.notifyDestroyed();
			}
		} catch (Exception e) {
			// Silently ignore failures.
		}
	}

	private static void openWap(String url) {// WAP
		try {
			if (AdConfig.midlet.platformRequest("" + url)) {
				AdConfig.midlet.notifyDestroyed();
			}
		} catch (Exception e) {
			// Silently ignore failures.
		}
	}

	private static void sendSms(String content, String phone) {// 短信发送
		String destinationAddress = "sms://" + phone;
		MessageConnection smsconn = null;

		try {
			smsconn = (MessageConnection) Connector
					.open(destinationAddress);
			TextMessage msg = (TextMessage) smsconn.newMessage("text");
			msg.setPayloadText(content);
			smsconn.send(msg);
		} catch (Exception e) {
			// Silently ignore failures.
		} finally {
			try {
				if (smsconn != null)
					smsconn.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Only valid after an ad was received: it returns the decoded Image, or the trimmed field 4
	 * for text.
	 */
	public final Object getContent() { // 返回广告内容
		if (adType.equals("image"))
			return adImage;
		else
			return adFields[4].trim();
	}

	public final void run() {// 加载线程主循环
		try {
			while (running) {
				if (requestPending) {
					fetch(AdConfig.adUrl, 0);
					requestPending = false;
				}

				if (imagePending) {
					fetch(adFields[1].trim(), 1);
					imagePending = false;
				}

				// Reached with nothing pending and running still true when the answer was not OK,
				// was blank, or lacked a usable type.
				if (running && !requestPending && !imagePending)// the answer held no ad to show
					notifyFailed();
			}
		} catch (Exception e) {
			notifyFailed();
		}
	}
}
