// Stands in for the com.ai.abc framework, which no registry serves: only what this project calls.
package com.ai.abc.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
