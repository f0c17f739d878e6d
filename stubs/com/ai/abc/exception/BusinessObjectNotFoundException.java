// Stands in for the com.ai.abc framework, which no registry serves: only what this project calls.
package com.ai.abc.exception;

public class BusinessObjectNotFoundException extends BaseException {
    public BusinessObjectNotFoundException(String className, String id) {
        super(className + " not found: " + id);
    }
}
