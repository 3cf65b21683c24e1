/*
 * Shows the text input panel and raises the soft keyboard. On Done it hands the typed Editable,
 * its line count and the NEW_TEXT or UPDATE_TEXT mode to OnInputText. The mode is stored by show()
 * and read back in onClick, so it matches the most recent open. The hint panel appears on each
 * open until closeTut stores its shared-preference flag, which happens through either the hint's
 * close button or the status button.
 */
package com.AldaRen.TextOnPhoto.ui.components.edittext;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.AldaRen.TextOnPhoto.AppConst;
import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.activity.PhotoEditorActivity;
import com.AldaRen.TextOnPhoto.ui.activity.PickTextStatusActivity;
import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;

import mylibsutil.util.SharePrefUtils;

/**
 * The text input over the editor: writes a new text or edits the selected one, and opens the
 * ready-made status texts (PickTextStatusActivity, request 1818), whose pick comes back through
 * {@link #setStatusText(String)}. The first time it opens, a hint points at that button.
 */
public class InputText implements View.OnClickListener {
    /**
     * Passed to startActivityForResult below, so the picked text comes back to the activity under
     * this code.
     */
    public static final int REQUEST_CODE_STATUS_TEXT = 1818;
    private PhotoEditorActivity photoEditorActivity;
    private OnInputText onInputText;
    private View layoutInputText;
    private View layoutTut;
    private EditText editText;
    /**
     * Starts as NEW_TEXT and is overwritten on every open, so Done reports how the input was last
     * opened.
     */
    private ManagerTextEditor2.TypeTextEditor typeTextEditor = ManagerTextEditor2.TypeTextEditor.NEW_TEXT;

    public interface OnInputText {
        void OnHideInputText(boolean flag);

        void OnDoneInputText(Editable editable, int textLine, ManagerTextEditor2.TypeTextEditor typeTextEditor);
    }

    public InputText(PhotoEditorActivity photoEditorActivity, OnInputText onInputText) {
        this.photoEditorActivity = photoEditorActivity;
        this.onInputText = onInputText;
        layoutInputText = photoEditorActivity.findViewById(R.id.layoutInputText);
        layoutTut = photoEditorActivity.findViewById(R.id.layoutTutInputText);
        editText = photoEditorActivity.findViewById(R.id.editInputText);
        photoEditorActivity.findViewById(R.id.btnCancelInputText).setOnClickListener(this);
        photoEditorActivity.findViewById(R.id.btnDoneInputText).setOnClickListener(this);
        photoEditorActivity.findViewById(R.id.btnStatusInputText).setOnClickListener(this);
        photoEditorActivity.findViewById(R.id.btnCloseTutInputText).setOnClickListener(this);
    }

    /**
     * Opens the input empty, for a new text.
     */
    public void showInputText() {
        show("", ManagerTextEditor2.TypeTextEditor.NEW_TEXT);
    }

    /**
     * Opens the input with the selected sticker's text, to change it.
     */
    public void showInputText(String text, TextData textData) {
        show(text, ManagerTextEditor2.TypeTextEditor.UPDATE_TEXT);
    }

    private void show(String text, ManagerTextEditor2.TypeTextEditor type) {
        typeTextEditor = type;
        editText.setText(text);
        // Puts the cursor after the last character, so typing continues the existing text.
        editText.setSelection(editText.length());
        layoutInputText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        keyboard(true);
        // The flag stays false until closeTut runs, so the hint shows on every open before that.
        if (!SharePrefUtils.getBoolean(AppConst.SHARF_IS_SHOW_TUT_PICK_STATUS, false)) {
            layoutTut.setVisibility(View.VISIBLE);
        }
    }

    public void hideInputText() {
        keyboard(false);
        layoutInputText.setVisibility(View.GONE);
        // The null check lets the input run without a listener. This hide callback fires on both
        // Done and Cancel.
        if (onInputText != null) onInputText.OnHideInputText(true);
    }

    public boolean isShow() {
        return layoutInputText.getVisibility() == View.VISIBLE;
    }

    public boolean isTutShown() {
        return layoutTut.getVisibility() == View.VISIBLE;
    }

    public void closeTut() {
        layoutTut.setVisibility(View.GONE);
        SharePrefUtils.putBoolean(AppConst.SHARF_IS_SHOW_TUT_PICK_STATUS, true);
    }

    /**
     * The status text picked from the list replaces the text being written.
     */
    public void setStatusText(String statusText) {
        // A null pick leaves the current text as it is.
        if (statusText == null) return;
        editText.setText(statusText);
        editText.setSelection(editText.length());
    }

    private void keyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) photoEditorActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the keyboard is left as it is.
        if (imm == null) return;
        if (show) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        else imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Takes the larger of the laid-out line count, which includes wrapped lines, and the number of
     * newline-separated paragraphs, and never returns less than 1. The -1 limit keeps trailing
     * empty pieces, so "ab\ncd\n" splits into three and a trailing newline counts as a line.
     */
    private int getTextLine() {
        int paragraphs = editText.getText().toString().split("\n", -1).length;
        return Math.max(Math.max(editText.getLineCount(), paragraphs), 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDoneInputText) {
            // The text and line count are read before hiding. Listeners get OnHideInputText before
            // OnDoneInputText.
            Editable editable = editText.getText();
            int textLine = getTextLine();
            hideInputText();
            if (onInputText != null) onInputText.OnDoneInputText(editable, textLine, typeTextEditor);
        } else if (id == R.id.btnCancelInputText) {
            hideInputText();
        } else if (id == R.id.btnStatusInputText) {
            // Using the status button also stores the hint as seen, so the hint won't show on
            // later opens.
            closeTut();
            Intent intent = new Intent(photoEditorActivity, PickTextStatusActivity.class);
            photoEditorActivity.startActivityForResult(intent, REQUEST_CODE_STATUS_TEXT);
        } else if (id == R.id.btnCloseTutInputText) {
            closeTut();
        }
    }
}
