/*
 * Runs one recognition session each time the dialog shows. startRecognition clears old
 * suggestions, shows the finish button and starts the client with this dialog as callback. onEvent
 * and onError then move the tip text, buttons and SDKAnimationView through the recording,
 * recognizing and error states, and onStop cancels the client and stops the animation. Results go
 * to VoiceAlarmParser: code 0 closes the dialog and calls listener.onFinish, while any other code
 * lists the heard sentences and offers retry.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.parser.VoiceAlarmParser;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.voicerecognition.android.RecognitionCallback;
import com.baidu.voicerecognition.android.RecognitionParams;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.ui.DialogFinishListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音创建提醒对话框: records as soon as it shows, sends the speech to the speech server and turns
 * the answer into a reminder with VoiceAlarmParser. On success it closes and tells its listener;
 * otherwise it shows what was heard and offers to try again.
 */
public class BaiduASRDigitalDialog extends Dialog implements RecognitionCallback, View.OnClickListener {
    private final DialogFinishListener listener;
    private final VoiceRecognitionClient client;
    private final SDKAnimationView animationView;
    private final TextView tipView;
    private final SuggestionAdapter adapter;
    private final View finishButton;
    private final View retryButton;

    public BaiduASRDigitalDialog(Context context, DialogFinishListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
        setContentView(R.layout.bdspeech_digital_dialog);
        animationView = (SDKAnimationView) findViewById(R.id.bdspeech_anim);
        tipView = (TextView) findViewById(R.id.bdspeech_tip);
        adapter = new SuggestionAdapter(context, (byte) 0);
        adapter.setTextColor(context.getResources().getColor(R.color.text_black_2));
        ((ListView) findViewById(R.id.bdspeech_suggestions)).setAdapter(adapter);
        finishButton = findViewById(R.id.bdspeech_finish);
        retryButton = findViewById(R.id.bdspeech_retry);
        finishButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        findViewById(R.id.bdspeech_cancel).setOnClickListener(this);
        // Credentials come from the app's meta-data under the two speech key names.
        client = VoiceRecognitionClient.getInstance(context);
        client.setCredentials(AppConfig.readMetaData(context, "speech_api_key"),
                AppConfig.readMetaData(context, "speech_secret_key"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recognition starts every time the dialog is shown, so reopening begins a new session.
        startRecognition();
    }

    @Override
    protected void onStop() {
        // Cancelling here stops a session that is still recording or waiting when the dialog
        // closes.
        client.cancel();
        animationView.stopAnimation();
        super.onStop();
    }

    private void startRecognition() {
        // On retry, the previous attempt's sentences are cleared first.
        adapter.clear();
        retryButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        RecognitionParams params = new RecognitionParams();
        params.ptcListEnabled = true;
        int ret = client.start(this, params);
        // 0 means started. 1 shows the no-network text, and any other value shows the generic
        // failure.
        if (ret == 0) {
            tipView.setText(R.string.bdspeech_speak);
            animationView.startRecording();
        } else {
            showError(ret == 1 ? R.string.bdspeech_no_network : R.string.bdspeech_failed);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bdspeech_finish) {
            // This only ends recording; the answer still arrives through onEvent.
            client.stopRecording();
        } else if (id == R.id.bdspeech_retry) {
            startRecognition();
        } else if (id == R.id.bdspeech_cancel) {
            dismiss();
        }
    }

    /**
     * 4: speech over, the server is working; 5: the answer.
     */
    @Override
    public void onEvent(int what, Object data) {
        if (what == 4) {
            tipView.setText(R.string.bdspeech_recognizing);
            // Recording is over, so the finish button no longer applies.
            finishButton.setVisibility(View.GONE);
            animationView.startRecognizing();
        } else if (what == 5) {
            onResult((List) data);
        }
    }

    /**
     * Errors: 2 no speech heard, 4 network, others a failure.
     */
    @Override
    public void onError(int error, int detail) {
        showError(error == 2 ? R.string.bdspeech_no_speech
                : error == 4 ? R.string.bdspeech_no_network : R.string.bdspeech_failed);
    }

    /**
     * items holds one JSON text: {"item":[sentences heard],"json_res":"..."}.
     */
    private void onResult(List items) {
        VoiceAlarmParser parser = new VoiceAlarmParser();
        // The parser receives the list's toString text, not just its first element.
        int code = parser.parse(getContext(), String.valueOf(items));
        if (code == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.bdspeech_saved, parser.getTitle()),
                    Toast.LENGTH_SHORT).show();
            dismiss();
            // dismiss comes first, and onStop then cancels the client before the listener runs.
            listener.onFinish();
            return;
        }
        try {
            // Only the first item is read. If it is not JSON with an "item" array, the list stays
            // empty but the message still shows.
            JSONArray heard = new JSONObject((String) items.get(0)).getJSONArray("item");
            for (int i = 0; i < heard.length(); i++) {
                adapter.add(heard.getString(i));
            }
        } catch (Exception e) {
            // nothing heard to show
        }
        // 100001 selects the time-past text, and every other nonzero code selects not-understood.
        showError(code == 100001 ? R.string.bdspeech_time_past : R.string.bdspeech_not_understood);
    }

    private void showError(int textId) {
        animationView.stopAnimation();
        tipView.setText(textId);
        finishButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }
}
