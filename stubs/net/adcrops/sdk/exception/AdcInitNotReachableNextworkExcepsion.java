// Stand-in for the adcrops ad SDK's exception, which no registry serves; the name is kept as spelled.
package net.adcrops.sdk.exception;

public class AdcInitNotReachableNextworkExcepsion extends Exception {
}
