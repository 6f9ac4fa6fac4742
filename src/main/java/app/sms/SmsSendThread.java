package app.sms;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message, the sender's application ID, to url, and reports the outcome in the
 * sender's sent flag before clearing its waiting flag.
 */
public class SmsSendThread extends Thread
{
	private SmsSender sender;
	private String url;

	public SmsSendThread(SmsSender sender, String url)
	{
		this.sender = sender;
		this.url = url;
	}

	public void run()
	{
		MessageConnection connection = null;
		try
		{
			connection = (MessageConnection) Connector.open(url);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(sender.getAppId());
			connection.send(message);
			sender.sent = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sender.sent = false;
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		sender.waiting = false;
	}
}
