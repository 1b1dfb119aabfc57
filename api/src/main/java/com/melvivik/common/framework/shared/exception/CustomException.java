package com.melvivik.common.framework.shared.exception;

/**
 * Unchecked exception thrown by the framework for an invalid setting or argument
 */
public class CustomException extends RuntimeException {

    public CustomException(String message) {
        super(message);
    }

}
