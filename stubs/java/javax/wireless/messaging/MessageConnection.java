/*
 * Stand-in for the phone's JSR-120 messaging API, which no package serves: only what the game calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/** A connection opened on an sms:// address. */
public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message message) throws IOException;
}
