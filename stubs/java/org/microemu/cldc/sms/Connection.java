/*
 * Stand-in for the phone's SMS sending, a device this host lacks. MicroEmulator loads this class for
 * sms:// addresses; it prints the number and text it would send instead of sending them.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {
	private String number;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		number = name.substring("sms://".length());
		return this;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) {
		System.out.println("SMS to " + number + ": " + ((Text) message).text);
	}

	public void close() {
	}

	private static class Text implements TextMessage {
		String text;

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
