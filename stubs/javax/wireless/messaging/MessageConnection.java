/*
 * Stand-in for the Wireless Messaging API (JSR 120), part of the billing stand-in: only the
 * members the game calls. No implementation exists here, so Connector.open("sms://...") fails
 * and every send is refused.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
  String TEXT_MESSAGE = "text";

  Message newMessage(String type);

  void send(Message msg) throws IOException;
}
