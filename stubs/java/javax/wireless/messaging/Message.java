/*
 * Stand-in for the phone's JSR-120 messaging API, which no package serves: only what the game calls.
 */
package javax.wireless.messaging;

/** A message that a MessageConnection sends. */
public interface Message {
}
