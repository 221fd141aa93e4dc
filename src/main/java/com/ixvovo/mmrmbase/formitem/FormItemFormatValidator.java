package com.ixvovo.mmrmbase.formitem;

/**
 * A format check for an input item's value, with the message shown when it fails.
 */
public interface FormItemFormatValidator {
    boolean formatValidate(String input);

    String validationErrorMessage();
}
