/*
 * Stand-in for the Wireless Messaging API (JSR 120): only the members PASClient calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	String getPayloadText();

	void setPayloadText(String text);
}
