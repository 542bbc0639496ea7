/*
 * Takes the starting text from the "intent_extra_memo_word" extra, trimmed, or empty when the
 * extra is missing, and keeps it in originalText. saveMemo hands the trimmed edited text back to
 * the caller as the result and finishes. The hardware back key goes through the same back listener
 * as the nav bar.
 */
package com.baidu.didaalarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.rp.lib.base.BaseActivity;

/**
 * 备注编辑页：最多140字，返回时有修改则提示保存。
 */
public class MemoActivity extends BaseActivity {
    /**
     * The trimmed starting text; empty when the caller sent none.
     */
    String originalText;
    EditText memoEdit;
    InputMethodManager inputMethodManager;
    TextView wordCountText;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        NavBar.showNavBar(this, new MemoBackClickListener(this), R.string.memo_title, R.string.save,
                new MemoSaveClickListener(this));
        wordCountText = (TextView) findViewById(R.id.tv_memo_count);
        memoEdit = (EditText) findViewById(R.id.et_memo);
        memoEdit.addTextChangedListener(new MemoTextWatcher(this));
        String text = getIntent().getStringExtra("intent_extra_memo_word");
        originalText = text == null ? "" : text.trim();
        memoEdit.setText(originalText);
        // Puts the cursor after the last character.
        memoEdit.setSelection(memoEdit.length());
    }

    final void confirmSaveMemo() {
        new ConfirmDialog(this, R.string.confirm_save_memo, new MemoConfirmCallback(this)).show();
    }

    final void saveMemo() {
        // The keyboard is hidden before the screen finishes.
        inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
        Intent intent = new Intent();
        // Leading and trailing spaces are trimmed before the text is returned.
        intent.putExtra("memo_word_key", memoEdit.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new MemoBackClickListener(this).onClick(memoEdit);
            // Returning true stops the default back handling, which would finish without asking.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
