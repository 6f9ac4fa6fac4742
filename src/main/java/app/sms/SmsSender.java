/*
 * Reads a billing channel and an ID prefix from the /smscfg.bin resource when the object is built.
 * It then uses them to send an SMS and to build an application ID. sendSms starts an SmsSendThread
 * with this object and blocks until waiting is cleared. It returns whatever sent holds at that
 * point.
 */
package app.sms;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class SmsSender 
{
	private MIDlet midlet;
	private String channel;
	private String prefix;
	
	//短信是否发送成功
	boolean sent = false;
	//为true时表示仍在等待发送线程的结果
	boolean waiting = true;
	
	public SmsSender(MIDlet midlet) 
	{
		this.midlet = midlet;
		this.loadConfig();
	}

	public boolean sendSms() 
	{
		String msg = "sms://" + this.getChannel();
		sent = false;
		// Both flags are reset before the thread starts, so a result left from an earlier send is
		// not returned. Something outside this method must set waiting to false, or the loop below
		// polls forever.
		waiting = true;
		(new SmsSendThread(this, msg)).start();

		//等待发送线程结束
		while (waiting) 
		{
			try 
			{
				Thread.sleep(500L);
			} 
			catch (InterruptedException e) 
			{
			}
		}

		return sent;
	}

	public String getChannel() 
	{
		return this.channel;
	}	
	
	//应用ID = 前缀 + JAD中的ApplicationID
	public String getAppId() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		String imsi = "00000000000000000000";
		try 
		{
			// A missing property makes trim throw, which is caught, so the default string is
			// appended.
			imsi = midlet.getAppProperty("ApplicationID").trim();
		} 
		catch (Exception e) 
		{
		}

		sb.append(imsi);
		return sb.toString().trim();
	}

	//从/smscfg.bin读取计费通道和应用ID前缀
	public void loadConfig() 
	{
		InputStream input = null;
		DataInputStream inPut = null;
		try 
		{
			input = GameCanvas.getResourceStream("".getClass(), "/smscfg.bin");
			inPut = new DataInputStream(input);
			// The two readUTF strings are read in order, channel first. On failure, a field not
			// yet read stays null.
			channel = inPut.readUTF();
			prefix = inPut.readUTF();
			
			System.out.println("channel is : " + channel);
			System.out.println("prefix is : " + prefix);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			if (input != null) 
			{
				try 
				{
					input.close();
				} 
				catch (IOException e) 
				{
				}
			}
			if (inPut != null) 
			{
				try 
				{
					inPut.close();
				} 
				catch (IOException e) 
				{
				}
			}
		}
	}
}
