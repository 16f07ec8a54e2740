package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.camerablock.TransparentActivity;

/**
 * action decides what target is cast to: 0 a TransparentActivity, then the text-field types. A
 * mismatched pair throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                TransparentActivity activity = (TransparentActivity)target;
                int defaultValue = TransparentActivity.defaultValue;

                s2.a_2.q(activity, "this$0");

                activity.finishAndRemoveTask();
            }
            case 1 -> {
                com.google.android.material.textfield.c_2 textInputLayout = (com.google.android.material.textfield.c_2)target;

                EditText editTextField = textInputLayout.i;
                if (editTextField != null) {
                    Editable editable = editTextField.getText();
                    // getText may return null. clear empties the existing text in place.
                    if (editable != null) editable.clear();
                    textInputLayout.q();
                }
            }
            case 2 -> {
                com.google.android.material.textfield.j_2 textInputLayout = (com.google.android.material.textfield.j_2)target;

                textInputLayout.u();
            }
            default -> {
                com.google.android.material.textfield.t_2 textInputLayout = (com.google.android.material.textfield.t_2)target;

                TextView editTextFieldTypographical = textInputLayout.f;
                if (editTextFieldTypographical != null) {
                    // getSelectionEnd returns -1 when there is no selection, hence the check
                    // before restoring it.
                    int selection = editTextFieldTypographical.getSelectionEnd();

                    // Toggles masking: a field shown as password becomes plain text, and any other
                    // field becomes masked. The cursor position saved above is put back
                    // afterwards.
                    if (textInputLayout.f != null && textInputLayout.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textInputLayout.f.setTransformationMethod(null);
                    }
                    else {
                        textInputLayout.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                     }

                    if (selection >= 0) textInputLayout.f.setSelection(selection);
                    textInputLayout.q();
                }
            }
        }
    }
}
