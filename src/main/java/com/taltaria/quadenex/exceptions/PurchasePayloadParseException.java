/*
 * Checked CrashlyticsException that keeps the payload text which failed to parse. No message goes
 * to the superclass, so the payload appears only through toString.
 */
package com.taltaria.quadenex.exceptions;

public class PurchasePayloadParseException extends CrashlyticsException {
    private String payload;

    public PurchasePayloadParseException(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "PurchasePayloadParseException{" +
                "payload='" + payload + '\'' +
                '}';
    }
}
