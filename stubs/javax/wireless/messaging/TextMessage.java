/*
 * Stand-in for the Wireless Messaging API (JSR 120), part of the billing stand-in: only the
 * members the game calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
  void setPayloadText(String data);
}
