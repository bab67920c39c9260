// Stand-in for the adcrops ad SDK's exception, which no registry serves.
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {
}
