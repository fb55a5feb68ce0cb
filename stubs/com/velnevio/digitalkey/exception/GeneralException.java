// Stand-in for the digital-key SDK's exception (com.velnevio.digitalkey.exception), which no registry serves.
package com.velnevio.digitalkey.exception;

public class GeneralException extends RuntimeException {

    public GeneralException(Throwable cause) {
        super(cause);
    }
}
