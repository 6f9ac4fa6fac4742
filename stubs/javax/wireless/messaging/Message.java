/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package registry serves. It is part
 * of the billing stand-in: only the members the game calls. MicroEmulator opens no "sms:"
 * connection, so every send is refused and billing answers unpaid.
 */
package javax.wireless.messaging;

public interface Message {
}
