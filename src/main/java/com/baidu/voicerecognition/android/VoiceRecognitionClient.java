/*
 * A singleton entry point that runs one recognition session at a time. start checks its inputs,
 * builds a RecognizerSession, and then either queues prepared input or starts the
 * VoiceProcessEngine. onSessionStatus, onSessionError and dispatchAudio turn session and audio
 * events into calls to the callback. handleState is the central event switch: it updates status,
 * forwards each event, and for event 4 with an end tone it plays the tone and then emits event 8.
 * start refuses a new session unless status is 0, which reset restores.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.common.net.ConnectManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * singleton voice recognizer
 * 
 */
public final class VoiceRecognitionClient {
	private static final String TAG = VoiceRecognitionClient.class.getSimpleName();
	/**
	 * 单例voiceRecognizer
	 */
	private static VoiceRecognitionClient instance;
	private Context context;
	private VoiceProcessEngine engine;

	/*
	 * recognition params
	 */
	RecognitionParams params;
	/**
	 * The raw level read by getVolumeLevel; reset sets it to zero.
	 */
	long volume;
	RecognizerSession session;
	/**
	 * 回调
	 */
	RecognitionCallback callback;

	int state = 0;
	MediaPlayer player = null;

	private List results = null;
	String resultText = "";
	private int sessionId = -1;

	boolean speaking = false;
	boolean cancelled = false;

	private ResultListener resultListener = new ResultListener(this);

	private ClientProperties screenLock;

	private StatManager statManager;
	Handler mainHandler;
	private Handler sessionHandler;
	/**
	 * 0 means idle; handleState moves it between 1 and 5, and reset returns it to 0.
	 */
	int status;

	/**
	 * In mode 1, a session that already has result items finishes as a normal result (event 5);
	 * otherwise the callback gets the error and the client resets.
	 */
	void onSessionError(int error, int detail) {
		if (session != null) {
			resultText = session.corpusNo;
		}
		if (error == 3) {
			state = 3;
		}
		if (params.mode == 1 && session != null && session.getResultItems().size() != 0) {
			handleState(5);
		} else {
			callback.onError(error, detail);
			handleState(65535);
		}
	}

	/**
	 * Converts samples to native-order bytes for event 11, two bytes each; for example, length 160
	 * with a 320-sample array gives 320 bytes.
	 */
	void dispatchAudio(Object data, int length) {
		if (callback != null && data != null && data instanceof short[]) {
			short[] samples = (short[]) data;
			int count = Math.min(samples.length, length);
			ByteBuffer bytes = ByteBuffer.allocate(count * 2);
			bytes.order(ByteOrder.nativeOrder());
			for (int i = 0; i < count; i++) {
				bytes.putShort(i * 2, samples[i]);
			}
			callback.onEvent(11, bytes.array());
		}
	}

	void onSessionStatus(int code) {
		// On 65538, event 4 comes first if the session saw the end of speech and was not
		// cancelled, then event 5 delivers the result and resets.
		if (code == 65537) {
			state = 1;
			RecognitionCallback cb = callback;
		} else if (code == 65538) {
			state = 2;
			RecognitionCallback cb = callback;
			if (session.isEndOfSpeech && !cancelled) {
				handleState(4);
			}
			handleState(5);
		} else if (code == 65539) {
			handleState(10);
		}
	}

	/**
	 * Only the application context is stored, and both handlers run on the main looper.
	 */
	private VoiceRecognitionClient(Context context) {
		AudioMath.init(context);
		screenLock = ClientProperties.getInstance();
		screenLock.setContext(context.getApplicationContext());
		statManager = StatManager.getInstance(context.getApplicationContext());
		this.context = context.getApplicationContext();
		this.mainHandler = new RecognitionHandler(this, context.getMainLooper());
		this.sessionHandler = new SessionHandler(this, context.getMainLooper());
		this.engine = new VoiceProcessEngine();
		status = 0;
	}

	/**
	 * Returns the client to idle: it stops the session and recorder, drops callback and params,
	 * and removes any pending 393216 message.
	 */
	private void reset() {
		releaseSession();
		engine.stopRecorder();
		resultListener.reset();
		callback = null;
		sessionHandler.removeMessages(393216);
		params = null;
		volume = 0L;
		state = 0;
		status = 0;

		if (sessionId >= 0 && sessionId < 256) {
			CacheStore.saveCvn(context, sessionId);
		}
	}

