/*
 * Runs a paid-unlock screen that charges by sending SMS messages, moving through an intro page, a
 * confirm page and a finished page as each stage's required messages are sent. The constructor
 * loads the per-stage sent counts through RecordStorage and opens stage 0. On the confirm key,
 * tryStart starts a thread whose run sends one message, bumps the count, saves it and rebuilds the
 * page. tryStart, canContinue and paintDialog all read state together with phase.
 */
package unnamed;

import app.sms.SmsSender;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class BillingScreen implements Runnable {
	/**
	 * sendSms reports success as a boolean; it is only called from run, on the thread that
	 * tryStart starts.
	 */
	SmsSender connection;
	/**
	 * State 4 makes tryStart and canContinue refuse input until run stores 1 or -1.
	 */
	int state;// 0 idle, 1 ready to send / sent, -1 failed, 4 sending
	/**
	 * Indexed by stage; only the stage 0 entry is written back to the record store.
	 */
	int[] sentCounts;// SMS already sent per stage
	int[] totalCounts = { 2, 1 };// SMS required per stage
	int phase;// 0 intro page, 10 confirm page, 100 finished page
	int stage;
	TextPager dialog;
	int width;
	int height;

	public BillingScreen(int width, int height) {
		connection = new SmsSender(GameCanvas.midlet);
		this.width = width;
		this.height = height;
		// Counts must be loaded first because selectStage reads them to choose the page.
		sentCounts = new RecordStorage().loadCounts();
		selectStage(0);
	}

	/**
	 * Sends one SMS on a worker thread and advances the counters.
	 */
	public void run() {
		if (connection.sendSms())
			state = 1;
		else
			state = -1;

		// A failure leaves phase and counts unchanged, and paintDialog then shows the failure
		// message.
		if (state == 1) {
			sentCounts[stage]++;
			// The stage 1 count lives only in memory, so it is 0 again after a restart.
			if (stage != 1) {
				new RecordStorage().save(stage, sentCounts[stage]);
			}
			// Example: stage 0 needs 2; after the first success 1 remains, so the confirm page
			// asks for message 2; after the second none remain and the finished page follows.
			if (totalCounts[stage] - sentCounts[stage] > 0) {
				phase = 10;
				String str = "已经发送第" + sentCounts[stage] + "条短信，还需发送" + (totalCounts[stage] - sentCounts[stage]) + "条扣费短信。请点击确认发送第"
						+ (sentCounts[stage] + 1) + "条。信息费2元/条（不含通讯费）。继续点播开始享受服务，返回则不扣费。客服电话：4001234567。";
				dialog = new TextPager(6, width, width - 20, str);
			} else {
				phase = 100;
			}
		}

	}

	public void selectStage(int stage) {
		// An out-of-range stage is ignored and the previous stage stays selected.
		if (stage < totalCounts.length) {
			this.stage = stage;
			// Nothing sent yet shows the intro, a partial purchase resumes on the confirm page,
			// and a complete one goes straight to the finished page.
			if (sentCounts[stage] == 0) {
				phase = 0;
				String str = null;
				if (stage == 0) {
					str = "险恶之路就在眼前，征程即将开始。感受全新的游戏体验。信息费共计4元，发送2条短信，信息费2元/条（不含通讯费）。继续点播开始享受服务，返回则不扣费。客服电话：4001234567。";
				} else if (stage == 1) {
					str = "偶尔的失败不能阻挡你的脚步，发送短信，继续你的征程。信息费共计2元，发送1条短信，2元/条（不含通讯费）。继续点播开始享受服务，返回则不扣费。客服电话：4001234567。";
				}
				dialog = new TextPager(6, width, width - 20, str);

			} else if (sentCounts[stage] < totalCounts[stage]) {
				phase = 10;
				String str = "已经发送第" + sentCounts[stage] + "条短信，还需发送" + (totalCounts[stage] - sentCounts[stage]) + "条扣费短信。请点击确认发送第"
						+ (sentCounts[stage] + 1) + "条。信息费2元/条（不含通讯费）。继续点播开始享受服务，返回则不扣费。客服电话：4001234567。";
				dialog = new TextPager(6, width, width - 20, str);

				// State 1 lets paintDialog show the confirm text and lets tryStart send the next
				// message.
				state = 1;

			} else if (sentCounts[stage] >= totalCounts[stage]) {
				phase = 100;
			}
		}
	}

	public void paintDialog(Graphics g) {
		g.setColor(16777215);
		g.fillRect(0, 0, width, height);
		g.setColor(0);
		String s = null;
		int top = 0;
		int lineHeight = 20;
		if (phase == 0) {
			dialog.drawLines(g, 15);

			// Anchor 33 is BOTTOM|HCENTER, so the key labels are centred 15 px in from each side
			// on the bottom edge.
			g.drawString("发送", 15, height, 33);
			g.drawString("取消", width - 15, height, 33);

		} else if (phase == 10) {
			// While a send is in flight (state 4) neither branch matches and only the blank
			// background is drawn.
			if (state == 1) {
				dialog.drawLines(g, 15);
				g.drawString("发送", 15, height, 33);
				g.drawString("取消", width - 15, height, 33);
			} else if (state == -1) {
				s = "连接失败！此次操作未扣费！请返回上层界面重新开启。";
				g.drawString("确定", 15, height, 33);
			}

		} else if (phase == 100) {
			g.setColor(0);
			if (stage == 0)
				s = "恭喜您，付费成功，后续关卡已激活。";
			else if (stage == 1)
				s = "恭喜您，付费成功。";
			g.drawString("确定", 15, height, 33);
		}
		if (s != null) {
			// wrap the message at 9 characters per line, centred on the screen
			int charWidth = g.getFont().charWidth('大');
			// Example: 20 characters give count 3 and lines of 9, 9 and 2; an exact multiple of 9
			// adds an empty last line.
			int count = s.length() / 9 + 1;
			for (int i = 0; i < count; i++) {
				int end = (i + 1) * 9;
				if(end>s.length())end=s.length();
				String buf = s.substring(i * 9, end);
				// Lines sit 20 px apart from y 20, with x set so a full line of nine wide
				// characters is centred.
				g.drawString(buf, width / 2 - 9 * charWidth / 2, lineHeight * (i + 1) + top, 0);
			}
		}
	}

	public void handleKey(int i) {
		if (dialog != null)
			dialog.scroll(i);
	}

	/**
	 * Handles the confirm key; returns true when the screen may be closed.
	 */
	public boolean tryStart() {
		if (state == 4)
			return false;
		if (phase == 0) {
			phase = 10;
			new Thread(this).start();
			state = 4;
		} else if (phase == 10)
			if (state == 1) {
				new Thread(this).start();
				state = 4;
			} else {
				// After a failure, confirming returns to the intro phase with state still -1.
				phase = 0;
				state = -1;
			}
		else if (phase == 100) {
			// Clearing the stage 1 count lets that stage be bought again; only the finished page
			// returns true.
			if (stage == 1)
				sentCounts[stage] = 0;
			return true;
		}
		return false;
	}

	public boolean canContinue() {
		if (state == 4)
			return false;
		if (phase == 0)
			return true;
		if (phase == 10) {
			if (state == -1)
				return false;
			return true;
		}
		return false;

	}

	public boolean isPaid() {
		if (totalCounts[stage] <= sentCounts[stage])
			return true;
		return false;
	}

	/**
	 * Stores the counts in the record store named "other", one record of consecutive ints per
	 * save, and reads only the newest record; as an inner class it sizes its arrays from
	 * totalCounts.
	 */
	public class RecordStorage {
		RecordStore store;
		int lastRecordId;

		public RecordStorage() {
			lastRecordId = -1;
			store = null;
		}

		/**
		 * Opening with create set to true makes an empty store if none exists; an empty store is
		 * kept, any other is deleted.
		 */
		public void deleteStoreIfNotEmpty() {
			try {
				store = RecordStore.openRecordStore("other", true);

				if (store.getNumRecords() == 0) {
					store.closeRecordStore();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				store.closeRecordStore();
				RecordStore.deleteRecordStore("other");
			} catch (Exception _ex) {
			}
		}

		/**
		 * A store that did not exist is created by the open and reported empty.
		 */
		public boolean isStoreEmpty() {
			try {
				store = RecordStore.openRecordStore("other", true);
				if (store.getNumRecords() == 0) {
					store.closeRecordStore();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		public void save(int stage, int count) {
			// All counts are read first so saving one stage keeps the others.
			int[] counts = loadCounts();
			counts[stage] = count;
			try {
				store = RecordStore.openRecordStore("other", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Record IDs are not reused, so the newest record is next ID minus one: the first
				// save adds record 1, the second record 2, and each later save deletes the newest
				// before adding, so the newest always holds the current counts.
				if (store.getNextRecordID() > 2) {
					store.deleteRecord(store.getNextRecordID() - 1);
				}
			} catch (Exception _ex) {
			}
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			try {
				// Each count is a 4-byte big-endian int in stage order, 8 bytes for two stages.
				for (int i = 0; i < counts.length; i++) {
					dataOutputStream.writeInt(counts[i]);
				}
			} catch (IOException ioexception) {
			}
			byte[] data = byteArrayOutputStream.toByteArray();
			try {
				byteArrayOutputStream.close();
				dataOutputStream.close();
			} catch (IOException ioexception1) {
				ioexception1.printStackTrace();
			}
			try {
				lastRecordId = store.addRecord(data, 0, data.length);
				store.closeRecordStore();
			} catch (Exception exception2) {
				exception2.printStackTrace();
			}
		}

		public int[] loadCounts() {
			int[] counts = new int[totalCounts.length];
			if (isStoreEmpty())
				return counts;
			try {
				store = RecordStore.openRecordStore("other", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A next ID of at least 2 means a record has been added; a read that ends early
				// leaves the remaining counts at 0.
				if (store.getNextRecordID() >= 2) {
					byte[] data = store.getRecord(store.getNextRecordID() - 1);
					ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
					DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
					try {
						for (int i = 0; i < counts.length; i++)
							counts[i] = datainputstream.readInt();

					} catch (IOException ioexception) {
						ioexception.printStackTrace();
					}
					try {
						datainputstream.close();
						bytearrayinputstream.close();
					} catch (IOException ioexception1) {
						ioexception1.printStackTrace();
					}
				}
			} catch (Exception _ex) {
			}
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return counts;
		}
	}

}
