/*
 * Stand-in for the phone's JSR-120 messaging API, which no package serves: only what the game calls.
 */
package javax.wireless.messaging;

/** A message with a text payload. */
public interface TextMessage extends Message {
	void setPayloadText(String text);
}