	/**
	 * The loop only replays the end-tone path, running the body again as event 8. The callback is
	 * captured before the switch because reset clears it, so the event still reaches the caller
	 * that started the session.
	 */
	void handleState(int what) {
		while (true) {
			RecognitionCallback cb = callback;
			List items = null;
			switch (what) {
			case 10:
				if (session != null) {
					resultText = session.corpusNo;
					items = session.getResult().items;
					results = items;
				}
				// fall through
			case 0:
			// Events 0, 1 and 10 set status 2; in mode 0 they also schedule message 393216 after
			// 30 seconds.
			case 1:
				if (params.mode == 0) {
					Message msg = sessionHandler.obtainMessage(393216);
					sessionHandler.sendMessageDelayed(msg, 30000L);
				}
				status = 2;
				break;
			case 2:
			case 3:
				status = 3;
				break;
			case 4:
				cancelled = true;
				status = 4;
				break;
			case 5:
				if (session != null) {
					// Online, non-direct results are taken from the session's result items;
					// offline or direct results come from getResult and also update resultText.
					if (!session.isOfflineMode() && !params.directResult) {
						items = session.getResultItems();
						if (items != null && items.size() > 0) {
							// 这里识别radio结果返回的是一个items，需要处理的是最后一个元素，找到逗号这个term，并替换成句号
							List<ScoredText> lastItems = (List<ScoredText>) items.get(items.size() - 1);
							for (int i = 0; i < lastItems.size(); i++) {
								String text = (lastItems.get(i)).getText();
								if (text.endsWith("，")) {
									// Only the final comma changes; for example, "a，b，" becomes
									// "a，b。".
									text = text.substring(0, text.lastIndexOf("，"));
									text += "。";
								}
								// 这里的items指向集合中最后一个分句
								ScoredText t = (ScoredText) ((List) items.get(items.size() - 1)).get(i);
								t.setText(text);
							}
						}
					} else {
						resultText = session.corpusNo;
						items = session.getResult().items;
						results = items;
					}
				}
				// reset runs before the callback, which still receives the captured cb and items.
				reset();
				break;
			// Events 6 and 7 are paired, as are 8 and 9: 7 moves status 1 to 2, and 9 moves 5 to
			// 4, each only from the matching earlier status.
			case 6:
				status = 1;
				break;
			case 7:
				if (status == 1) {
					status = 2;
				}
				break;
			case 8:
				status = 5;
				break;
			case 9:
				if (status == 5) {
					status = 4;
				}
				break;
			case 61440:
				// Cancel finishes the session before the usual reset.
				if (session != null) {
					session.finish();
				}
				reset();
				break;
			case 65535:
				reset();
				break;
			default:
				break;
			}

			if (cb != null) {
				cb.onEvent(what, items);
			}
			// Only event 4 with an end tone continues; after a reset params is null, so that case
			// also stops here.
			if (what != 4 || params == null || !params.playEndTone) {
				return;
			}
			player = MediaPlayer.create(context, params.endToneResId);
			// If the tone cannot be created, break leaves the loop without emitting event 8.
			if (player == null) {
				break;
			}
			player.setOnCompletionListener(new CompletionListener(this));
			player.start();
			// Event 8 then sets status 5 while the tone plays.
			what = 8;
		}
	}

	/**
	 * The first caller's application context is kept for the lifetime of the instance.
	 */
	public static synchronized VoiceRecognitionClient getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceRecognitionClient(context);
		}
		return instance;
	}

	/**
	 * start session
	 * 
	 * @return error code
	 */
	public final int start(RecognitionCallback callback, RecognitionParams params) {
		// Return codes: 5 means no context, 2 a missing argument, 4 busy, 1 no network, and 0
		// started.
		cancelled = false;
		results = null;
		if (context == null) {
			return 5;
		}
		if (callback == null || params == null) {
			return 2;
		}
		if (status != 0) {
			return 4;
		}
		if (!ConnectManager.isNetworkConnected(context)) {
			return 1;
		}

		this.params = params;
		this.callback = callback;
		engine.setListener(resultListener);
		engine.setCvn(CacheStore.getCvn(context));
		session = new RecognizerSession(context, params);
		session.setHandler(mainHandler);
		// Prepared input bypasses the recorder and is queued straight to the session.
		if (!params.preparedInput.equals("")) {
			sendData(null, false, false, true);
		} else {
			if (engine != null) {
				engine.startEngine(context, params);
				status = 2;
			}
			if (!this.params.useMic) {
				AudioPipe.getInstance().reset();
			}
		}
		return 0;
	}

	public final void stopRecording() {
		// This is a soft stop, issued only in status 2 or 3: the recorder keeps reading up to now
		// and the engine still reports a final result.
		if (status == 2 || status == 3) {
			if (engine != null) {
				engine.pauseRecorder();
			}
		}
	}

	public final void cancel() {
		handleState(61440);
	}

	/*
	 * release the session listener this must be in synchronization to release
	 * the current session this may be necessary
	 */
	private synchronized void releaseSession() {
		if (session != null) {
			session.stop();
			if (state == 1) {
				state = 2;
				RecognitionCallback cb = callback;
			}
			session = null;
		}
	}
	
    /**
     * 获得音量等级（0到100）
     */
    public final long getVolumeLevel() {
        // volume is capped at 5000, so the result is at most 100. For example, 2500 gives 50.
        if (params == null || params.meterEnabled) {
            long capped = volume > 5000L ? 5000L : volume;
            return capped / 50L;
        }
        return 0L;
    }

	/**
	 * Shares the instance lock with releaseSession, so data is never queued while the session is
	 * being released.
	 */
	final synchronized void sendData(byte[] data, boolean section, boolean complete, boolean wave) {
		if (session != null) {
			session.enqueueData(data, section, complete, wave);
		}
	}

	/**
	 * 设置appkey/secretkey
	 */
	public void setCredentials(String appKey, String secretKey) {
		TokenManager.getInstance(context).apiKey = appKey;
		TokenManager.getInstance(context).secretKey = secretKey;
		TokenManager.getInstance(context).clearToken();
	}
}
