/*
 * Streams recorded audio to a recognition server over HTTP and gathers the parsed results for the
 * caller. Callers feed audio through enqueueData, which queues numbered messages to a dedicated
 * handler thread, where handlePostMessage buffers bytes with buildAudioChunk, numbers each chunk
 * and starts a post thread for it, keeping at most three posts in flight and queueing the rest in
 * cachedDataList. Each post runs postData, which sends a multipart body of a parameter JSON plus
 * audio, then parses the reply with a parser chosen by the protocol settings, using
 * shouldAcceptResult to order replies by index per serial number. Completion reports come back as
 * message 2 carrying a status in arg1, which is turned into a callback code for resultHandler
 * before the next queued chunk is started. setHandler must be called before any status is
 * reported, and stop ends all further posting.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.android.common.net.ConnectManager;
import com.baidu.android.common.net.ProxyHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecognizerSession
{
  protected Handler resultHandler;
  private HashMap resultMap;
  /**
   * Only 16000 selects the larger buffer sizes in the constructor; any other rate takes the
   * smaller ones.
   */
  int sampleRate = 8000;
  /**
   * Chunks waiting for a free post slot, started first-in first-out as posts complete.
   */
  LinkedList cachedDataList = new LinkedList();
  /**
   * Number of chunks numbered for the current request id; it gives each chunk its idx (1, 2, 3…)
   * and is reset to 0 when a non-streaming segment switches to a new request id.
   */
  int postedCount = 0;
  /**
   * Index of the most recently started post, written from the post threads; finish derives its
   * closing index from it.
   */
  private int lastIndex = 0;

  /**
   * Posts currently in flight; incremented before each dispatch and decremented when message 2
   * reports completion, capped at 3.
   */
  int currentThreadNum = 0;

  /**
   * Set once a reply shows the result is complete; later replies for the current request id then
   * yield 10002.
   */
  private boolean sessionOver = false;

  boolean isStopped = false;

  private ArrayList resultItems = null;
  private ArrayList resultJsonList = null;
  public String corpusNo = "";
  /**
   * Set when the last-data message (4) has been handled; completion checks require it before
   * declaring the session finished.
   */
  boolean isLastDataBuffered = false;
  private boolean isWifi = false;
  private boolean isFastDevice = false;
  private int vtlnValue = -1;
  /**
   * Serial number to the last accepted idx, stored as a string, used by shouldAcceptResult to
   * detect gaps and stale replies.
   */
  private Map indexMap = new HashMap();

  /**
   * Serial number to a map from idx string to error code string, filled when an out-of-order reply
   * without content carries a nonzero err_no.
   */
  private Map errorCodeMap = new HashMap();

  private long startTime = 0L;

  boolean isEndOfSpeech = false;

  String sessionId = "";

  boolean isSequenceMode = false;

  /**
   * Every serial number sent so far, in first-sent order; its size feeds the fun field and the
   * completion check.
   */
  ArrayList snList = new ArrayList();

  /**
   * Serial numbers that have returned a closing reply (idx 0 or -1) with err_no 0.
   */
  ArrayList completedSnList = new ArrayList();

  boolean isPuncEnabled = true;
  boolean isStreaming = false;
  /**
   * Set by parseSpeechResult; the next successful completion ends the session regardless of
   * in-flight or queued posts.
   */
  boolean isAllResultsReceived = false;

  private ConnectManager connectManager;
  HandlerThread postThread;
  Handler postHandler;
  Context mContext;
  String mRequestId;
  AsrResultCollector resultCollector;
  ArrayList requestIdList;
  private String userId;
  RecognitionParams config;
  private int recognizeMode;
  private int productType;
  int ptcType;
  private int propertyId;
  String textContent;
  private String paramString;
  String stcParam;
  String ltpParam;
  private String serverUrl;
  private String platformInfo;
  private String stcConfig;
  private ByteBuffer audioBuffer;

  /**
   * Static entry points forward to the private methods so code holding only a session reference
   * can call them.
   */
  static int doPostData(RecognizerSession session, AudioChunk chunk) {
    return session.postData(chunk);
  }

  /** 处理上传调度线程中的消息 */
  static void handlePostMessage(RecognizerSession session, Message msg) {
    // obj carries the raw audio for messages 1, 3 and 4; messages 0, 2 and 5 carry none.
    int what = msg.what;
    byte[] data = (byte[]) msg.obj;
    switch (what) {
      // Start of recognition: only notifies the result handler.
      case 0:
        session.sendMessage(65537);
        break;
      case 1:
      {
        // Returns null while bytes are only being buffered, so nothing is posted until a chunk is
        // ready.
        byte[] chunkData = session.buildAudioChunk(data, false);
        if (chunkData != null) {
          // The collector is told about the request id once, just before its first chunk is
          // numbered.
          if (session.postedCount == 0) {
            session.resultCollector.beginRequest(session.mRequestId);
          }
          session.postedCount++;
          int index = session.postedCount;
          // Three concurrent posts at most; a fourth chunk waits in the queue until a completion
          // frees a slot.
          if (session.currentThreadNum < 3) {
            session.currentThreadNum++;
            session.dispatchPost(new AudioChunk(chunkData, index, session.mRequestId));
            break;
          }
          session.cachedDataList.add(new AudioChunk(chunkData, index, session.mRequestId));
        }
        break;
      }
      case 2:
      {
        // Status from the post: 10001 (reply rejected as out of order) and 10002 (reply after
        // completion) send no callback and only free the slot.
        int status = msg.arg1;
        if (status != 10001 && status != 10002) {
          if (status != 0) {
            // 服务端返回码转换为回调消息
            int code;
            // Errors from postData map here: a JSONException (-1002) becomes 262148 and an I/O or
            // protocol failure (-1001) becomes 262146; any other nonzero value, including a
            // non-200 HTTP status, takes the default 262145.
            switch (status) {
              case -3005:
                code = 339973;
                break;
              case -3004:
                code = 339972;
                // The stored token is cleared only when the caller did not supply one, so the next
                // post fetches it from TokenManager again.
                if (TextUtils.isEmpty(session.config.getToken())) {
                  TokenManager.getInstance(session.mContext).clearToken();
                }
                break;
              case -3003:
                code = 339971;
                break;
              case -3002:
                code = 339970;
                break;
              case -3001:
                code = 339969;
                break;
              case -1002:
                code = 262148;
                break;
              case -1001:
                code = 262146;
                break;
              case 10000:
                // 10000 marks the result as complete and is delivered as the same code used for a
                // normal session end.
                session.isEndOfSpeech = true;
                code = 65538;
                break;
              default:
                code = 262145;
                break;
            }
            // In sequence mode every terminal outcome also sends a text-protocol post listing all
            // serial numbers, under a fresh serial number and index -1 so dispatchPost does not
            // skip it.
            if (session.isSequenceMode) {
              session.ptcType = 304;
              session.textContent = session.buildSnListJson();
              String sn = UUID.randomUUID().toString();
              session.dispatchPost(new AudioChunk(null, -1, sn));
            }
            session.sendMessage(code);
            break;
          }
          // Status 0: a chunk was accepted, so an intermediate-result callback is sent.
          session.sendMessage(65539);
          Log.e("PostDebug",
              "isLastDataBuffered:" + session.isLastDataBuffered + "&mCurrentThreadNum:" + session.currentThreadNum
              + "&mCachedDataList.size():" + session.cachedDataList.size());
          // && binds tighter than ||, so an all-results flag alone ends the session, and is
          // cleared so that later completions do not end it again. Otherwise the
          // last data must be buffered, nothing may be queued, and this completion must be the
          // only post in flight. The count is still 1 here because the decrement comes after this
          // check.
          if (session.isLastDataBuffered && session.currentThreadNum == 1 && session.cachedDataList.size() == 0 || session.isAllResultsReceived) {
            session.isAllResultsReceived = false;
            if (session.isSequenceMode) {
              session.ptcType = 304;
              session.textContent = session.buildSnListJson();
              String sn = UUID.randomUUID().toString();
              session.dispatchPost(new AudioChunk(null, -1, sn));
            }
            session.sendMessage(65538);
          }
        }
        // Runs for every status, so the in-flight count drops by one per completion report.
        session.currentThreadNum--;
        Log.e("PostDebug", "11111 mCurrentThreadNum : " + session.currentThreadNum);
        // Each completion starts at most one queued chunk, keeping the number of posts in flight
        // unchanged while the queue drains.
        if (session.currentThreadNum < 3 && session.cachedDataList.size() > 0) {
          AudioChunk chunk = (AudioChunk) session.cachedDataList.removeFirst();
          session.currentThreadNum++;
          session.dispatchPost(chunk);
        }
        break;
      }
      case 3:
      case 4:
      {
        // Segment end and last data flush the buffer even when it holds less than a full chunk.
        if (session.postedCount == 0) {
          session.resultCollector.beginRequest(session.mRequestId);
        }
        byte[] chunkData = session.buildAudioChunk(data, true);
        session.postedCount++;
        int index;
        // Streaming segment ends keep positive indexes; the final chunk, and every segment end
        // when not streaming, gets a negative index that tells the server it closes the request.
        // With postedCount 4 the last chunk is sent as idx -5.
        if (session.isStreaming && what != 4) {
          index = session.postedCount;
        } else {
          index = -session.postedCount;
        }
        if (session.currentThreadNum < 3) {
          session.currentThreadNum++;
          // A streaming segment end that adds no bytes is not posted: the counter is stepped back
          // so the next chunk reuses this index, and the slot is freed again.
          if (session.isStreaming && what == 3 && (chunkData == null || chunkData.length == 0)) {
            session.postedCount--;
            session.currentThreadNum--;
          } else {
            session.dispatchPost(new AudioChunk(chunkData, index, session.mRequestId));
          }
        } else if (session.isStreaming && what == 3 && (chunkData == null || chunkData.length == 0)) {
          session.postedCount--;
        } else {
          session.cachedDataList.add(new AudioChunk(chunkData, index, session.mRequestId));
        }
        // Segment end: non-streaming mode starts a fresh request id, recorded in requestIdList,
        // and numbering restarts at 1.
        if (what == 3) {
          // 非流式时每个片段使用新的请求 id
          if (!session.isStreaming) {
            session.mRequestId = UUID.randomUUID().toString();
            session.requestIdList.add(session.mRequestId);
            session.postedCount = 0;
          }
          break;
        }
        if (what == 4) {
          session.isLastDataBuffered = true;
        }
        break;
      }
      case 5:
        // Stop drops all queued chunks; posts already running are not cancelled.
        session.cachedDataList.clear();
        if (Build.VERSION.SDK_INT >= 5) {
          session.postThread.quit();
        }
        break;
      default:
        break;
    }
  }

  static void dispatch(RecognizerSession session, AudioChunk chunk) {
    session.dispatchPost(chunk);
  }

  /**
   * Switches the session to the text protocol 304 and returns that value.
   */
  static int setTextProtocol(RecognizerSession session) {
    session.ptcType = 304;
    return 304;
  }

  /**
   * Starts the post-scheduling thread at once, so the handler is ready before the first
   * enqueueData; the thread is only quit by message 5 from stop.
   */
  RecognizerSession(Context paramContext, RecognitionParams paramRecognitionParams)
  {
    this.connectManager = new ConnectManager(paramContext);
    this.postThread = new HandlerThread("PostDataSheduleThread");
    this.postThread.start();
    this.postHandler = new PostHandler(this, this.postThread.getLooper());
    this.mContext = paramContext;
    this.mRequestId = UUID.randomUUID().toString();
    this.resultCollector = new AsrResultCollector();
    this.requestIdList = new ArrayList();
    this.requestIdList.add(this.mRequestId);
    this.userId = DeviceIdProvider.getDeviceId(paramContext);
    this.resultItems = new ArrayList();
    this.resultJsonList = new ArrayList();
    this.config = paramRecognitionParams;

    this.recognizeMode = paramRecognitionParams.recognizeMode;

    this.productType = paramRecognitionParams.getProductId();
    this.ptcType = paramRecognitionParams.getProtocol();
    this.propertyId = paramRecognitionParams.propertyId;
    this.textContent = paramRecognitionParams.text;
    this.paramString = paramRecognitionParams.params;

    if (paramRecognitionParams.stc != null) {
      this.stcParam = paramRecognitionParams.stc;
    }
    if (paramRecognitionParams.ltp != null) {
      this.ltpParam = paramRecognitionParams.ltp;
    }
    this.isSequenceMode = paramRecognitionParams.sequenceMode;
    this.isPuncEnabled = paramRecognitionParams.puncEnabled;
    this.isStreaming = paramRecognitionParams.streaming;
    this.serverUrl = paramRecognitionParams.getServerUrl();
    this.platformInfo = AudioMath.getPlatformInfo();
    this.stcConfig = paramRecognitionParams.stcConfig;
    this.sampleRate = paramRecognitionParams.sampleRate;

    // Wi-Fi is detected by the active network's type name; with no active network it is treated as
    // not Wi-Fi.
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getApplicationContext().getSystemService("connectivity");
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    this.isWifi = ((localNetworkInfo != null) && ("wifi".equals(localNetworkInfo.getTypeName().toLowerCase())));
    int i;
    // A CPU frequency above 800000, as reported by AudioMath, marks the device as fast.
    if (AudioMath.getCpuFrequency() > 800000)
      i = 1;
    else {
      i = 0;
    }
    this.isFastDevice = (i == 1);
    // A size preset in AudioSettings overrides the table: Wi-Fi plus a fast device uses 2000 bytes
    // at 16000 Hz or 1000 otherwise, any other case 4000 or 2000, so slower links batch twice as
    // much audio per post.
    if (AudioSettings.bufferSize == -1)
    {
      if ((this.isWifi) && (this.isFastDevice))
      {
        if (this.sampleRate == 16000)
        {
          this.audioBuffer = ByteBuffer.allocate(2000);
        }
        else
        {
          this.audioBuffer = ByteBuffer.allocate(1000); } 
      }
      else if (this.sampleRate == 16000)
      {
        this.audioBuffer = ByteBuffer.allocate(4000);
      }
      else
      {
        this.audioBuffer = ByteBuffer.allocate(2000); }

    }
    else
      this.audioBuffer = ByteBuffer.allocate(AudioSettings.bufferSize);
  }

  /**
   * 缓冲数据
   */
  private byte[] buildAudioChunk(byte[] arrayOfByte, boolean isLastPage)
  {
    // Returns the bytes to post now, or null when the input was only buffered or there is nothing
    // to send.
    byte[] arrayOfByte2 = null;
    if (!isLastPage) {
      if (arrayOfByte != null)
      {
        int j = arrayOfByte.length;
        // Modes 0 and 1 buffer identically; any other recognizeMode never yields a chunk from this
        // path.
        if (this.recognizeMode == 1)
        {
          int i = this.audioBuffer.remaining();
          // Data strictly smaller than the space left is appended; on Wi-Fi after the first post,
          // reaching half the capacity flushes, e.g. capacity 2000 flushes once 1000 bytes are
          // held.
          if (j < i) {
            this.audioBuffer.put(arrayOfByte);
            if ((this.postedCount > 0) && (this.isWifi) && (this.audioBuffer.position() >= this.audioBuffer.capacity() / 2)) {
              arrayOfByte2 = new byte[this.audioBuffer.position()];
              this.audioBuffer.flip();
              this.audioBuffer.get(arrayOfByte2);
              this.audioBuffer.clear();
            }
          }
          else
          {
            // Input that does not fit is joined to the buffered bytes and returned whole, never
            // split: with 1500 bytes held and 800 arriving, one 2300-byte chunk is returned and
            // the buffer is emptied.
            int k = this.audioBuffer.position();
            ByteBuffer localByteBuffer = ByteBuffer.allocate(j + k);
            this.audioBuffer.flip();
            localByteBuffer.put(this.audioBuffer);
            localByteBuffer.put(arrayOfByte);
            localByteBuffer.flip();
            arrayOfByte2 = new byte[k + j];
            localByteBuffer.get(arrayOfByte2);
            this.audioBuffer.clear();
          }
        }
        else if (this.recognizeMode == 0)
        {
          int m = this.audioBuffer.remaining();
          if (j < m) {
            this.audioBuffer.put(arrayOfByte);
            if ((this.postedCount > 0) && (this.isWifi) && (this.audioBuffer.position() >= this.audioBuffer.capacity() / 2)) {
              arrayOfByte2 = new byte[this.audioBuffer.position()];
              this.audioBuffer.flip();
              this.audioBuffer.get(arrayOfByte2);
              this.audioBuffer.clear();
            }
          }
          else
          {
            int n = this.audioBuffer.position();
            ByteBuffer localByteBuffer = ByteBuffer.allocate(j + n);
            this.audioBuffer.flip();
            localByteBuffer.put(this.audioBuffer);
            localByteBuffer.put(arrayOfByte);
            localByteBuffer.flip();
            arrayOfByte2 = new byte[n + j];
            localByteBuffer.get(arrayOfByte2);
            this.audioBuffer.clear();
          }
        }
      }
    }
    else {
      // Final flush: buffered bytes come first, then the new data; with both empty the result
      // stays null.
      int i1 = 0 + this.audioBuffer.position();
      if (arrayOfByte != null) {
        i1 += arrayOfByte.length;
      }
      if (i1 > 0) {
        arrayOfByte2 = new byte[i1];

        int i2 = 0;
        if (this.audioBuffer.position() > 0)
        {
          i2 = this.audioBuffer.position();
          this.audioBuffer.flip();
          this.audioBuffer.get(arrayOfByte2, 0, i2);
          this.audioBuffer.clear();
        }

        if (arrayOfByte != null) {
          System.arraycopy(arrayOfByte, 0, arrayOfByte2, i2, arrayOfByte.length);
        }
      }
    }
    return arrayOfByte2;
  }
  /**
   * Runs each post on its own new thread; after stop nothing is started and no completion is
   * reported.
   */
  private void dispatchPost(AudioChunk paramAudioChunk) {
	        // 忽略stop状态时的所有操作
	        if (!this.isStopped) {
	          // 无数据的结束包不再上传，直接按成功返回
	          if ((paramAudioChunk.index == -1) && (paramAudioChunk.data == null) && (this.ptcType != 304))
	          {
	            // The report uses arg1 0 as a success status and arg2 as the index, so message 2
	            // treats it like an accepted post.
	            this.postHandler.obtainMessage(2, 0, paramAudioChunk.index).sendToTarget();
	            return;
	          }

	          PostDataRunnable localPostDataRunnable = new PostDataRunnable(this, paramAudioChunk);
	          Thread localThread = new Thread(localPostDataRunnable);
	          localThread.setName("PostDataThread");
	          localThread.start();
	        }
  }

  /**
   *  上传录音数据
   */
  private int postData(AudioChunk paramAudioChunk) {
    byte[] arrayOfByte1 = null;
    String str1 = this.serverUrl;
    int j = paramAudioChunk.index;
    ByteArrayBuffer localObject1 = new ByteArrayBuffer(2 * this.audioBuffer.capacity());

    // Written by every post thread; finish reads whichever index was recorded last.
    this.lastIndex = j;
    localObject1.clear();
    // The serial number is recorded before the request is built so its count is included in the
    // fun field.
    if (this.snList == null) {
      this.snList = new ArrayList();
    }
    if (!this.snList.contains(paramAudioChunk.sn)) {
      this.snList.add(paramAudioChunk.sn);
    }
    JSONObject localJSONObject = new JSONObject();

    String str3 = null;
    int k;
    try {
      // The full parameter header goes only with the first chunk of a request, idx 1 or, for a
      // one-chunk request, idx -1; later chunks carry only the per-chunk fields below.
      if ((j == 1) || (j == -1)) {
        if (android.util.Log.isLoggable("DataPoster", 3)) {
          Log.d("DataPoster", "The server address is " + this.serverUrl);
        }
        localJSONObject.put("uid", this.userId);
        // The network suffix is appended to the stored field itself, so each first chunk adds
        // another suffix.
        if (this.isWifi)
          this.platformInfo = (this.platformInfo + "&1");
        else {
          this.platformInfo = (this.platformInfo + "&3");
        }
        localJSONObject.put("pam", this.paramString);

        if (this.config.ptcListEnabled) {
          JSONArray localJSONArray = new JSONArray();
          localJSONArray.put(this.ptcType);
          JSONObject localJSONObject3 = new JSONObject();
          localJSONObject3.put("ptc_list", localJSONArray);
          localJSONObject.put("ptc_list", localJSONObject3.toString());
        }
        localJSONObject.put("pfm", this.platformInfo);
        localJSONObject.put("ver", "1.5.0-9754");
        localJSONObject.put("prop", String.valueOf(this.propertyId));
        if (this.ptcType == 304) {
          localJSONObject.put("txt", this.textContent);
        }
        if (!TextUtils.isEmpty(this.stcConfig)) {
          localJSONObject.put("stc", this.stcConfig);
        }
        // Both values use the key stc, so a non-null stcParam replaces stcConfig.
        if (this.stcParam != null) {
          localJSONObject.put("stc", this.stcParam);
        }
        if (this.ltpParam != null) {
          localJSONObject.put("ltp", this.ltpParam);
        }
        if (this.config.clientPropertiesEnabled) {
          ClientProperties localClientProperties = ClientProperties.getInstance();
          localJSONObject.put("bua", localClientProperties.getBua());
          localJSONObject.put("cok", localClientProperties.getCok());
          localJSONObject.put("pu", localClientProperties.getPu());
          localJSONObject.put("frm", localClientProperties.getFrm());
          localJSONObject.put("rsv", URLEncoder.encode(localClientProperties.getRsv()));
        }

        // Extra parameters are written last among the header fields and replace any earlier value
        // with the same key.
        for (String str4 : (Set<String>) this.config.extraParams.keySet()) {
          localJSONObject.put(str4, this.config.extraParams.get(str4));
        }
      }

      // A token supplied in the config wins; otherwise TokenManager provides it.
      str3 = this.config.getToken();
      if (TextUtils.isEmpty(str3)) {
        str3 = TokenManager.getInstance(this.mContext).getToken();
      }
      localJSONObject.put("tok", str3);
      localJSONObject.put("idx", String.valueOf(j));
      localJSONObject.put("pdt", String.valueOf(this.productType));
      localJSONObject.put("glb", paramAudioChunk.sn);
      // fun 按位组合各项开关和序列长度
      int m;
      int n;
      // fun packs flags and a count: ptc_list flag at bit 24, streaming at bit 18,
      // punctuation-disabled at bit 16, the serial-number count in bits 8–15 and 1 in the low
      // byte. Streaming with punctuation on and one serial number gives ((1<<2)<<8 | 1)<<8 | 1 =
      // 262401.
      k = this.config.ptcListEnabled ? 1 : 0;
      m = k << 6;
      n = this.isStreaming ? 1 : 0;
      k = m | n;
      k <<= 2;
      n = this.isPuncEnabled ? 0 : 1;
      k |= n;
      k <<= 8;
      n = this.snList == null ? 1 : this.snList.size();
      k |= n;
      k <<= 8;
      n = 1;
      k |= n;
      localJSONObject.put("fun", String.valueOf(k));
      localJSONObject.put("ptc", String.valueOf(this.ptcType));
      localJSONObject.put("rtn", "json");
      localJSONObject.put("app", this.mContext.getPackageName());
      localJSONObject.put("enc", "utf-8");
    }
    catch (JSONException localJSONException1) {
      Log.e("DataPoster", localJSONException1.toString());
    }
    String str2 = localJSONObject.toString();
    if (android.util.Log.isLoggable("DataPoster", 3)) {
      // 日志中隐藏 token
      Log.d("DataPoster", TextUtils.isEmpty(str3) ? str2 : str2.replace(JSONObject.quote(str3), "\"***\""));
    }
    try {
      // If UTF-8 encoding failed the body would carry no parameter part, only the two boundaries
      // and the audio.
      arrayOfByte1 = PayloadEncoder.encode(str2.getBytes("utf-8"));
      // 前两个字节固定为 'u' 和 '{'
      arrayOfByte1[0] = 117;
      arrayOfByte1[1] = 123;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      localUnsupportedEncodingException.printStackTrace();
    }
    // Multipart body: boundary, encoded parameters, boundary, raw audio, closing boundary; the
    // Content-Type below names the same boundary.
    byte[] arrayOfByte2 = "\r\n----BD**VR++LIB\r\n".getBytes();
    localObject1.append(arrayOfByte2, 0, arrayOfByte2.length);
    if (arrayOfByte1 != null) {
      localObject1.append(arrayOfByte1, 0, arrayOfByte1.length);
    }
    localObject1.append(arrayOfByte2, 0, arrayOfByte2.length);
    if (paramAudioChunk.data != null) {
      localObject1.append(paramAudioChunk.data, 0, paramAudioChunk.data.length);
    }
    arrayOfByte1 = "\r\n----BD**VR++LIB--\r\n".getBytes();
    localObject1.append(arrayOfByte1, 0, arrayOfByte1.length);
    ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(localObject1.toByteArray());
    localByteArrayEntity.setContentType("multipart/form-data; boundary=--BD**VR++LIB");
    int i3 = (int)localByteArrayEntity.getContentLength();
    ProxyHttpClient localProxyHttpClient = new ProxyHttpClient(this.mContext, this.connectManager);
    int i2;
    // Slow links get three times the per-byte allowance in the timeout formula.
    if ((this.isWifi) && (this.isFastDevice))
      i2 = 1;
    else
      i2 = 3;
    int i4 , i5;
    // Timeouts are in milliseconds. Closing chunks and mode 1 size them from buffer capacity plus
    // data length, other chunks from the body length, plus 6000 either way; without Wi-Fi,
    // capacity 2000 and 500 data bytes give 3*2000+500+6000 = 12500, and the read timeout is
    // doubled to 25000.
    if (AudioSettings.timeout != -1)
    {
      i4 = AudioSettings.timeout;
    }
    else if ((paramAudioChunk.index <= 0) || (this.recognizeMode == 1))
    {
      i4 = i2 * this.audioBuffer.capacity() + (paramAudioChunk.data == null ? 0 : paramAudioChunk.data.length);
      i5 = 3000 + i4 + 3000;
      i4 = i5;
    } else {
      i4 = i2 * i3;
      i5 = 3000 + i4 + 3000;
      i4 = i5;
    }
    i3 = 2 * i4;

    HttpConnectionParams.setConnectionTimeout(localProxyHttpClient.getParams(), i4);
    HttpConnectionParams.setSoTimeout(localProxyHttpClient.getParams(), i3);
    HttpPost localHttpPost = new HttpPost(str1);

    localHttpPost.setEntity(localByteArrayEntity);

    int statusCode;
    try {
      HttpResponse localHttpResponse = localProxyHttpClient.execute(localHttpPost);
      statusCode = localHttpResponse.getStatusLine().getStatusCode();
      // A non-200 HTTP status is returned as the status itself.
      if (statusCode != 200) {
        return statusCode;
      }
      String str6 = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
      // Post threads run concurrently, so parsing and the shared result state are guarded by the
      // session lock.
      synchronized (this) {
        if (android.util.Log.isLoggable("DataPoster", 3)) {
          Log.d("DataPoster", "resEntity:" + str6);
        }
        // Parser choice: ptc_list mode first, then protocol 101, protocol 2 inline, and every
        // other protocol through parseResult.
        if (this.config.ptcListEnabled) {
          statusCode = parseSpeechResult(str6);
        } else if (this.ptcType == 101) {
          statusCode = parseIndexedResult(str6);
        } else if (this.ptcType == 2) {
          JSONObject localJSONObject2 = new JSONObject(str6);
          String str7 = localJSONObject2.getJSONObject("result").getString("sn");
          this.sessionId = str7;
          int i6 = localJSONObject2.getJSONObject("result").getInt("idx");
          boolean bool = localJSONObject2.has("content");
          parseCorpusNo(str6);
          int i7 = localJSONObject2.getJSONObject("result").optInt("err_no");
          // Same ordering rules as parseResult, but an accepted reply is handed whole to the
          // collector, whose return value becomes the status.
          if (this.sessionOver && str7.equals(this.mRequestId)) {
            statusCode = 10002;
          }
          else if (shouldAcceptResult(str7, i6, bool, i7)) {
            statusCode = this.resultCollector.addResult(str7, localJSONObject2);
          }
          else
          {
            statusCode = 10001;
          }
        } else {
          statusCode = parseResult(str6, j);
        }
      }
    }
    catch (JSONException localJSONException2) {
      // Failures are reduced to two codes: -1002 for an unparsable reply and -1001 for transport
      // errors; the client is closed in every case.
      String str4 = paramAudioChunk.sn;
      String str5 = "errorCode]" + localJSONException2.getMessage();
      return -1002;
    } catch (ClientProtocolException localClientProtocolException) {
      String str4 = paramAudioChunk.sn;
      String str5 = "errorCode]" + localClientProtocolException.getMessage();
      return -1001;
    } catch (IOException localIOException) {
      String str4 = paramAudioChunk.sn;
      String str5 = "errorCode]" + localIOException.getMessage();
      return -1001;
    } finally {
      localProxyHttpClient.close();
    }
    return statusCode;
  }

  /**
   * 解析返回结果
   */
  private int parseResult(String paramString, int paramInt)
    throws JSONException
  {
    // Returns 10002 after completion, 10001 for a rejected reply, 10000 when the result is
    // complete, otherwise err_no or an error code stored earlier for the preceding index.
    int i = 0;
    JSONObject localJSONObject1 = new JSONObject(paramString);
    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("result");
    int j = localJSONObject2.optInt("err_no");
    int k = localJSONObject2.optInt("res_type");
    parseCorpusNo(paramString);
    localJSONObject2.optString("error");
    boolean bool = localJSONObject1.has("content");
    // The server idx falls back to the index that was posted.
    int m = localJSONObject2.optInt("idx", paramInt);
    String str2 = localJSONObject2.optString("sn");
    this.sessionId = str2;
    JSONObject localJSONObject3;
    JSONArray localJSONArray;
    String str4;
    // Once the session is over, late replies for the current request id are ignored.
    if (this.sessionOver && str2.equals(this.mRequestId)) {
      return 10002;
    }
    else
    {
      // 判断是否接受本次的返回结果
      if (!shouldAcceptResult(str2, m, bool, j))
      {
        return 10001;
      }
      else
      {
        if ((j == 0) && (bool))
        {
          localJSONObject3 = localJSONObject1.getJSONObject("content");
          this.resultItems.clear();
          // Closing or type-3 replies under a 3xx protocol keep the whole content JSON; other
          // replies replace resultItems with the item strings.
          if (((m < 0) || (k == 3)) && (this.ptcType / 100 == 3))
          {
            this.resultJsonList.add(localJSONObject3.toString());
          } else {
            localJSONArray = localJSONObject3.optJSONArray("item");
            int n = localJSONArray == null ? 0 : localJSONArray.length();
            while (i < n) {
              str4 = localJSONArray.getString(i);
              this.resultItems.add(str4);
              i++;
            }
          }
        }
        // Completion is checked even for replies without content, so a bare final reply can end
        // the session.
        if (isResultComplete(k, m))
        {
          this.sessionOver = true;
          return 10000;
        }
        // Looks up an error code stored for key abs(idx+1); for idx -5 that is key 4, and a stored
        // value replaces the zero err_no.
        if ((this.errorCodeMap != null) && (this.errorCodeMap.get(str2) != null) && (j == 0) && (((HashMap)this.errorCodeMap.get(str2)).containsKey(String.valueOf(Math.abs(m + 1)))))
        {
          return Integer.parseInt((String)((HashMap)this.errorCodeMap.get(str2)).get(String.valueOf(Math.abs(m + 1))));
        }
        return j;
      }
    }
  }

  /**
   * 解析 ptc 为 101 时的返回结果
   */
  private int parseIndexedResult(String paramString) throws JSONException {
    // Handles two reply shapes: a single result object, or an idxs array of which only the first
    // entry is examined.
    int i;
    JSONObject localJSONObject1 = new JSONObject(paramString);
    // Single-result shape: without content the reply is rejected with 10001, with content the
    // items are replaced and err_no returned.
    if (!localJSONObject1.has("idxs")) {
      this.sessionId = localJSONObject1.getJSONObject("result").getString("sn");
      localJSONObject1.getJSONObject("result").getInt("idx");
      i = localJSONObject1.getJSONObject("result").getInt("err_no");
      parseCorpusNo(paramString);
      boolean bool = localJSONObject1.has("content");
      if (this.sessionOver) {
        i = 10002;
      } else if (bool) {
        JSONObject localJSONObject2 = localJSONObject1.optJSONObject("content");
        JSONArray localJSONArray = localJSONObject2.optJSONArray("item");
        if (localJSONArray != null) {
          this.resultItems.clear();
          int j = localJSONArray.length();
          for (int k = 0; k < j; k++) {
            String str = localJSONArray.getString(k);
            this.resultItems.add(str);
          }
        }
      } else {
        i = 10001;
      }
    } else {
      // vtln is -1 when the reply omits it.
      this.vtlnValue = localJSONObject1.optInt("vtln", -1);
      String str1 = localJSONObject1.getString("sn");
      this.sessionId = str1;
      int j = localJSONObject1.getJSONArray("idxs").getJSONObject(0).getJSONObject("result").getInt("idx");
      int k = localJSONObject1.getJSONArray("idxs").getJSONObject(0).getJSONObject("result").getInt("err_no");
      parseCorpusNo(paramString);

      int m = localJSONObject1.getJSONArray("idxs").getJSONObject(0).getJSONObject("result").getInt("res_type");
      boolean bool = localJSONObject1.getJSONArray("idxs").getJSONObject(0).has("content");
      if (this.sessionOver)
        i = 10002;
      else {
        if (shouldAcceptResult(str1, j, bool, k))
          i = this.resultCollector.addIndexedResults(str1, localJSONObject1.getJSONArray("idxs"));
        else {
          i = 10001;
        }
        // Completion overrides whatever the collector returned; the stored-error lookup applies
        // only when the status is still 0.
        if (isResultComplete(m, j)) {
          this.sessionOver = true;
          i = 10000;
        }
        else if ((this.errorCodeMap != null) && (this.errorCodeMap.get(str1) != null) && (i == 0) && (((HashMap)this.errorCodeMap.get(str1)).containsKey(String.valueOf(Math.abs(j + 1)))))
        {
          i = Integer.parseInt((String)((HashMap)this.errorCodeMap.get(str1)).get(String.valueOf(Math.abs(j + 1))));
        }
      }
    }

    return i;
  }

  /**
   * 解析语音返回结果
   */
  private int parseSpeechResult(String resultStr) throws JSONException {
	    // Returns err_no; items come from item when present, otherwise from nbest, and a json_res
	    // entry for the current protocol replaces them with one JSON string holding both.
	    JSONObject localJSONObject1 = new JSONObject(resultStr);
	    JSONObject result = localJSONObject1.optJSONObject("result");
	    result.optInt("corpus_no");
	    int i = result.optInt("err_no");
	    result.optInt("idx");
	    result.optInt("res_type");
	    String str1 = result.optString("sn");
	    JSONObject localJSONObject2 = localJSONObject1.optJSONObject("content");
	    if (localJSONObject2 != null) {
	      this.resultItems.clear();
	      JSONArray item = localJSONObject2.optJSONArray("item");
	      int j;
	      if (item != null) {
	        j = item.length();
	        for (int m = 0; m < j; m++) {
	          String str2 = item.getString(m);
	          this.resultItems.add(str2);
	        }


	      } else {
	        // Reading sex_info throws when speech_recog lacks it, which postData turns into -1002.
	        JSONObject speech_recog = localJSONObject2.optJSONObject("speech_recog");
	        if (speech_recog != null) {
	          speech_recog.getInt("sex_info");
	        }
	        JSONArray nbest = localJSONObject2.optJSONArray("nbest");
	        if (nbest != null) {
	          j = nbest.length();
	          for (int n = 0; n < j; n++) {
	            String str3 = nbest.getString(n);
	            this.resultItems.add(str3);
	          }
	        }

	        // Confusion-network results go to the collector under this reply's serial number.
	        JSONArray localJSONArray2 = localJSONObject2.optJSONArray("cnresult");
	        if (localJSONArray2 != null) {
	          this.resultCollector.addCnResult(str1, localJSONArray2);
	        }
	        JSONObject json_res = localJSONObject2.optJSONObject("json_res");
	        if (json_res != null) {
	          String jsonRes = json_res.optString(String.valueOf(this.ptcType));
	          if (jsonRes != null) {
	            JSONObject localJSONObject4 = new JSONObject();
	            localJSONObject4.put("item", nbest);
	            localJSONObject4.put("json_res", jsonRes);
	            this.resultItems.clear();
	            this.resultItems.add(localJSONObject4.toString());
	          }

	        }
	        // Only replies with content but no item array set this flag.
	        this.isAllResultsReceived = true;
	      }
	    }

    return i;

  }

  /**
   * Items are the stored 3xx content JSONs followed by the current resultItems; text is the last
   * parsed corpus number.
   */
  public final RecognitionResult getResult()
  {
    if ((this.requestIdList != null) && (this.resultMap != null)) {
      StringBuilder localStringBuilder = new StringBuilder();
      for (String str : (ArrayList<String>) this.requestIdList) {
        this.resultMap.get(str);
      }

      this.resultItems.clear();
      this.resultItems.add(localStringBuilder.toString());
    }
    RecognitionResult localRecognitionResult = new RecognitionResult();

    localRecognitionResult.items = new ArrayList(this.resultJsonList);

    localRecognitionResult.items.addAll(this.resultItems);
    localRecognitionResult.text = (this.corpusNo + "");

    return localRecognitionResult;
  }

  /**
   * Flags: the first starts a session, the second marks a segment end, the third marks the last
   * data. Last data takes precedence over segment end, and data without either end flag is sent as
   * message 1.
   */
  public final void enqueueData(byte[] paramArrayOfByte, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    if (!this.isStopped)
    {
      // 清空缓冲并通知开始
      if (paramBoolean1) {
        // Clearing the buffer here discards bytes left from an earlier session before the start
        // message is queued.
        this.audioBuffer.clear();
        this.postHandler.obtainMessage(0, paramArrayOfByte).sendToTarget();
      }

      // 如果不是最后一条消息且不是片段结束，则需要继续添加音频数据
      if ((!paramBoolean3) && (!paramBoolean2))
      {
        this.postHandler.obtainMessage(1, paramArrayOfByte).sendToTarget();
        return;
      }
      if (paramBoolean3) {
        this.postHandler.obtainMessage(4, paramArrayOfByte).sendToTarget();
        return;
      }

      //片段结束
      if (paramBoolean2) {
        this.postHandler.obtainMessage(3, paramArrayOfByte).sendToTarget();
        return;
      }
    }
  }

  /**
   * Idempotent: only the first call queues message 5 for the post thread.
   */
  public final void stop() {
    if (!this.isStopped) {
      this.isStopped = true;
      this.postHandler.obtainMessage(5).sendToTarget();
    }
  }

  /**
   * Returns null in mode 0; otherwise the collector's results.
   */
  public final List getResultItems()
  {
    if (this.recognizeMode == 0) return null;
    return this.resultCollector.getResults();
  }

  public final boolean isOfflineMode()
  {
    return this.recognizeMode == 0;
  }

  /**
   * After data was posted, a final post with index -(lastIndex+1) is sent on a new thread, e.g.
   * last index 4 gives -5; queued chunks are discarded first. With nothing posted, only sequence
   * mode sends a closing request.
   */
  public final void finish() {
    if (this.lastIndex > 0) {
      int i = 0 - (this.lastIndex + 1);
      this.cachedDataList.clear();
      RetryPostRunnable localRetryPostRunnable = new RetryPostRunnable(this, i);
      Thread localThread = new Thread(localRetryPostRunnable);
      localThread.setName("PostDataThread");
      localThread.start();
    } else if (this.isSequenceMode) {
      FinishRunnable localFinishRunnable = new FinishRunnable(this);
      Thread localThread = new Thread(localFinishRunnable);
      localThread.setName("PostDataThread");
      localThread.start();
    }
  }

  final void setHandler(Handler paramHandler) {
    this.resultHandler = paramHandler;
  }

  /**
   * Requires setHandler first; the session is passed as obj so the receiver can read its state.
   */
  private void sendMessage(int paramInt) {
    this.resultHandler.obtainMessage(paramInt, this).sendToTarget();
  }

  /**
   * Decides whether a reply with this idx should be used, given the last accepted idx for its
   * serial number; may record errors for later lookup.
   */
  private boolean shouldAcceptResult(String paramString, int paramInt, boolean paramBoolean, int paramInt2)
  {
    // A serial number seen for the first time records its idx and counts from 0, so a first reply
    // of idx 1 has gap 0.
    int i = 0;
    if (this.indexMap.get(paramString) == null)
      this.indexMap.put(paramString, String.valueOf(paramInt));
    else {
      i = Integer.parseInt((String)this.indexMap.get(paramString));
    }
    // Gap between this reply and the last accepted one: last 2 and idx -3 gives 0, last 1 and idx
    // 3 gives 1.
    int j = Math.abs(paramInt) - i - 1;
    // Closing replies (idx 0 or -1) are always accepted; with err_no 0 the serial number is also
    // marked complete.
    if ((paramInt == 0) || (paramInt == -1)) {
      if (paramInt2 == 0) {
        if (this.completedSnList == null)
          this.completedSnList = new ArrayList();
        if (!this.completedSnList.contains(paramString)) {
          this.completedSnList.add(paramString);
          return true;
        }
      }
      return true;
    }if (j < 0)
      return false;
    // The next expected reply is accepted, and advances the stored idx only when it has content.
    if (j == 0) {
      if (paramBoolean) {
        this.indexMap.remove(paramString);
        this.indexMap.put(paramString, String.valueOf(paramInt));
        return true;
      }
    }
    else if (j > 0) {
      // A reply beyond a gap with content is accepted and becomes the new reference; without
      // content, a nonzero err_no is stored under its idx and the reply is rejected.
      if (paramBoolean) {
        this.indexMap.remove(paramString);
        this.indexMap.put(paramString, String.valueOf(paramInt));
        return true;
      }if (paramInt2 != 0) {
        if (this.errorCodeMap.get(paramString) == null) {
          HashMap localHashMap = new HashMap();
          localHashMap.put(String.valueOf(paramInt), String.valueOf(paramInt2));
          this.errorCodeMap.put(paramString, localHashMap);
          return false;
        }
        ((HashMap)this.errorCodeMap.get(paramString)).put(String.valueOf(paramInt), String.valueOf(paramInt2));
        return false;
      }
    }

    // Remaining cases, such as a gap with neither content nor error, are accepted without changing
    // the stored idx.
    return true;
  }

  /**
   * Extracts the text after the corpus_no key up to the next comma, or "" when key or comma is
   * missing.
   */
  private void parseCorpusNo(String resultStr) {
	    String str = "corpus_no";

	    String corpusNoStr = "";

	    int i = resultStr.indexOf(str + '"' + ":");
	    if (i != -1) {
	      String tailStr = resultStr.substring(i);
	      int j = tailStr.indexOf(',');
	      if (j != -1) {
	        // Skips the 11 characters of the key, its closing quote and the colon, so
	        // "corpus_no":123, yields 123.
	        corpusNoStr = tailStr.substring(11, j);
	      }
	    }


	    this.corpusNo = corpusNoStr;
  }

  /**
   * Builds the text body for the closing sequence request: the ltp value as sq_uid and every
   * serial number sent so far.
   */
  final String buildSnListJson() {
    JSONObject localJSONObject = new JSONObject();
    try {
      localJSONObject.put("sq_uid", this.ltpParam);
    } catch (JSONException localJSONException1) {
      localJSONException1.printStackTrace();
    }
    JSONArray localJSONArray = new JSONArray();
    int i = this.snList.size();
    for (int j = 0; j < i; j++) {
      localJSONArray.put((String)this.snList.get(j));
    }
    try {
      localJSONObject.put("sq_snlist", localJSONArray);
    } catch (JSONException localJSONException2) {
      localJSONException2.printStackTrace();
    }

    return localJSONObject.toString();
  }

  private boolean isResultComplete(int resType, int idx)
  {
    boolean i = false;
      // Mode 0 completes on res_type 3; mode 1 on res_type 5, or 3 with a positive idx. Both also
      // complete on a negative idx once every sent serial number has completed and the last data
      // is buffered.
      if (this.recognizeMode == 0) {
          if ((resType == 3) || ((idx < 0) && (this.snList.size() == this.completedSnList.size()) && (this.isLastDataBuffered))){
              i = true;
          }
      } else if ((this.recognizeMode == 1) && ((resType == 5) || ((resType == 3) && (idx > 0)) || ((idx < 0) && (this.snList.size() == this.completedSnList.size()) && (this.isLastDataBuffered)))){
          i = true;
      }
    return i;
  }
}
